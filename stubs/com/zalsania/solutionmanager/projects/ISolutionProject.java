// Stand-in for the maker's solution manager library.
package com.zalsania.solutionmanager.projects;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;

/**
 * A solution: a project grouping other projects.
 */
public interface ISolutionProject {

	IProject[] getProjectsInSolution() throws CoreException;
}
