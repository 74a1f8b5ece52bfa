// Stand-in for the maker's netProxy shared library.
package com.zalsania.netproxy.shared.utils;

import org.eclipse.swt.graphics.Color;

/**
 * The colours of the maker's visual style.
 */
public class ZalsaniaColorManager {

	private static final ZalsaniaColorManager instance = new ZalsaniaColorManager();

	private final Color darkGray = new Color(225, 225, 225);
	private final Color lightGray = new Color(242, 242, 242);
	private final Color label = new Color(50, 50, 50);

	public static ZalsaniaColorManager getInstance() {
		return instance;
	}

	public Color getDarkGrayColor() {
		return darkGray;
	}

	public Color getLightGrayColor() {
		return lightGray;
	}

	public Color getLabelColor() {
		return label;
	}
}
