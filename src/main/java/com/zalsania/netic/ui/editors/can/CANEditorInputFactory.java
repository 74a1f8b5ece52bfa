/*
 * Rebuilds a CANEditorInput from a saved memento. It reads the project name, resolves the
 * workspace project handle, and compares that handle with the project held by the injected project
 * manager. If they match, it returns an input wrapping that project's CAN configuration. In every
 * other case it returns null.
 */
package com.zalsania.netic.ui.editors.can;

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

public class CANEditorInputFactory implements IElementFactory {


	@Inject
	private INetIcProjectManager projectManager;
	
	/**
	 * The workbench creates the factory with this no-argument constructor, so projectManager is
	 * filled in here from the active context.
	 */
	public CANEditorInputFactory()
	{
		ContextInjectionFactory.inject(this,DIUtils.getActiveContext());
	}
	
	public IAdaptable createElement(IMemento memento) {
		String projectName = memento.getString(CANEditorInput.PROJECT_NAME_KEY);
		// A memento with no project name yields null rather than an input.
		if (projectName == null) {
			return null;
		}
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(projectName);
		if (project == null) {
			return null;
		}
		
		INetIcProject nicProject = projectManager.getProject();
		// Restoration only succeeds for the single project the manager currently holds, matched by
		// its handle.
		if (nicProject != null && nicProject.getWorkspaceProject().equals(project))
		{
			return new CANEditorInput(nicProject.getCANConfiguration());
		}
		
		return null;
	}
}
