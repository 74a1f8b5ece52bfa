/*
 * Supplies the Project Explorer tree under a project node from the project manager's current
 * project, adding the project's output folder when it exists on disk. A single root tree element
 * is built lazily on first request and cached. It is rebuilt when a different IProject is asked
 * for, and dropped when the manager reports that no project is open. Below the root, each tree
 * element answers its own children and parent. Two listeners are kept in step with this cache: the
 * manager listener lives from construction to dispose, and the pin-assignment listener lives as
 * long as the current root.
 */
package com.zalsania.netic.ui.navigator.projectExplorer;

import com.zalsania.netic.core.projects.INetIcProject;
import com.zalsania.netic.core.projects.INetIcProjectManager;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.IProjectTreeElement;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.internal.ProjectRootTreeElement;
import com.zalsania.netproxy.shared.DI.DIUtils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.Set;

import javax.inject.Inject;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.navigator.ICommonContentExtensionSite;
import org.eclipse.ui.navigator.IPipelinedTreeContentProvider2;
import org.eclipse.ui.navigator.PipelinedShapeModification;
import org.eclipse.ui.navigator.PipelinedViewerUpdate;

public class ProjectExplorerContentProvider implements IPipelinedTreeContentProvider2
{
  /**
   * Compared by reference to tell when the explorer starts asking about a different project.
   */
  private IProject lastProject = null;
  private ProjectRootTreeElement rootElement;
  private StructuredViewer viewer;

  @Inject
  private INetIcProjectManager projectManager;

  private PropertyChangeListener projectManagerListener = new PropertyChangeListener()
  {
    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
      // A null new value for "netIcProject" means the project went away, so the cached tree is
      // dropped and the next request builds a fresh one.
      if (null == evt.getNewValue())
      {
        disposeRootChildren();
        lastProject = null;
      }
    }
  };

  /**
   * The icons of the pin configuration nodes show which one is active, so they are updated when it
   * changes.
   */
  private PropertyChangeListener activeConfigurationListener = evt -> {
    // The children of the root's first child are taken as the configuration nodes, and only their
    // labels are refreshed. asyncExec runs the update on the display thread whatever thread fired
    // the event, using the viewer stored by inputChanged.
    Object[] configurations = rootElement.getChildren()[0].getChildren();
    Display.getDefault().asyncExec(() -> viewer.update(configurations, null));
  };

  public ProjectExplorerContentProvider()
  {
    // Injection must come first, because it fills projectManager, which the next line uses.
    ContextInjectionFactory.inject(this, DIUtils.getActiveContext());
    projectManager.addPropertyChangeListener("netIcProject", projectManagerListener);
  }

  @Override
  public void getPipelinedChildren(Object aParent, Set theCurrentChildren)
  {
    // Children offered by other providers are discarded, so this provider alone decides what
    // appears under its parents.
    theCurrentChildren.clear();

    Object[] children = getChildren(aParent);

    if (null != children)
    {
      theCurrentChildren.addAll(Arrays.asList(children));
    }

    if (aParent instanceof IProject)
    {
      // The output folder is added only for project nodes, only while a project is loaded, and
      // only if the folder exists.
      final INetIcProject nicProject = projectManager.getProject();

      if (null != nicProject)
      {
        IFolder outputFolder = nicProject.getOutputFolder();

        if (outputFolder.exists())
        {
          theCurrentChildren.add(outputFolder);
        }
      }
    }
  }

  @Override
  public void getPipelinedElements(Object anInput, Set theCurrentElements)
  {
    // Top-level elements are computed exactly like children of the input.
    getPipelinedChildren(anInput, theCurrentElements);
  }

  @Override
  public Object getPipelinedParent(Object anObject, Object aSuggestedParent)
  {
    return getParent(anObject);
  }

  @Override
  public PipelinedShapeModification interceptAdd(PipelinedShapeModification anAddModification)
  {
    return null;
  }

  @Override
  public PipelinedShapeModification interceptRemove(PipelinedShapeModification aRemoveModification)
  {
    return null;
  }

  @Override
  public boolean interceptRefresh(PipelinedViewerUpdate aRefreshSynchronization)
  {
    return false;
  }

  @Override
  public boolean interceptUpdate(PipelinedViewerUpdate anUpdateSynchronization)
  {
    return false;
  }

  @Override
  public void init(ICommonContentExtensionSite config)
  {
  }

  @Override
  public Object[] getElements(Object inputElement)
  {
    return getChildren(inputElement);
  }

  @Override
  public Object[] getChildren(Object parentElement)
  {
    // Only projects and tree elements have children; for anything else null is returned, which
    // hasChildren treats as a leaf.
    if (parentElement instanceof IProject)
    {
      return getProjectChildren((IProject) parentElement);
    }
    else if (parentElement instanceof IProjectTreeElement)
    {
      return ((IProjectTreeElement) parentElement).getChildren();
    }
    return null;
  }

  private Object[] getProjectChildren(IProject project)
  {
    // The content comes from the manager's current project; the IProject argument is used only to
    // notice a switch.
    final INetIcProject nicProject = projectManager.getProject();

    if (null == nicProject)
    {
      return null;
    }

    // For example, expanding project A and then project B disposes A's root, records B, and builds
    // a new root below.
    if (lastProject != project)
    {
      disposeRootChildren();
      lastProject = project;
    }

    if (null == rootElement)
    {
      new ProjectRootTreeElement(nicProject, null);
      rootElement = new ProjectRootTreeElement(nicProject, null);
      // One listener is attached per root built, and disposeRootChildren removes it again.
      nicProject.getPinAssignment().addPropertyChangeListener("activeConfigurationIndex", activeConfigurationListener);
    }

    return rootElement.getChildren();
  }

  private void disposeRootChildren()
  {
    if (null != rootElement)
    {
      // The listener is removed from the project the root was built for, which may no longer be
      // the manager's current one.
      rootElement.getProject().getPinAssignment().removePropertyChangeListener("activeConfigurationIndex", activeConfigurationListener);
      rootElement.dispose();
    }
    // Clearing the field makes the next getProjectChildren build a new root.
    rootElement = null;
  }

  @Override
  public Object getParent(Object element)
  {
    if (element instanceof IProjectTreeElement)
    {
      return ((IProjectTreeElement) element).getParent();
    }

    return null;
  }

  @Override
  public boolean hasChildren(Object element)
  {
    // getChildren may be called twice here; for a project, this can build the root on the first
    // call.
    return (getChildren(element) == null) ? false : getChildren(element).length > 0;
  }

  @Override
  public void dispose()
  {
    disposeRootChildren();
    // This undoes the registration made in the constructor.
    projectManager.removePropertyChangeListener("netIcProject", projectManagerListener);
  }

  @Override
  public void inputChanged(Viewer viewer, Object oldInput, Object newInput)
  {
    // The cast requires the navigator to use a StructuredViewer; the active-configuration listener
    // depends on this field.
    this.viewer = (StructuredViewer) viewer;
  }

  @Override
  public void restoreState(IMemento aMemento)
  {
  }

  @Override
  public void saveState(IMemento aMemento)
  {
  }

  @Override
  public boolean hasPipelinedChildren(Object anInput, boolean currentHasChildren)
  {
    return hasChildren(anInput);
  }
}
