package com.zalsania.netic.core;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectNature;
import org.eclipse.core.runtime.CoreException;

/**
 * The nature of netIC projects.
 */
public class NetIcProjectNature implements IProjectNature {

	/** The nature's id, as plugin.xml declares it. */
	public static final String NATURE_ID = "com.zalsania.netic.ui.netIcNature";

	private IProject project;

	/** True if the project is open and has the netIC nature. */
	public static boolean hasNature(IProject project) {
		try {
			// isOpen is checked first because hasNature throws a CoreException for a closed
			// project.
			return project.isOpen() && project.hasNature(NATURE_ID);
		} catch (CoreException e) {
			// A project whose nature can't be read counts as not being a netIC project.
			return false;
		}
	}

	@Override
	public void configure() throws CoreException {
		// nothing to do here
	}

	@Override
	public void deconfigure() throws CoreException {
		// nothing to do here
	}

	@Override
	public IProject getProject() {
		return project;
	}

	@Override
	public void setProject(IProject project) {
		this.project = project;
	}
}
