/*
 * Holds the pin-assignment editor's localized texts as public static String fields, set in the
 * static initializer through LocalizationUtil.initializeMessages for this class.
 */
package com.zalsania.netic.ui.editors.pinAssignment;

import com.zalsania.netic.ui.localization.LocalizationUtil;

import org.eclipse.osgi.util.NLS;

public class PinAssignmentMessages extends NLS {

	public static String ACTIVE_CONFIGURATION_LABEL;
	/**
	 * These three entries become the combo items in this order, matching configuration indices 0,
	 * 1 and 2.
	 */
	public static String COMBO_NIC50RE_COMPATIBLE;
	public static String COMBO_SPM_HOST_IFACE;
	public static String COMBO_CUSTOMER;
	public static String SIGNAL_LABEL_TOOLTIP;
	public static String DECORATION_TEXT;
	public static String MAIN_COMPOSITE_TOOLTIP;
	public static String TREE_TOOLTIP;
	public static String FORM_TITLE;
	public static String APPLY_CHANGES;
	public static String APPLY_CHANGES_TOOLTIP;
	public static String REMOVE_SIGNAL;
	public static String AUTOMAPPING_OVERWRITE_TITLE;
	public static String AUTOMAPPING_OVERWRITE_MESSAGE;
	public static String RES_MODIFIED_TITLE;
	public static String RES_MODIFIED_MESSAGE;
	public static String AFFECTED_DIALOG_MESSAGE;
	public static String AFFECTED_DIALOG_TITLE;

	
	static {
		// initialize resource bundle
		LocalizationUtil.initializeMessages(PinAssignmentMessages.class);
	}
}
