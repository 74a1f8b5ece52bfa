// Stand-in for the maker's netProxy shared library.
package com.zalsania.netproxy.shared.utils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;

/**
 * The common layouts of the editors. Each call returns a new instance, which callers change.
 */
public class EditorManager {

	private static final EditorManager instance = new EditorManager();

	public static EditorManager getInstance() {
		return instance;
	}

	/** One column without margins, for the editor's parent composite. */
	public GridLayout getParentGridLayout() {
		GridLayout layout = new GridLayout(1, false);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		return layout;
	}

	/** One column with room around it, for form bodies. */
	public GridLayout getBodyGridLayout() {
		GridLayout layout = new GridLayout(1, false);
		layout.marginWidth = 10;
		layout.marginHeight = 10;
		return layout;
	}

	/** Field labels: left aligned, vertically centred, not grabbing space. */
	public GridData getLabelsGridData() {
		GridData data = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		data.widthHint = 150;
		return data;
	}
}
