/*
 * Holds the localized UART editor texts. When the class loads, the static block makes NLS fill
 * each public static String field from the bundle entry that has the same key. The private
 * constructor prevents instances.
 */
package com.zalsania.netic.ui.editors.uart;

import org.eclipse.osgi.util.NLS;

public class UARTEditorMessages extends NLS {

	private static final String BUNDLE_NAME = 
		"com.zalsania.netic.ui.localization.UARTEditorMessages"; //$NON-NLS-1$
		

	public static String SECTION_TITLE;
	public static String BAUD_RATE;
	public static String STOP_BITS;
	public static String PARITY;
	public static String RES_MODIFIES_TITLE;
	public static String RES_MODIFIED_MESSAGE1;
	public static String RES_MODIFIED_MESSAGE2;
	
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, UARTEditorMessages.class);
	}

	private UARTEditorMessages() {}
}
