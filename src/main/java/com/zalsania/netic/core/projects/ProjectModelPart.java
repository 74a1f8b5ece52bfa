package com.zalsania.netic.core.projects;

import com.zalsania.netproxy.shared.common.DisposableItem;

import java.util.Properties;

/**
 * A part of a project's model. The project keeps its whole model in one file: each part reads and
 * writes its own keys there, and the project writes the file whenever a part fires a change.
 */
public abstract class ProjectModelPart extends DisposableItem {

	/**
	 * Fixed for the part's lifetime.
	 */
	private final INetIcProject project;

	/**
	 * NetIcProject creates its parts in field initializers, so the project may not be fully built
	 * when this runs.
	 */
	protected ProjectModelPart(INetIcProject project) {
		this.project = project;
	}

	public INetIcProject getProject() {
		return project;
	}

	/** Takes this part's values from the model file's keys; a missing key keeps the current value. */
	public abstract void load(Properties properties);

	/** Puts this part's values into the model file's keys. */
	public abstract void store(Properties properties);
}
