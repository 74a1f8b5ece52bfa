/*
 * Exposes a workbench source variable that tells whether a NetIc project is currently open, so
 * workbench expressions can react to it. A listener on the project manager's "netIcProject"
 * property calls updateRights, which recomputes the state and fires source-change notifications.
 * The listener is registered in the constructor and removed in dispose.
 */
package com.zalsania.netic.ui;

import com.zalsania.netic.core.projects.INetIcProjectManager;
import com.zalsania.netproxy.shared.DI.DIUtils;

import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.AbstractSourceProvider;
import org.eclipse.ui.ISources;
import org.eclipse.ui.progress.UIJob;

public class NetIcSourceProvider extends AbstractSourceProvider {

	private static final String PROJECT_OPEN = "com.zalsania.netic.project.open";
	private static final String[] PROVIDED_SOURCE_NAMES = {
	    PROJECT_OPEN
	};
	private final static Map<String, Boolean> stateMap = new HashMap<String, Boolean>();
	private PropertyChangeListener listener;
	@Inject
	private INetIcProjectManager projectManager;

	public NetIcSourceProvider() {
		ContextInjectionFactory.inject(this, DIUtils.getActiveContext());
		// Kept in a field because dispose must remove the same listener object that was added.
		listener = evt -> updateRights();
		projectManager.addPropertyChangeListener("netIcProject", listener);
	}

	@Override
	public void dispose() {
		projectManager.removePropertyChangeListener("netIcProject", listener);
	}

	@Override
	public Map getCurrentState() {
		// The value is recomputed on every call; the map is static, so all instances share it and
		// overwrite this entry.
		stateMap.put(PROJECT_OPEN, isPojectOpen());
		return stateMap;
	}

	@Override
	public String[] getProvidedSourceNames() {
		return PROVIDED_SOURCE_NAMES;
	}

	public void updateRights() {
		if (Display.getDefault() != null) {
			fireSourceChanged(ISources.WORKBENCH, getCurrentState());
		}
		// Besides the direct notification above, a system job, which is hidden from progress
		// reporting, fires the same change again from the UI thread.
		UIJob job = new UIJob("Update") { //$NON-NLS-1$

			@Override
			public IStatus runInUIThread(IProgressMonitor monitor) {
				fireSourceChanged(ISources.WORKBENCH, getCurrentState());
				return Status.OK_STATUS;
			}
		};
		scheduleJob(job);
	}

	private Boolean isPojectOpen() {
		if (projectManager.getProject() != null) {
			return true;
		}
		return false;
	}

	private void scheduleJob(UIJob job) {
		job.setSystem(true);
		job.schedule();
	}
}
