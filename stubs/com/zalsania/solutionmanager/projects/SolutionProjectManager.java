// Stand-in for the maker's solution manager library.
package com.zalsania.solutionmanager.projects;

import com.zalsania.solutionmanager.SolutionNature;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;

public class SolutionProjectManager {

	/**
	 * The first open workspace project with the solution nature, whose projects are those it
	 * references; null if there is none.
	 */
	public ISolutionProject getSolution() {
		for (IProject project : ResourcesPlugin.getWorkspace().getRoot().getProjects()) {
			if (SolutionNature.hasNature(project))
				return project::getReferencedProjects;
		}
		return null;
	}
}
