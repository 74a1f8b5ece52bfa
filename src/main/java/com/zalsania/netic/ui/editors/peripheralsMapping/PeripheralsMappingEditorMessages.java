/*
 * Holds the localized UI strings for the peripherals-mapping editor as public static fields of an
 * NLS subclass, grouped into generic actions, column titles, tab titles and the SSIO and GPIO
 * tables.
 */
package com.zalsania.netic.ui.editors.peripheralsMapping;

import com.zalsania.netic.ui.localization.LocalizationUtil;

import org.eclipse.osgi.util.NLS;

public class PeripheralsMappingEditorMessages extends NLS {
    
    /**
     * Runs once when the class is loaded and passes this class to LocalizationUtil so the fields
     * below are filled before any of them is read; a field that is never filled stays null.
     */
    static
    {
        LocalizationUtil.initializeMessages(PeripheralsMappingEditorMessages.class);
    }
    
    // Generic Messages
    public static String TXT_FILTER;
    public static String AUTO_MAPPING;
    public static String BTN_EDIT_LABELS;

    public static String CLM_TITLE_OBJECT;
    public static String CLM_TITLE_ELEMENT_NAME;
    public static String CLM_TITLE_ELEMENT_TYPE;
    public static String CLM_TITLE_PERIPHERAL;

    public static String AUTO_MAP_ERROR;

    // Tab Titles
    public static String MAPPING_PAGE_TITLE;
    public static String MAPPING_PAGE_LIST_NAME;
    public static String SSIO_PAGE_TITLE;
    public static String SSIO_PAGE_LIST_NAME;
    public static String GPIO_PAGE_TITLE;
    public static String GPIO_PAGE_LIST_NAME;

    // SSIO Table
    public static String SSIO_INPUT;
    /**
     * Input and output length labels sit beside each direction's label; the GPIO group adds an
     * inverted column that the SSIO group lacks.
     */
    public static String SSIO_INPUT_LENGTH;
    public static String SSIO_OUTPUT;
    public static String SSIO_OUTPUT_LENGTH;
    public static String SSIO_COL_OBJECT;
    public static String SSIO_COL_INSTANCE;
    public static String SSIO_COL_ELEMENT;
    public static String SSIO_COL_TYPE;

    // GPIO Table
    public static String GPIO_INPUT;
    public static String GPIO_INPUT_LENGTH;
    public static String GPIO_OUTPUT;
    public static String GPIO_OUTPUT_LENGTH;
    public static String GPIO_COL_OBJECT;
    public static String GPIO_COL_INSTANCE;
    public static String GPIO_COL_ELEMENT;
    public static String GPIO_COL_TYPE;
    public static String GPIO_COL_INVERTED;
}
