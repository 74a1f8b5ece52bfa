/*
 * Holds the localized texts used by the pin assignment export wizard and its page: the destination
 * label, tooltip and browse button, validation errors, the overwrite and error dialogs, and the
 * CSV header cells. The class only declares public static String fields, which the static
 * initializer fills.
 */
package com.zalsania.netic.ui.wizards.exportPinAssignment;

import com.zalsania.netic.ui.localization.LocalizationUtil;

import org.eclipse.osgi.util.NLS;

/**
 * Localizable strings for export pin assignment wizard.
 */
public class ExportPinAssignmentMessages extends NLS
{
	static {
		// Runs once when the class is loaded, before any field is read. The fields have no
		// initializers of their own, so each holds whatever this call assigns, and null otherwise.
		LocalizationUtil.initializeMessages(ExportPinAssignmentMessages.class);
	}

	
	public static String DESTINATION_LABEL;
	public static String DESTINATION_TOOLTIP;
	public static String BROWSE;
	public static String CSV_FILTER_NAME;
	public static String ERR_NO_OPEN_PROJECT;
	public static String ERR_NO_WRITE_PERMISSIONS;
	public static String ERR_NO_CREATE_PERMISSIONS;
	public static String ERR_SELECTED_DIRECTORY;
	public static String ERR_DIRECTORY_DOES_NOT_EXIST;
	public static String CONFIRM_TITLE;
	public static String OVERWRITE_QUESTION;
	public static String CSV_CONFIGURATION;
	public static String CSV_PIN_NUMBER_COLUMN;
	public static String CSV_SIGNAL_COLUMN;
	public static String EXPORT_PIN_ASSIGNMENT_TITLE;
	public static String EXPORT_PIN_ASSIGNMENT_DESCRIPTION;
	public static String EXPORT_PIN_ASSIGNMENT_WINDOW_TITLE;
	public static String EXPORT_PIN_ASSIGNMENT_ERROR_DIALOG_TITLE;
	public static String EXPORT_PIN_ASSIGNMENT_ERROR_DIALOG_MESSAGE;

}
