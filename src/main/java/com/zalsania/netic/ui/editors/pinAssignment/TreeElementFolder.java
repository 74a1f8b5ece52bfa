/*
 * A tree node whose label is the fixed text given when it is constructed.
 */
package com.zalsania.netic.ui.editors.pinAssignment;

public class TreeElementFolder extends TreeElement {

	private String label;

	public TreeElementFolder(TreeElement parent, String label) {
		super(parent);
		this.label = label;
	}

	public String getLabel() {
		return label;
	}
}
