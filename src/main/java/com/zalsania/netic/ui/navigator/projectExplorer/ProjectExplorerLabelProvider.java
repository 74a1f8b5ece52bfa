/*
 * Gives Project Explorer nodes their names and icons. Projects show the project name and tree
 * elements their own name. Icons are picked by which element interface a node implements, with a
 * separate image for the active pin configuration. Each instance creates its SWT images on
 * construction and releases them in dispose. A static initializer attaches a shared hover listener
 * to the Project Explorer tree, if that view was found when the class loaded, and detaches it when
 * the tree's control is disposed.
 */
package com.zalsania.netic.ui.navigator.projectExplorer;

import com.zalsania.netic.ui.NetIcPlugin;
import com.zalsania.netic.ui.alerts.ProjectExplorerMouseTrackListener;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.IProjectTreeCANElement;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.IProjectTreeElement;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.IProjectTreePeripheralMappingConfigurationElement;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.IProjectTreePeripheralsMappingElement;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.IProjectTreePinAssignmentElement;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.IProjectTreePinConfigurationElement;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.IProjectTreeSerialIOShiftRegisterElement;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.IProjectTreeStartupScriptElement;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.IProjectTreeUARTElement;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.navigator.resources.ProjectExplorer;

public class ProjectExplorerLabelProvider extends LabelProvider implements ILabelProvider
{
  /**
   * Keyed by element interface; each value is a live SWT image owned by this instance.
   */
  private final Map<Class<? extends IProjectTreeElement>, Image> icons;
  /**
   * Shared by all instances and attached at most once, at class load.
   */
  private static ProjectExplorerMouseTrackListener projectExplorerMouseTrackListener = new ProjectExplorerMouseTrackListener();
  /**
   * This is looked up once when the class loads; if no workbench page or Project Explorer is open
   * then, it stays null and the tree gets no hover listener.
   */
  private static ProjectExplorer projectExplorer = getProjectExplorer();

  public ProjectExplorerLabelProvider()
  {
    // UART and CAN use the same file but get two separate images, each disposed on its own.
    icons = new HashMap<Class<? extends IProjectTreeElement>, Image>();
    icons.put(IProjectTreePinAssignmentElement.class, createImage("/icons/netic_pin_assignment.png"));
    icons.put(IProjectTreePinConfigurationElement.class, createImage("/icons/netic_navigator_config.png"));
    icons.put(IProjectTreeSerialIOShiftRegisterElement.class, createImage("/icons/ssio_editor.png"));
    icons.put(IProjectTreeUARTElement.class, createImage("/icons/netic_host_interface.png"));
    icons.put(IProjectTreeCANElement.class, createImage("/icons/netic_host_interface.png"));
    icons.put(IProjectTreeStartupScriptElement.class, createImage("/icons/startup_script_editor.gif"));
    icons.put(IProjectTreePeripheralMappingConfigurationElement.class, createImage("icons/ssio_editor.png"));
    icons.put(IProjectTreePeripheralsMappingElement.class, createImage("icons/peripherals_mapping.png"));
  }

  /**
   * Field initializers run before the constructor body even when written after it, so this image
   * exists before the map is filled.
   */
  Image imageActive = createImage("/icons/netic_navigator_config_active.png");

  static
  {
    // Static initializers run in source order, so projectExplorer has already been looked up here.
    if (null != projectExplorer)
    {
      projectExplorer.getCommonViewer().getTree().addMouseTrackListener(projectExplorerMouseTrackListener);
      projectExplorer.getCommonViewer().getControl().addDisposeListener(new DisposeListener()
      {
        @Override
        public void widgetDisposed(DisposeEvent e)
        {
          // Removal goes through the static reference, and happens when the viewer's control is
          // disposed.
          projectExplorer.getCommonViewer().getTree().removeMouseTrackListener(projectExplorerMouseTrackListener);
        }
      });
    }
  }

  private static ImageDescriptor getImageDescriptor(String resource)
  {
    return NetIcPlugin.imageDescriptorFromPlugin("com.zalsania.netic.ui", resource);
  }

  private static Image createImage(String resource)
  {
    // Every call creates a new image, which dispose must release.
    return getImageDescriptor(resource).createImage();
  }

  @Override
  public void dispose()
  {
    for (Image icon : icons.values())
    {
      icon.dispose();
    }

    if (null != imageActive)
    {
      imageActive.dispose();
    }
  }

  @Override
  public boolean isLabelProperty(Object element, String property)
  {
    return false;
  }

  @SuppressWarnings("rawtypes")
  @Override
  public Image getImage(Object element)
  {
    // An active pin configuration is checked first, before the map lookup. An inactive one falls
    // through to the map and gets the ordinary configuration icon.
    if (element instanceof IProjectTreePinConfigurationElement)
    {
      if (((IProjectTreePinConfigurationElement) element).getPinConfiguration().isActive())
      {
        return imageActive;
      }
    }

    // HashMap order is unspecified, so a node matching several keys gets whichever matching key
    // comes first.
    for (Class elementType : icons.keySet())
    {
      if (elementType.isInstance(element))
      {
        return icons.get(elementType);
      }
    }

    // A node matching no key is shown without an icon.
    return null;
  }

  @Override
  public String getText(Object element)
  {
    if (element instanceof IProject)
    {
      return ((IProject) element).getName();
    }
    else if (element instanceof IProjectTreeElement)
    {
      return ((IProjectTreeElement) element).getName();
    }

    return null;
  }

  private static ProjectExplorer getProjectExplorer()
  {
    IWorkbenchPage activePage = getActiveWorkbenchPage();

    // findView returns null when the view is not open on that page, which leaves projectExplorer
    // null.
    return null != activePage ? (ProjectExplorer) activePage.findView(IPageLayout.ID_PROJECT_EXPLORER) : null;
  }

  private static IWorkbenchPage getActiveWorkbenchPage()
  {
    // Without an active window there is no page, so null is passed on.
    IWorkbenchWindow activeWorkbenchWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();

    return null != activeWorkbenchWindow ? activeWorkbenchWindow.getActivePage() : null;
  }
}
