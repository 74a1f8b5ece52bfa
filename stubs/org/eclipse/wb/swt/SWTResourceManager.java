// Stand-in for WindowBuilder's generated SWTResourceManager helper.
package org.eclipse.wb.swt;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

/**
 * Caches colours and class path images of the current display until {@link #dispose()}.
 */
public class SWTResourceManager {

	private static final Map<RGB, Color> colors = new HashMap<>();
	private static final Map<String, Image> images = new HashMap<>();

	public static Color getColor(int systemColorID) {
		return Display.getCurrent().getSystemColor(systemColorID);
	}

	public static Color getColor(int r, int g, int b) {
		return colors.computeIfAbsent(new RGB(r, g, b), rgb -> new Color(Display.getCurrent(), rgb));
	}

	/**
	 * Loads the image at the path relative to the class; null if there is no such resource.
	 */
	public static Image getImage(Class<?> clazz, String path) {
		// A path that is not found gives null in this stub, unlike WindowBuilder, which returns a
		// missing-image marker.
		String key = clazz.getName() + '|' + path;
		Image image = images.get(key);
		if (image == null) {
			try (InputStream in = clazz.getResourceAsStream(path)) {
				if (in == null)
					return null;
				image = new Image(Display.getCurrent(), in);
			} catch (IOException e) {
				return null;
			}
			images.put(key, image);
		}
		return image;
	}

	public static void dispose() {
		colors.values().forEach(Color::dispose);
		colors.clear();
		images.values().forEach(Image::dispose);
		images.clear();
	}
}
