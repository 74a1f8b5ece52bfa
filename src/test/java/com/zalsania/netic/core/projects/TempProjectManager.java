package com.zalsania.netic.core.projects;

import com.zalsania.netproxy.core.projects.NetProxyProjectManager;

import java.nio.file.Path;

/**
 * A project manager off the workbench: its project is a netIC project over a model file.
 */
public class TempProjectManager extends NetIcProjectManager {

	private final NetIcProject project;

	public TempProjectManager(Path modelFile) {
		// The netProxy side gets a NetProxyProjectManager of its own, not the workbench's.
		project = new NetIcProject(null, modelFile, new NetProxyProjectManager());
	}

	@Override
	public INetIcProject getProject() {
		return project;
	}
}
