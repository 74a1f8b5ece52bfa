package com.zalsania.netic.core.projects;

import com.zalsania.netproxy.core.projects.INetProxyProjectManager;
import com.zalsania.netproxy.core.projects.NetProxyProject;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.StringReader;

/**
 * The netProxy project manager of the tests and the HTML example, giving the application that they
 * read, which may be null.
 */
class Applications implements INetProxyProjectManager {
	private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	private NetProxyProject project;

	Applications(NetProxyProject project) {
		// The project may be null until read is called.
		this.project = project;
	}

	/** Reads the application from its text and tells the listeners */
	void read(String application) throws IOException {
		NetProxyProject oldProject = project;
		project = NetProxyProject.parse(new StringReader(application));
		// PropertyChangeSupport fires nothing when old and new are non-null and equal. Here
		// listeners get the project that was just parsed.
		changeSupport.firePropertyChange("netProxyProject", oldProject, project);
	}

	@Override
	public NetProxyProject getProject() {
		return project;
	}

	@Override
	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(propertyName, listener);
	}

	@Override
	public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(propertyName, listener);
	}
}
