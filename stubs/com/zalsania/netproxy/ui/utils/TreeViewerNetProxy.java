// Stand-in for the maker's netProxy UI library (only the members this plug-in calls).
package com.zalsania.netproxy.ui.utils;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.jface.viewers.TreeViewer;

/**
 * Tree viewer of the netProxy editors.
 */
public class TreeViewerNetProxy extends TreeViewer {

	/**
	 * Minimum width in pixels of a column holding only the expand arrows of three tree levels.
	 */
	public static final int MINIMUM_WIDTH = 60;

	public TreeViewerNetProxy(Composite parent, int style) {
		super(parent, style);
	}
}
