package com.zalsania.netic.ui.navigator.projectExplorer.tree;

import com.zalsania.netproxy.core.validation.IValidationError;

import java.util.List;
import java.util.Map;

/**
 * A node of a netIC project's tree in the Project Explorer. Nodes compare by value: a node built
 * again for the same part of the same project equals the one the viewer shows.
 */
public interface IProjectTreeElement {

	/**
	 * The label shown in the tree.
	 */
	String getName();

	/**
	 * The node this one was built under.
	 */
	IProjectTreeElement getParent();

	/** The child nodes; an empty array for a leaf. */
	IProjectTreeElement[] getChildren();

	/**
	 * The errors of this node and of the nodes below it, each list under the node that has it; empty
	 * if there are none.
	 */
	Map<IProjectTreeElement, List<IValidationError>> getErrors();

	/** The first of the errors, or null. */
	IValidationError getFirstError();
}
