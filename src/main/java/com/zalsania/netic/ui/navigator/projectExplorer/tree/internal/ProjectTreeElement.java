package com.zalsania.netic.ui.navigator.projectExplorer.tree.internal;

import com.zalsania.netic.core.projects.INetIcProject;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.IProjectTreeElement;
import com.zalsania.netproxy.core.validation.IValidationError;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the nodes in the project explorer tree. A node stands for one part of a project's
 * model: two nodes of the same kind are equal when they stand for the same part, so a node built
 * again (as LinkHelper does to select it) matches the one in the viewer.
 */
public abstract class ProjectTreeElement implements IProjectTreeElement {
	/**
	 * One shared empty array for every leaf.
	 */
	private static final IProjectTreeElement[] NO_CHILDREN = {};

	protected final INetIcProject project;
	private final IProjectTreeElement parent;

	/**
	 * Constructor
	 * 
	 * @param project  The represented project
	 * @param parent   Parent node
	 */
	protected ProjectTreeElement(INetIcProject project, IProjectTreeElement parent) {
		this.project = project;
		this.parent = parent;
	}

	/**
	 * The part of the project's model this node stands for.
	 */
	public abstract Object getModelObject();

	public INetIcProject getProject() {
		return project;
	}

	@Override
	public IProjectTreeElement getParent() {
		return parent;
	}

	@Override
	public IProjectTreeElement[] getChildren() {
		return NO_CHILDREN;
	}

	/**
	 * The errors of the children, in their order; a node that has errors of its own overrides this.
	 */
	@Override
	public Map<IProjectTreeElement, List<IValidationError>> getErrors() {
		// Keeps the children's order, so getFirstError() returns an error of the first child that
		// has one.
		Map<IProjectTreeElement, List<IValidationError>> errors = new LinkedHashMap<>();
		for (IProjectTreeElement child : getChildren()) {
			errors.putAll(child.getErrors());
		}
		return errors;
	}

	@Override
	public IValidationError getFirstError() {
		// Null when no node has an error.
		return getErrors().values().stream().flatMap(List::stream).findFirst().orElse(null);
	}

	@Override
	public boolean equals(Object obj) {
		// Both the class and the model object must match. getModelObject() must not return null.
		return obj != null && obj.getClass() == getClass() && getModelObject().equals(((ProjectTreeElement) obj).getModelObject());
	}

	@Override
	public int hashCode() {
		// Matches equals(): equal model objects give the same hash.
		return getModelObject().hashCode();
	}
}
