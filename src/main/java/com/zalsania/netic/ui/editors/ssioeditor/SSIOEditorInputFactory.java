/*
 * Rebuilds an SSIO editor input from a memento written by SSIOEditorInput.saveState. The
 * constructor fills the project manager from the active injection context, and createElement then
 * turns the stored project name into an input only when it names the manager's current project.
 */
package com.zalsania.netic.ui.editors.ssioeditor;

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

/**
 * An editor input factory used by a persistence manager to recreate editors that
 * were opened in the last session
 */
public class SSIOEditorInputFactory implements IElementFactory {

  /** The project manager */
	@Inject
	private INetIcProjectManager projectManager;

  /** Ctor */
  public SSIOEditorInputFactory() {
	  // projectManager stays null until this injection runs, and createElement dereferences it.
	  ContextInjectionFactory.inject(this, DIUtils.getActiveContext());
  }

  @Override
  public IAdaptable createElement(IMemento memento) {
    String projectName = memento.getString(SSIOEditorInput.PROJECT_NAME_KEY);
    if (projectName == null) {
      return null;
    }

    IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(projectName);
    if (project == null) {
      return null;
    }

    INetIcProject nicProject = projectManager.getProject();
    // A memento naming any other project, or a manager with no project, yields null, so no editor
    // input is recreated.
    if (nicProject != null && nicProject.getWorkspaceProject().equals(project)) {
      return new SSIOEditorInput(nicProject.getSSIOConfiguration());
    }

    return null;
  }

}
