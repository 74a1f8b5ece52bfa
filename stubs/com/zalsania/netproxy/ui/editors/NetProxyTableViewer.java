// Stand-in for the maker's netProxy UI library (only the members this plug-in calls).
package com.zalsania.netproxy.ui.editors;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Composite;

/**
 * Table viewer of the netProxy editors.
 */
public class NetProxyTableViewer extends TableViewer {

	public NetProxyTableViewer(Composite parent, int style) {
		super(parent, style);
	}
}
