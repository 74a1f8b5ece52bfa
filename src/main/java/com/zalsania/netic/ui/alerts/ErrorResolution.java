package com.zalsania.netic.ui.alerts;

import com.zalsania.netic.core.model.peripherals.IPeripheralMappingConfiguration;
import com.zalsania.netic.core.model.peripherals.IPeripheralMappingElement;
import com.zalsania.netic.ui.editors.peripheralsMapping.PeripheralsMappingEditorInput;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.IProjectTreeElement;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.IProjectTreePeripheralMappingConfigurationElement;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.IProjectTreePeripheralsMappingElement;
import com.zalsania.netproxy.core.IErrorableObject;
import com.zalsania.netproxy.core.validation.IValidationError;
import com.zalsania.netproxy.shared.markers.IBaseMarkerResolution;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.wb.swt.ResourceManager;

/**
 * Resolution of the problem for NetIC solution specific markers or tree elements errors.
 */
public class ErrorResolution  implements IBaseMarkerResolution { 
    
    /**
     * Maintained marker for error.
     */
    private IMarker marker = null;
    
    /**
     * Error description.
     */
    private String description = "";
    
    /**
     * Element for which the error is for.
     */
    private IProjectTreeElement element;
    
    /**
     * Icon resolution image file.
     */
    private static final String RENAME_FIELD = "icons/rename.png";  
    
    /**
     * Each instance holds its own logger reference; the name ties log output to this class.
     */
    private Logger logger = Logger.getLogger(ErrorResolution.class.getName());
    
    /**
     * Default error resolution (if there is no generator)
     */
    public ErrorResolution() {
      // With neither element nor marker set, the label and description stay empty and openEditor
      // does nothing.
      return;
    }
    
    /**
     * Resolution for error located on NetIC tree element.
     * @param element Element for for which the error occurs.
     */
    public ErrorResolution(final IProjectTreeElement element) {
        this.element = element;    
        // The description reflects only the first error of the element; it stays empty when the
        // element has none.
        if(this.element.getFirstError() != null) {
            description = ValidationMessages.getErrorString(this.element.getFirstError());
        }
    }
    
    /**
     * Resolution for error located on a marker.
     * @param marker Marker which is reason of the validation error
     */
    public ErrorResolution(final IMarker marker) {
        this.marker = marker;    
        try {
            // A null attribute yields an empty description; lookup failures are logged and leave
            // the description empty.
            Object error = (IValidationError) this.marker.getAttribute("validationError");
            if(error != null && error instanceof IValidationError) {
                this.description = ValidationMessages.getErrorString((IValidationError)error);
            }  
        } catch (CoreException e) {
            logger.log(Level.SEVERE, e.getMessage(), e);
        }
    }
    
    @Override
    public String getLabel() {
        // An element takes priority over a marker; the label is empty for objects that have no
        // peripherals-mapping fix.
        if(element != null) {
            return getResolutionString(element);    
        } else if(marker != null) {
            try {
                Object errorableObject = marker.getAttribute("IErrorableObject");
                if(errorableObject != null && errorableObject instanceof IErrorableObject) {
                    return getResolutionString(errorableObject);
                }
            } catch (CoreException e) {
                logger.log(Level.SEVERE, e.getMessage(), e);
            } 
            
            return "";
        }
        
        return "";
    }
    
    /**
     * Package-visible because the generator uses an empty result to decide that no resolution is
     * offered.
     */
    static String getResolutionString(final Object obj) {
        if(obj instanceof IPeripheralMappingElement || obj instanceof IProjectTreePeripheralMappingConfigurationElement || obj instanceof IProjectTreePeripheralsMappingElement) {
            return ValidationMessages.OPEN_PERIPHERALS_MAPPING_EDITOR_TO_FIX;
        } else {
            return "";
        }
    }

    @Override
    public void run(final IMarker marker) {
        // A null marker keeps the one passed to the constructor, so openEditor still has something
        // to act on.
        if(marker != null) {
            this.marker = marker;
        }
        openEditor(marker);
    }
    
    /**
     * Creates the peripherals mapping editor for specific configuration.
     * @param configuration Configuration used to initialize the editor.
     */
    public void createPeripheralsMappingEditor(final IPeripheralMappingConfiguration configuration) {
        // Assumes an active workbench window and page, which holds while the user is invoking a
        // resolution.
        IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
        PeripheralsMappingEditorInput editorInput = new PeripheralsMappingEditorInput(configuration.getProject(), configuration);
        try {
            IDE.openEditor(page,editorInput,"com.zalsania.netic.ui.editors.PeripheralsMappingEditor");
        } catch (PartInitException e) {
            logger.log(Level.SEVERE, e.getMessage(), e);
        }
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public Image getImage() {
        return ResourceManager.getPluginImage("com.zalsania.netic.ui", RENAME_FIELD);
    }
    
    /**
     * Opens specific editor to fix the marker problem. 
     * If there is nothing to open, nothing happens
     * @param marker Marker which specify the error or warning.
     */
    public void openEditor(final IMarker marker) {
        try {
            // The element path is used only when no marker is set; only configuration tree
            // elements open an editor, others do nothing.
            if(this.marker == null && element != null) {
                if(element instanceof IProjectTreePeripheralMappingConfigurationElement) {
                    createPeripheralsMappingEditor(((IProjectTreePeripheralMappingConfigurationElement)element).getConfig());
                }
                return;
            } else if(this.marker == null) {
                return;
            }
            // Only peripheral mapping elements lead to an editor; other errorable objects are
            // ignored.
            Object object = this.marker.getAttribute("IErrorableObject");
            if(object != null) {
                if(object instanceof IPeripheralMappingElement) {
                    createPeripheralsMappingEditor(((IPeripheralMappingElement)object).getConfiguration());
                }
            }
        } catch (CoreException e) {
            logger.log(Level.SEVERE, e.getMessage(), e);
        }
    }
}
