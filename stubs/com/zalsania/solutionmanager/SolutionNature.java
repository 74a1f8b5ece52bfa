// Stand-in for the maker's solution manager library.
package com.zalsania.solutionmanager;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;

/**
 * The nature of a solution project, which groups the projects it references.
 */
public class SolutionNature {

	public static final String NATURE_ID = "com.zalsania.solutionmanager.solutionNature";

	/**
	 * False for closed projects.
	 */
	public static boolean hasNature(IProject project) {
		try {
			return project.isOpen() && project.hasNature(NATURE_ID);
		} catch (CoreException e) {
			return false;
		}
	}
}
