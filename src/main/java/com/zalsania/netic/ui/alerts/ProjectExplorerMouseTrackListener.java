/*
 * For a tree item passed in by the base class, this listener shows a popup whose contents come
 * from an ErrorResolution. For an open workspace project, the first marker of the netproxy marker
 * type in that project is used. A solution project is first redirected to a NetIC project inside
 * the solution. Any other project that lacks the NetIC nature shows nothing. For a NetIC tree
 * element, the first entry of its errors map is used. Closed projects and other item data show no
 * popup.
 */
package com.zalsania.netic.ui.alerts;

import com.zalsania.netic.core.NetIcProjectNature;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.IProjectTreeElement;
import com.zalsania.netproxy.core.validation.IValidationError;
import com.zalsania.netproxy.shared.markers.ProjectExplorerMouseTrackListenerBase;
import com.zalsania.solutionmanager.SolutionManagerPlugin;
import com.zalsania.solutionmanager.SolutionNature;
import com.zalsania.solutionmanager.projects.ISolutionProject;

import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.TreeItem;

public class ProjectExplorerMouseTrackListener extends ProjectExplorerMouseTrackListenerBase {
    
    @Override
    protected void processTreeItem(final TreeItem treeItem, final Object workspaceElement, final Point point) throws CoreException {
        if(treeItem.getData() instanceof IProject && ((IProject) treeItem.getData()).isOpen()) {
            IProject project = (IProject) treeItem.getData();
            //
            // For a solution node the netproxy markers of the first NetIC project
            // in the solution are shown.
            //

            if(SolutionNature.hasNature(project))
            {
                //Shows markers for whole solution if selected
                ISolutionProject solution = SolutionManagerPlugin.getDefault().getProjectManager().getSolution();
                
                // If there is no solution, or the solution holds no NetIC project, the markers are
                // looked up on the solution project itself.
                if(solution != null) {
                    for(IProject iProject : solution.getProjectsInSolution()) {
                        if(NetIcProjectNature.hasNature(iProject)) {
                            project = iProject;
                            break;
                        }
                    }
                }
            }
            else if(!NetIcProjectNature.hasNature(project))
            {
                return;
            }
            // Subtypes of the marker type are included, and the whole resource tree under the
            // project is searched.
            IMarker[] markers = project.findMarkers("com.zalsania.netproxy.ui.markers.netproxy", true, IResource.DEPTH_INFINITE);
            if(markers.length > 0) 
            {
                // Only the first marker found is shown. Any further markers are not offered.
                ErrorResolution res = new ErrorResolution(markers[0]);
                this.openPopupNotificationDialog(res, point);
            }
        } else if(treeItem.getData() instanceof IProjectTreeElement) {
            IProjectTreeElement treeElement = (IProjectTreeElement) treeItem.getData();
            if(!treeElement.getErrors().isEmpty()) {
                // Get the first error
                Map.Entry<IProjectTreeElement, List<IValidationError>> errorEntry = treeElement.getErrors().entrySet().iterator().next();
                // The chosen key is the tree element that owns the error, and it may differ from
                // treeElement. Which entry counts as "first" follows the map's iteration order.
                ErrorResolution res = new ErrorResolution(errorEntry.getKey());
                this.openPopupNotificationDialog(res, point);
            }
        }
    }
}
