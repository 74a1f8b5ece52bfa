// Stand-in for the maker's netProxy shared library.
package com.zalsania.netproxy.shared.visualstyle;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.Section;

/**
 * A forms section in the maker's visual style.
 */
public class CustomSection extends Section {

	public CustomSection(Composite parent, int style) {
		super(parent, style);
	}
}
