package com.zalsania.netic.ui.editors.ssioeditor;

import com.zalsania.netic.ui.localization.LocalizationUtil;

import org.eclipse.osgi.util.NLS;

/**
 * Localisation for the ssio config editor
 */
public class SSIOEditorMessages extends NLS {

  
  static {
    // The static fields below are filled from the localized message files when the class loads, so
    // each field name has to match a message key.
    LocalizationUtil.initializeMessages(SSIOEditorMessages.class);
  }

  /**
   * Form Dialog Messages
   */
  public static String OVERWRITE_CURRENT_VALUES;
  /** Warning */
  public static String ARE_YOU_SURE_OVERWRITE;
  /** Yes */
  public static String YES_LABEL;
  /** No */
  public static String NO_LABEL;

  /** Output shift timer */
  public static String LABEL_SHIFT_CYCLE_TIME;
  /** Section title */
  public static String SECTION_NAME_CONFIGS;
  /** Swap input */
  public static String CHECK_BTN_SWAP_INPUT;
  /** Swap Output */
  public static String CHECK_BTN_SWAP_OUTPUT;
  /** shift output on 1st update */
  public static String CHECK_BTN_SHIF_OUT_ON_1ST_UPDATE;
  /** Fail safe method */
  public static String LABEL_FAIL_SAFE_METHOD;
  /** Fail state release */
  public static String LABEL_FAIL_STATE_RELEASE;
  /** Watchdog time */
  public static String LABEL_WATCHDOG_TIME;
  /** Clock rate */
  public static String LABEL_CLOCK_RATE;
  /** The default button tooltip */
  public static String BTN_DEFAULT;
  /** The form title */
  public static String FORM_TITLE;

}
