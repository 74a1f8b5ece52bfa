// Stand-in for the maker's netProxy UI library (only the members this plug-in calls).
package com.zalsania.netproxy.ui.dialogs.affectedElements;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.jface.viewers.AbstractTreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.navigator.CommonViewer;

/**
 * Asks whether to go on with a change, showing the Project Explorer's elements it affects: the
 * Project Explorer's tree, filtered through the {@link AffectedElementsFilter} contributions. Its
 * toggle stops the dialog from being shown again in this session.
 */
public class AffectedElementsDialog extends MessageDialogWithToggle {

	private static final String PROJECT_EXPLORER_ID = "org.eclipse.ui.navigator.ProjectExplorer"; //$NON-NLS-1$

	private static boolean show = true;

	private final Logger logger = Logger.getLogger(AffectedElementsDialog.class.getName());

	private final Object[] modifiedElements;

	/**
	 * @param modifiedElements the elements the change modifies
	 */
	public AffectedElementsDialog(Shell shell, Object[] modifiedElements, String message, String title) {
		super(shell, title, null, message, QUESTION, new String[] { IDialogConstants.OK_LABEL, IDialogConstants.CANCEL_LABEL }, 0,
				"Do not show this dialog again", false); //$NON-NLS-1$
		this.modifiedElements = modifiedElements;
	}

	/**
	 * @return false once the user asked not to be shown the dialog again
	 */
	public static boolean shouldShow() {
		return show;
	}

	@Override
	protected Control createCustomArea(Composite parent) {
		CommonViewer viewer = new CommonViewer(PROJECT_EXPLORER_ID, parent, SWT.BORDER);
		GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		gridData.heightHint = 200;
		viewer.getControl().setLayoutData(gridData);
		viewer.addFilter(createFilter());
		viewer.setAutoExpandLevel(AbstractTreeViewer.ALL_LEVELS);
		viewer.setInput(ResourcesPlugin.getWorkspace().getRoot());
		return viewer.getControl();
	}

	@Override
	protected void buttonPressed(int buttonId) {
		super.buttonPressed(buttonId);
		if (buttonId == IDialogConstants.OK_ID && getToggleState()) {
			show = false;
		}
	}

	/**
	 * An element is shown when the first contribution filtering it passes it.
	 */
	private ViewerFilter createFilter() {
		Map<AffectedElementsFilter, ViewerFilter> filters = new LinkedHashMap<>();
		for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(AffectedElementsFilter.EXTENSION_POINT_ID)) {
			try {
				AffectedElementsFilter filter = (AffectedElementsFilter) element.createExecutableExtension("class"); //$NON-NLS-1$
				filters.put(filter, filter.createFilter(modifiedElements));
			} catch (CoreException e) {
				logger.log(Level.SEVERE, e.getMessage(), e);
			}
		}
		return new ViewerFilter() {
			@Override
			public boolean select(Viewer viewer, Object parentElement, Object element) {
				for (Map.Entry<AffectedElementsFilter, ViewerFilter> entry : filters.entrySet()) {
					if (entry.getKey().shouldUseFilterFor(element)) {
						return entry.getValue() != null && entry.getValue().select(viewer, parentElement, element);
					}
				}
				return false;
			}
		};
	}
}
