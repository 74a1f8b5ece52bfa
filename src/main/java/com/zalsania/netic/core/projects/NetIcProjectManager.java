package com.zalsania.netic.core.projects;

import com.zalsania.common.util.AbstractBean;
import com.zalsania.netic.core.NetIcProjectNature;
import com.zalsania.netproxy.core.projects.INetProxyProjectManager;

import java.net.URI;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;

/**
 * The netIC project manager, an OSGi service (OSGI-INF/netIcProjectManager.xml). Its current
 * project is the first open workspace project with the netIC nature; it is kept as long as it
 * stays open, and disposed when it is closed or removed. Its projects' peripherals mappings follow
 * the netProxy project manager service, which Declarative Services bind before activation.
 */
public class NetIcProjectManager extends AbstractBean implements INetIcProjectManager, IResourceChangeListener {

	private IWorkspace workspace;
	private INetProxyProjectManager netProxyProjectManager;
	private NetIcProject project;

	/** Called by Declarative Services with the netProxy project manager */
	public void setNetProxyProjectManager(INetProxyProjectManager netProxyProjectManager) {
		this.netProxyProjectManager = netProxyProjectManager;
	}

	/** Called by Declarative Services when the service is first used */
	public void activate() {
		workspace = ResourcesPlugin.getWorkspace();
		// Every workspace change after it is applied re-checks the current project.
		workspace.addResourceChangeListener(this, IResourceChangeEvent.POST_CHANGE);
		// Picks up a netIC project that is already open when the service starts.
		updateProject();
	}

	/** Called by Declarative Services when the service goes away */
	public void deactivate() {
		workspace.removeResourceChangeListener(this);
		// Listeners hear of null, then the old project is disposed.
		setProject(null);
	}

	@Override
	public IProject createProject(String name, URI location) {
		IProject newProject = workspace.getRoot().getProject(name);
		IProjectDescription description = workspace.newProjectDescription(name);
		description.setLocationURI(location);
		// The nature is what hasNature looks for. The next resource change can make this the
		// current project if there is no other.
		description.setNatureIds(new String[] { NetIcProjectNature.NATURE_ID });
		try {
			newProject.create(description, null);
			newProject.open(null);
			newProject.getFolder(NetIcProject.OUTPUT_FOLDER).create(false, true, null);
			return newProject;
		} catch (CoreException e) {
			Logger.getLogger(getClass().getName()).log(Level.SEVERE, e.getMessage(), e);
			return null;
		}
	}

	@Override
	public INetIcProject getProject() {
		return project;
	}

	@Override
	public void resourceChanged(IResourceChangeEvent event) {
		updateProject();
	}

	private void updateProject() {
		// The current project is kept while it still has the nature. Another netIC project opened
		// later does not replace it.
		if (project != null && NetIcProjectNature.hasNature(project.getWorkspaceProject())) {
			return;
		}
		// The first one in the order getProjects returns.
		IProject next = Arrays.stream(workspace.getRoot().getProjects()).filter(NetIcProjectNature::hasNature).findFirst().orElse(null);
		// The model file lies in the project's location on disk.
		setProject(next == null ? null : new NetIcProject(next, next.getLocation().append(NetIcProject.MODEL_FILE).toFile().toPath(), netProxyProjectManager));
	}

	/** Listeners hear of the change while the old project's model is still usable; then it is disposed. */
	private void setProject(NetIcProject newProject) {
		NetIcProject oldProject = project;
		project = newProject;
		// Fired before dispose, so listeners can still detach from the old model.
		firePropertyChange("netIcProject", oldProject, newProject);
		if (oldProject != null) {
			oldProject.dispose();
		}
	}
}
