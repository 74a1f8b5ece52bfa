package com.zalsania.netic.ui.editors.startup;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;

/**
 * Makes one Color per RGB value and keeps it until dispose().
 */
public class ColorManager {
	private Map<RGB, Color> colors = new HashMap<RGB, Color>();

	public Color getColor(RGB rgb) {
		// RGB compares by value, so equal colours share one Color.
		return colors.computeIfAbsent(rgb, Color::new);
	}

	/**
	 * Every Color handed out must no longer be used after this.
	 */
	public void dispose() {
		for (Color color : colors.values()) {
			color.dispose();
		}
	}
}
