/*
 * Adds at most one overlay per label. Tree elements get it from their own validation errors. Open
 * projects get it from workspace problem markers found anywhere beneath them. Other elements, and
 * closed projects, get none.
 */
package com.zalsania.netic.ui.navigator.projectExplorer;

import com.zalsania.netic.ui.NetIcPlugin;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.IProjectTreeElement;
import com.zalsania.netproxy.core.validation.IValidationError;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IDecoration;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ILightweightLabelDecorator;

/**
 * Decorator adds error and warning overlays to Project Explorer elements.
 */
public class ProjectExplorerDecorator implements ILightweightLabelDecorator
{
  public static String ID = "com.zalsania.netic.ui.decoraton";
  private static ImageDescriptor errorImage = NetIcPlugin.imageDescriptorFromPlugin("com.zalsania.netic.ui", "icons/error.gif");
  private static ImageDescriptor warningImage = NetIcPlugin.imageDescriptorFromPlugin("com.zalsania.netic.ui", "icons/warning.gif");

  @Override
  public void decorate(Object element, IDecoration decoration)
  {
    try
    {
      if (element instanceof IProjectTreeElement)
      {
        if (!((IProjectTreeElement) element).getErrors().isEmpty())
        {
          // Only the first error of the first map entry is inspected, so the overlay reflects
          // whichever error the map yields first, even if later ones differ in severity.
          IValidationError error = ((IProjectTreeElement) element).getErrors().entrySet().iterator().next().getValue().iterator().next();

          if (error.isWarning())
          {
            decoration.addOverlay(warningImage);
          }
          else
          {
            decoration.addOverlay(errorImage);
          }
        }
      }
      else if (element instanceof IProject && ((IProject) element).isOpen())
      {
        // The search includes marker subtypes and all depths. Error markers are checked first, so
        // a project with both errors and warnings shows only the error overlay.
        if (((IProject) element).findMarkers("com.zalsania.netproxy.ui.markers.error", true, IResource.DEPTH_INFINITE).length > 0)
        {
          decoration.addOverlay(errorImage);
        }
        else if (((IProject) element).findMarkers("com.zalsania.netproxy.ui.markers.warning", true, IResource.DEPTH_INFINITE).length > 0)
        {
          decoration.addOverlay(warningImage);
        }
      }
    }
    catch (CoreException e)
    {
      // A failed marker lookup is logged, and the label keeps whatever overlay it already had.
      Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, e.getMessage(), e);
    }
  }

  /**
   * Listeners are not stored, so this decorator never announces label changes itself.
   */
  @Override
  public void addListener(ILabelProviderListener listener)
  {
  }

  @Override
  public void dispose()
  {
  }

  @Override
  public boolean isLabelProperty(Object element, String property)
  {
    return false;
  }

  @Override
  public void removeListener(ILabelProviderListener listener)
  {
  }
}
