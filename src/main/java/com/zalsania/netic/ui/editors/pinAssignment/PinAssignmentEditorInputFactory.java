/*
 * Rebuilds a PinAssignmentEditorInput from the memento that PinAssignmentEditorInput.saveState
 * wrote. createElement reads the stored project name, resolves the workspace project, and returns
 * an input only when that project is the one the injected project manager currently holds. A
 * missing name or a different project yields null, and the editor is then not restored.
 */
package com.zalsania.netic.ui.editors.pinAssignment;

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

public class PinAssignmentEditorInputFactory implements IElementFactory {
	
	@Inject
	private INetIcProjectManager projectManager;
	
	public PinAssignmentEditorInputFactory() {
		/* perform dependency injection */
		ContextInjectionFactory.inject(this, DIUtils.getActiveContext());

	}

	@Override
	public IAdaptable createElement(IMemento memento) {

		String projectName = memento.getString(PinAssignmentEditorInput.PROJECT_NAME_KEY);
		// A memento without the key cannot be matched to a project.
		if(projectName == null) return null;
		
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(projectName);
		if(project == null) return null;
		
		INetIcProject nicProject = projectManager.getProject();
		// Handles are compared by equality, so any handle of the same project matches.
		if(nicProject != null && nicProject.getWorkspaceProject().equals(project)) {
			// Wraps the current project's pin assignment, so this input equals any other input
			// already open on the same model.
			return new PinAssignmentEditorInput( nicProject.getPinAssignment());
		}
		
		return null;
	}

}
