// Stand-in for the maker's netProxy shared library.
package com.zalsania.netproxy.shared.utils;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;

/**
 * The fonts of the maker's visual style, derived from the dialog font and kept by JFace's resource
 * manager of the current display.
 */
public class ZalsaniaFontManager {

	public static Font getNormalFont() {
		return font(SWT.NORMAL);
	}

	public static Font getNormalBoldFont() {
		return font(SWT.BOLD);
	}

	public static Font getNormalBoldItalicFont() {
		return font(SWT.BOLD | SWT.ITALIC);
	}

	public static Font getButtonFont() {
		return font(SWT.BOLD);
	}

	private static Font font(int style) {
		return JFaceResources.getResources()
				.create(JFaceResources.getFontDescriptor(JFaceResources.DIALOG_FONT).setStyle(style));
	}
}
