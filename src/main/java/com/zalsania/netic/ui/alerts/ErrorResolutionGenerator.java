/*
 * Offers a fix only for a marker whose "IErrorableObject" attribute is a type that
 * ErrorResolution.getResolutionString maps to a non-empty string; the fix is a single
 * ErrorResolution built from that marker. hasResolutions runs the same test and also requires one
 * of three marker types, while getResolutions does not check the type. Any CoreException raised
 * while reading the marker is logged and counted as no resolution.
 */
package com.zalsania.netic.ui.alerts;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.ui.IMarkerResolution2;
import org.eclipse.ui.IMarkerResolutionGenerator2;

/**
 * Generator for error resolutions.
 */
public class ErrorResolutionGenerator implements IMarkerResolutionGenerator2 {
    
    /**
     * Named after ErrorResolution, so this class and ErrorResolution log through the same logger.
     */
    private Logger logger = Logger.getLogger(ErrorResolution.class.getName());
    
    @Override
    public IMarkerResolution2[] getResolutions(final IMarker marker) {
        try {
            Object errorableObject = marker.getAttribute("IErrorableObject");
            // Any other object type yields "", which means no fix is offered.
            if(errorableObject != null && !ErrorResolution.getResolutionString(errorableObject).isEmpty()) {
                return new IMarkerResolution2[] {new ErrorResolution(marker)};
            }     
        } catch (CoreException e) {
            logger.log(Level.SEVERE, e.getMessage(), e);
        }      
                
        // An empty array, not null, signals that there is nothing to offer.
        return new IMarkerResolution2[] {};
    }
    
    @Override
    public boolean hasResolutions(final IMarker marker) {
        try {
            Object errorableObject = marker.getAttribute("IErrorableObject");
            if(errorableObject != null && !ErrorResolution.getResolutionString(errorableObject).isEmpty()) {
                if(marker.getType().equals("com.zalsania.netproxy.ui.markers.netproxy")
                || marker.getType().equals("com.zalsania.netproxy.ui.markers.error")
                || marker.getType().equals("com.zalsania.netproxy.ui.markers.warning")) {
                    return true;  
                } 
            }     
        } catch (CoreException e) {
            logger.log(Level.SEVERE, e.getMessage(), e);
        }
        return false;
    }
}
