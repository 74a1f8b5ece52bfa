package com.zalsania.netic.ui.alerts;

import com.zalsania.netic.core.model.peripherals.IPeripheralMappingConfiguration;
import com.zalsania.netic.core.model.peripherals.IPeripheralMappingElement;
import com.zalsania.netic.core.projects.INetIcProject;
import com.zalsania.netic.core.projects.INetIcProjectManager;
import com.zalsania.netic.ui.NetIcPlugin;
import com.zalsania.netic.ui.navigator.projectExplorer.ProjectExplorerDecorator;
import com.zalsania.netproxy.core.IErrorableObject;
import com.zalsania.netproxy.core.util.ArrayComparer;
import com.zalsania.netproxy.core.validation.IValidationError;
import com.zalsania.netproxy.shared.common.DisposableItem;
import com.zalsania.netproxy.ui.alerts.markers.ErrorMarker;
import com.zalsania.netproxy.ui.alerts.markers.NetProxyMarker;
import com.zalsania.netproxy.ui.alerts.markers.WarningMarker;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.navigator.resources.ProjectExplorer;

/**
 * Alerts manager class managing alerts for NetIC project and other NetIC specific errors.<br>
 * It is used to manage markers for errors of the NetIC project's peripherals mapping elements.
 *
 */
public class AlertsManager extends DisposableItem {
    /**
     * Maintains relations between IErrorableObjects and their errors resembling markers.
     */
    private Map<IErrorableObject,HashMap<IValidationError, NetProxyMarker>> markersMap;
    
    /**
     * Project manager registered to manage project switch.<br> 
     * When project is switched the alerts manager reacts to project changes on its top.
     */
    private INetIcProjectManager projectManager;

    /**
     * Constructor of alerts manger.<br>
     * Registers listener to collect for project manager objects and manage markers for them.
     * @param projectManager Reference to NetIC Project manager.
     */
    @Inject
    public AlertsManager(final INetIcProjectManager projectManager) {
        // Outer key is the errorable object, inner key the validation error; an object with no
        // live markers should have no entry, which removeMarker keeps by dropping emptied inner
        // maps.
        markersMap = new HashMap<IErrorableObject, HashMap<IValidationError,NetProxyMarker>>();
        this.projectManager = projectManager;
        
        //Registering of markers for current state of project
        if(projectManager.getProject() != null) {
            // The listener is registered on the current project's mapping before the existing
            // configurations are walked, so configurations added after this point are also picked
            // up through the "configurations" event.
            projectManager.getProject().getPeripheralMapping().addPropertyChangeListener("configurations", listener);
            for(IPeripheralMappingConfiguration configuration: projectManager.getProject().getPeripheralMapping().getConfigurations()) {
                addPeripheralMappingConf(configuration);
            }
        }
        // Registered last so project switches are tracked; dispose removes this registration and
        // the current project's per-configuration and per-element registrations.
        projectManager.addPropertyChangeListener("netIcProject", listener);
    }

    /**
     * Registers markers collection for peripherals mapping elements for passed configuration
     * @param configuration Configuration for which all peripherals mapping elements register for markers collector.
     */
    private void addPeripheralMappingConf(final IPeripheralMappingConfiguration configuration) {
        // Both element lists are watched so elements added or removed later gain or lose their
        // "errors" listener and markers through the listener's element branch.
        configuration.addPropertyChangeListener("inputElements", listener);
        configuration.addPropertyChangeListener("outputElements", listener);
        // Each element gets an "errors" listener plus one marker per error it already has;
        // elements without errors only get the listener.
        for(IPeripheralMappingElement element: configuration.getInputElements()) {
            element.addPropertyChangeListener("errors", listener);
            if(element.getErrors().length > 0) {
                for(IValidationError error: element.getErrors()) {
                    createMarker(element, error);
                }
            }
        }
        for(IPeripheralMappingElement element: configuration.getOutputElements()) {
            element.addPropertyChangeListener("errors", listener);
            if(element.getErrors().length > 0) {
                for(IValidationError error: element.getErrors()) {
                    createMarker(element, error);
                }
            }
        }
    }
    
    /**
     * Removes all markers collectors for peripherals mapping for passed configuration.
     * @param configuration Peripherals mapping configuration.
     */
    private void removePeripheralMappingConf(final IPeripheralMappingConfiguration configuration) {
        // Mirrors addPeripheralMappingConf: every listener added there is removed here, and
        // markers are deleted for the errors each element reports at this moment.
        configuration.removePropertyChangeListener("inputElements", listener);
        configuration.removePropertyChangeListener("outputElements", listener);
        for(IPeripheralMappingElement element: configuration.getInputElements()) {
            element.removePropertyChangeListener("errors", listener);
            // Only errors the element still reports are removed; a marker whose error was already
            // cleared was dropped earlier by the "errors" event.
            if(element.getErrors().length > 0) {
                for(IValidationError error: element.getErrors()) {
                    removeMarker(element, error);
                }
            }
        }
        for(IPeripheralMappingElement element: configuration.getOutputElements()) {
            element.removePropertyChangeListener("errors", listener);
            if(element.getErrors().length > 0) {
                for(IValidationError error: element.getErrors()) {
                    removeMarker(element, error);
                }
            }
        }
    }
    
    /**
     * Create marker for specific errorable object instance.<br>
     * Markers can be instance of {@link WarningMarker} or {@link ErrorMarker}.
     * @param object Object which creates the marker.
     * @param error Error represented by this marker.
     */
    private void createMarker(final IErrorableObject object, final IValidationError error) {
        // Markers are built against the workspace project of the current project, so this must
        // only run while projectManager.getProject() is not null.
        NetProxyMarker marker = null;
        HashMap<IValidationError, NetProxyMarker> objectMarkers = markersMap.get(object);
        
        //Checks whether the error is warning or real error
        if(error.isWarning()) {
            marker = new WarningMarker(projectManager.getProject().getWorkspaceProject(), object, error);
        } else {
            marker = new ErrorMarker(projectManager.getProject().getWorkspaceProject(), object, error);
        }
        //Sets the marker message
        marker.setMessage(ValidationMessages.getErrorString(error));
        
        //New entry in the map is created if object is not listed yet
        if(objectMarkers == null) {
            objectMarkers = new HashMap<IValidationError, NetProxyMarker>();
            markersMap.put(object, objectMarkers);
        }
        
        // A second call with an equal error replaces the map entry and the earlier marker object
        // is not deleted.
        objectMarkers.put(error, marker);
    }
    
    /**
     * Removes a marker for the object and error from markers map
     * @param object Errorable object, source of the error.
     * @param error Error of the object linked to the marker.
     */
    private void removeMarker(final IErrorableObject object, final IValidationError error) {
        // A missing object or error is ignored, so calling this for an error that has no marker is
        // harmless.
        HashMap<IValidationError, NetProxyMarker> objectMarkers = markersMap.get(object);
        
        if(objectMarkers != null) {
            NetProxyMarker marker = objectMarkers.get(error);
            //Delete the marker in the solution
            if(marker != null) {
                marker.delete();
            }
            objectMarkers.remove(error);
        }
        
        // Dropping the emptied inner map keeps markersMap from growing with objects that no longer
        // have any errors.
        if(objectMarkers != null && objectMarkers.isEmpty()) {
            markersMap.remove(object);
        }
    }
    
    /**
     *  Listener to collect for changes all changes relevant for the alerts (problem markers / decorations) manager like errors and configurations changes.
     */
    private PropertyChangeListener listener = new PropertyChangeListener() {
        // One listener instance serves the project manager, mapping, configurations and elements;
        // events are told apart by property name.
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // When a project is replaced by another directly, the old project's listeners and
            // markers are removed before the new one is registered.
            if(evt.getPropertyName().equals("netIcProject")) {
                if(evt.getOldValue() != null) {
                    ((INetIcProject) evt.getOldValue()).getPeripheralMapping().removePropertyChangeListener("configurations", listener);
                    for(IPeripheralMappingConfiguration configuration: ((INetIcProject) evt.getOldValue()).getPeripheralMapping().getConfigurations()) {
                        removePeripheralMappingConf(configuration); //Remove peripherals mapping elements change listeners
                    }
                }
                if(evt.getNewValue() != null) {
                    ((INetIcProject) evt.getNewValue()).getPeripheralMapping().addPropertyChangeListener("configurations", listener);
                    for(IPeripheralMappingConfiguration configuration: ((INetIcProject) evt.getNewValue()).getPeripheralMapping().getConfigurations()) {
                        addPeripheralMappingConf(configuration); //Add peripherals mapping elements change listeners
                    }
                }
            } else if(evt.getPropertyName().equals("configurations")) {
                // The arrays are diffed so only configurations that actually appeared or
                // disappeared are registered or unregistered; unchanged ones keep their listeners
                // and markers.
                Object[] added = ArrayComparer.getAdded((Object[]) evt.getOldValue(), (Object[]) evt.getNewValue());
                Object[] removed = ArrayComparer.getRemoved((Object[]) evt.getOldValue(), (Object[]) evt.getNewValue());
                
                for(Object conf: added) {
                    addPeripheralMappingConf((IPeripheralMappingConfiguration)conf);
                }
                
                for(Object conf: removed) {
                    removePeripheralMappingConf((IPeripheralMappingConfiguration)conf);
                }
            } else if(evt.getPropertyName().equals("inputElements") || evt.getPropertyName().equals("outputElements")) {
                // Same diff as for configurations, applied to single elements of one input or
                // output list.
                Object[] added = ArrayComparer.getAdded((Object[]) evt.getOldValue(), (Object[]) evt.getNewValue());
                Object[] removed = ArrayComparer.getRemoved((Object[]) evt.getOldValue(), (Object[]) evt.getNewValue());
                
                for(Object obj: added) {
                    IPeripheralMappingElement element = (IPeripheralMappingElement) obj;
                    element.addPropertyChangeListener("errors", listener);
                    if(element.getErrors().length > 0) {
                        for(IValidationError error: element.getErrors()) {
                            createMarker(element, error);
                        }
                    }
                }
                
                for(Object obj: removed) {
                    IPeripheralMappingElement element = (IPeripheralMappingElement) obj;
                    element.removePropertyChangeListener("errors", listener);
                    if(element.getErrors().length > 0) {
                        for(IValidationError error: element.getErrors()) {
                            removeMarker(element, error);
                        }
                    }
                }
            } else if(evt.getPropertyName().equals("errors") && (evt.getSource() instanceof IErrorableObject)) {
                // Old and new values are expected to be arrays; events with both arrays empty are
                // skipped so no UI refresh is queued when nothing changed.
                Object[] oldErrors = (Object[]) evt.getOldValue();
                Object[] newErrors = (Object[]) evt.getNewValue();
                
                if(oldErrors.length != 0 || newErrors.length != 0) {  
                    Object[] added = ArrayComparer.getAdded(oldErrors, newErrors);
                    Object[] removed =  ArrayComparer.getRemoved(oldErrors, newErrors);
                    
                    for(Object addedItem : added) {
                        // Only IValidationError entries get markers; other array contents are
                        // ignored.
                        if(addedItem instanceof IValidationError) {
                            createMarker((IErrorableObject)evt.getSource(), (IValidationError)addedItem);
                        }
                    }
                    for(Object removedItem : removed) {
                        if(removedItem instanceof IValidationError) {
                            removeMarker((IErrorableObject)evt.getSource(),(IValidationError)removedItem);
                        }
                    }
                    
                    /*
                     * Perform the UI update on the UI thread (required) after all mappings were processed.
                     * This is done by using the Run Loop of the Display.
                     */
                    Display.getDefault().asyncExec(new Runnable()
                    {
                        public void run() 
                        {
                            // Update all decorators of all labels.
                            NetIcPlugin.getDefault().getWorkbench().getDecoratorManager().update(ProjectExplorerDecorator.ID);
                            
                            //Update the project explorer
                            IWorkbenchWindow window = NetIcPlugin.getDefault().getWorkbench().getActiveWorkbenchWindow();
                            IViewPart view = window == null || window.getActivePage() == null ? null :
                                    window.getActivePage().
                                    findView("org.eclipse.ui.navigator.ProjectExplorer");
                            // The Project Explorer may be closed, or no window or page active, in
                            // which case only the decorators are refreshed.
                            if(view != null)
                            {
                                ((ProjectExplorer)view).getCommonViewer().refresh();
                            }
                        }
                    });
                }
            }
        }
    };
    
    /**
     * Disposes the markers collector.<br>
     * Removes listeners and like.
     * @see DisposableItem#dispose()
     */
    public void dispose() {
        // The current project's mapping, configurations and elements are let go with their
        // markers, as when the project goes away.
        projectManager.removePropertyChangeListener("netIcProject", listener);
        if(projectManager.getProject() != null) {
            projectManager.getProject().getPeripheralMapping().removePropertyChangeListener("configurations", listener);
            for(IPeripheralMappingConfiguration configuration: projectManager.getProject().getPeripheralMapping().getConfigurations()) {
                removePeripheralMappingConf(configuration);
            }
        }
        super.dispose();
    }
}
