/*
 * Base node of the pin-configuration tree: each node keeps its parent and an array of children,
 * which stays empty until setChildren replaces it, and subclasses supply the label.
 */
package com.zalsania.netic.ui.editors.pinAssignment;

public abstract class TreeElement {

	public TreeElement parent;
	public TreeElement[] children = new TreeElement[0];

	public TreeElement(TreeElement parent) {
		this.parent = parent;
	}

	public void setChildren(TreeElement[] children) {
		this.children = children;
	}

	public TreeElement getParent() {
		return parent;
	}

	public TreeElement[] getChildren() {
		return children;
	}

	abstract public String getLabel();
}
