// Stand-in for the maker's netProxy shared library.
package com.zalsania.netproxy.shared.utils;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

public class HelpSystem {

	/**
	 * A tool bar action that shows the help of the context.
	 */
	public static IAction createHelpAction(Composite parent, String helpContextId) {
		Action action = new Action() {
			@Override
			public void run() {
				PlatformUI.getWorkbench().getHelpSystem().displayHelp(helpContextId);
			}
		};
		action.setImageDescriptor(
				PlatformUI.getWorkbench().getSharedImages().getImageDescriptor(ISharedImages.IMG_LCL_LINKTO_HELP));
		return action;
	}
}
