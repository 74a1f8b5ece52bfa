// Stand-in for the maker's solution manager library.
package com.zalsania.solutionmanager;

import com.zalsania.solutionmanager.projects.SolutionProjectManager;

/**
 * Entry point of the solution manager; here a plain singleton, since it is compiled into this
 * bundle.
 */
public class SolutionManagerPlugin {

	private static final SolutionManagerPlugin plugin = new SolutionManagerPlugin();

	private final SolutionProjectManager projectManager = new SolutionProjectManager();

	public static SolutionManagerPlugin getDefault() {
		return plugin;
	}

	public SolutionProjectManager getProjectManager() {
		return projectManager;
	}
}
