// Stand-in for the maker's netProxy shared library.
package com.zalsania.netproxy.shared.utils;

import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class LabelModifier {

	/**
	 * Marks the label of a required field with an asterisk and gives label and field the tool tip.
	 */
	public static void setLabelAsRequired(Label label, Text text, String toolTip) {
		label.setText(label.getText() + " *");
		label.setToolTipText(toolTip);
		text.setToolTipText(toolTip);
	}
}
