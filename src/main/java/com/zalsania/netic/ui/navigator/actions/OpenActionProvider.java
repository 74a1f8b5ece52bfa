/*
 * Supplies the navigator's Open action: init creates it when the site is a workbench view site,
 * fillActionBars installs it as the global open handler while enabled, and dispose releases it.
 */
package com.zalsania.netic.ui.navigator.actions;

import org.eclipse.ui.IActionBars;
import org.eclipse.ui.navigator.CommonActionProvider;
import org.eclipse.ui.navigator.ICommonActionConstants;
import org.eclipse.ui.navigator.ICommonActionExtensionSite;
import org.eclipse.ui.navigator.ICommonViewerWorkbenchSite;

public class OpenActionProvider extends CommonActionProvider
{

	private OpenAction openAction;

	@Override
	public void init(ICommonActionExtensionSite site)
	{
		super.init(site);

		// Other site kinds get no action, which the null checks below account for.
		if (site.getViewSite() instanceof ICommonViewerWorkbenchSite)
		{
			ICommonViewerWorkbenchSite workbenchSite = (ICommonViewerWorkbenchSite) site.getViewSite();

			openAction = new OpenAction(workbenchSite.getPage(), workbenchSite.getSelectionProvider());
		}
	}

	@Override
	public void fillActionBars(IActionBars actionBars)
	{
		// The handler is installed only if the action is enabled at the moment the action bars are
		// filled.
		if (openAction != null && openAction.isEnabled())
		{
			actionBars.setGlobalActionHandler(ICommonActionConstants.OPEN, openAction);
		}
	}

	@Override
	public void dispose()
	{
		if (openAction != null)
		{
			openAction.dispose();
			openAction = null;
		}

		super.dispose();
	}
}
