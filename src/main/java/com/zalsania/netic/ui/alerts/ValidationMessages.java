package com.zalsania.netic.ui.alerts;

import com.zalsania.netic.ui.localization.LocalizationUtil;
import com.zalsania.netproxy.core.validation.IValidationError;

import java.lang.reflect.Field;

import org.eclipse.osgi.util.NLS;

/**
 * Contains messages which are shown on NetIC project validation.
 * Messages contained can be defined as constants here or be loaded from localization bundle.
 *
 */
public class ValidationMessages extends NLS {
    
    /**
     * The bundle name is derived from this class so the matching localization file is loaded.
     */
    private static final String BUNDLE_NAME = LocalizationUtil.composeBundleName(ValidationMessages.class); //$NON-NLS-1$
    
    /**
     * Warning displayed as a alert and in error dialog.<br>
     * Warning that an peripheral can be used by more than one handshake controller for the mapping.
     */
    public static String MULTIPLE_PERIPHERALS;
    
    /**
     * Message used as a resolution path for alert fixing.
     */
    public static String OPEN_PERIPHERALS_MAPPING_EDITOR_TO_FIX;
    
    //Static initializer which loads messages from the binding resources.
    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, ValidationMessages.class);
    }
    
    /**
     * Fetches the string representation of the error id. 
     * If the string for the error id specified by the error parameter is found in the bundle (over the ValidationMessages class) returns its value.<br>
     * If the returned value is not found, the error identifier is returned surrounded by '!'
     * @param error Error for which string representation is returned.
     * @return String representation of the error. The initial sign is '!' if returned string is missing key.
     */
    public static String getErrorString(final IValidationError error) {
        String errorId = error.getErrorId();
        try {            
            // Looks up a public static field whose name equals the error id, so each id needs a
            // field here and a key in the bundle. Example: id "MULTIPLE_PERIPHERALS" resolves to
            // that field's loaded text.
            Field field = ValidationMessages.class.getDeclaredField(errorId);
            return (String)(field.get(null));
        } catch (NoSuchFieldException | SecurityException | IllegalAccessException e1) {
            // Unknown ids come back as "!id!", for example "!FOO!", which makes missing messages
            // visible in the UI.
            return new StringBuilder("!").append(errorId).append("!").toString();
        }
    }
}
