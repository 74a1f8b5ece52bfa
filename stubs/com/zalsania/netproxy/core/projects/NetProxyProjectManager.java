// Stand-in for the maker's netProxy library (only the members this plug-in calls).
package com.zalsania.netproxy.core.projects;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

/**
 * The project manager service (OSGI-INF/netProxyProjectManager.xml).
 * It reads the application file when activated and again whenever a workspace project is added,
 * removed, opened or closed or an application file changes; while a workbench runs, it does so in
 * the UI thread, where the maker's application changes in its editors.
 */
public class NetProxyProjectManager implements INetProxyProjectManager, IResourceChangeListener {

	private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	private final Logger logger = Logger.getLogger(NetProxyProjectManager.class.getName());

	private volatile NetProxyProject project;

	protected void activate() {
		ResourcesPlugin.getWorkspace().addResourceChangeListener(this, IResourceChangeEvent.POST_CHANGE);
		load();
	}

	protected void deactivate() {
		ResourcesPlugin.getWorkspace().removeResourceChangeListener(this);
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

	@Override
	public void resourceChanged(IResourceChangeEvent event) {
		for (IResourceDelta delta : event.getDelta().getAffectedChildren()) {
			if (delta.getKind() != IResourceDelta.CHANGED || (delta.getFlags() & IResourceDelta.OPEN) != 0
					|| delta.findMember(IPath.fromPortableString(NetProxyProject.FILE_NAME)) != null) {
				if (PlatformUI.isWorkbenchRunning()) {
					Display.getDefault().asyncExec(this::load);
				} else {
					load();
				}
				return;
			}
		}
	}

	/**
	 * Reads the application file of the first open workspace project that holds one and fires
	 * "netProxyProject"; a file with errors gives no project, and the error is logged.
	 */
	private void load() {
		NetProxyProject oldProject = project;
		project = null;
		for (IProject workspaceProject : ResourcesPlugin.getWorkspace().getRoot().getProjects()) {
			IFile file = workspaceProject.getFile(NetProxyProject.FILE_NAME);
			if (workspaceProject.isOpen() && file.exists()) {
				try (Reader reader = new InputStreamReader(file.getContents(true), StandardCharsets.UTF_8)) {
					project = NetProxyProject.parse(reader);
				} catch (IOException | CoreException e) {
					logger.log(Level.SEVERE, file.getFullPath() + ": " + e.getMessage(), e); //$NON-NLS-1$
				}
				break;
			}
		}
		changeSupport.firePropertyChange("netProxyProject", oldProject, project); //$NON-NLS-1$
	}
}
