/*
 * NLS message holder. The static block fills each public static String field from the localization
 * bundle, matching each field name to a key.
 */
package com.zalsania.netic.ui.editors.can;

import org.eclipse.osgi.util.NLS;

public class CANEditorMessages extends NLS {

	private static final String BUNDLE_NAME = "com.zalsania.netic.ui.localization.CanEditorMessages"; //$NON-NLS-1$

	public static String CAN_SETTINGS;
	public static String BIT_FRAME;
	public static String NODE_ID;
	public static String RES_MODIFIED_MESSAGE;
	public static String RES_MODIFIED_TITLE;
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, CANEditorMessages.class);
	}

	private CANEditorMessages() {
	}
	
}
