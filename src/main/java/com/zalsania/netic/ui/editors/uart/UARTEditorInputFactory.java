/*
 * Rebuilds a UARTEditorInput from a saved memento by reading the stored project name. It returns
 * the UART configuration of the project the manager currently holds, but only when that project's
 * workspace project equals the named one; otherwise it returns null. For example, if the memento
 * names project A while the manager holds project B, it gives null.
 */
package com.zalsania.netic.ui.editors.uart;

import com.zalsania.netic.core.projects.INetIcProject;
import com.zalsania.netic.core.projects.INetIcProjectManager;
import com.zalsania.netproxy.shared.DI.DIUtils;

import javax.inject.Inject;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.ui.IElementFactory;
import org.eclipse.ui.IMemento;

public class UARTEditorInputFactory implements IElementFactory {

	@Inject
	private INetIcProjectManager projectManager;
	
	public UARTEditorInputFactory(){
		
		// projectManager is filled from the active context here, so it is already set before
		// createElement runs.
		ContextInjectionFactory.inject(this, DIUtils.getActiveContext());
	}

	@Override
	public IAdaptable createElement(IMemento memento) {
		
		// try to restore object from the project named in the memento
		String projectName = memento.getString(UARTEditorInput.PROJECT_NAME_KEY);
		
		if(projectName == null)
			return null;
		
		IProject workspaceProject = ResourcesPlugin.getWorkspace().getRoot().getProject(projectName);
		
		if(workspaceProject == null)
			return null;
		
		INetIcProject project = projectManager.getProject();
		
		if(project == null || !project.getWorkspaceProject().equals(workspaceProject))
			return null;
		
		return new UARTEditorInput(project.getUARTConfiguration());
	}

}
