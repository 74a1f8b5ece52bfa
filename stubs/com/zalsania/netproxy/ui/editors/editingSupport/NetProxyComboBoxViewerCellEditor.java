// Stand-in for the maker's netProxy UI library (only the members this plug-in calls).
package com.zalsania.netproxy.ui.editors.editingSupport;

import org.eclipse.jface.viewers.ComboBoxViewerCellEditor;
import org.eclipse.swt.widgets.Composite;

/**
 * Combo box cell editor of the netProxy editors.
 */
public class NetProxyComboBoxViewerCellEditor extends ComboBoxViewerCellEditor {

	public NetProxyComboBoxViewerCellEditor(Composite parent, int style) {
		super(parent, style);
	}
}
