package com.zalsania.netic.core.projects;

import com.zalsania.common.util.IBean;

import java.net.URI;

import org.eclipse.core.resources.IProject;

/**
 * Knows the current netIC project, the open workspace project with the netIC nature, and fires
 * "netIcProject" when it changes. Registered as an OSGi service.
 */
public interface INetIcProjectManager extends IBean {

	/**
	 * Creates and opens a workspace project with the netIC nature; a null location means the
	 * default one. Returns null if the project could not be created.
	 */
	IProject createProject(String name, URI location);

	/** The current netIC project, or null. */
	INetIcProject getProject();
}
