// Stand-in for WindowBuilder's generated ResourceManager helper.
package org.eclipse.wb.swt;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.DecorationOverlayIcon;
import org.eclipse.jface.viewers.IDecoration;
import org.eclipse.swt.graphics.Image;

/**
 * Adds plug-in images and decorated images to the cached SWT resources.
 */
public class ResourceManager extends SWTResourceManager {

	public static final int BOTTOM_LEFT = IDecoration.BOTTOM_LEFT;

	private static final Map<String, Image> pluginImages = new HashMap<>();
	private static final Map<List<Object>, Image> decoratedImages = new HashMap<>();

	/**
	 * The image at the path inside the plug-in; the missing-image marker if it isn't there.
	 */
	public static Image getPluginImage(String symbolicName, String path) {
		// A path that is not found gives the missing-image marker in this stub, unlike
		// WindowBuilder, which returns null.
		return pluginImages.computeIfAbsent(symbolicName + '/' + path,
				key -> ImageDescriptor.createFromURL(
						FileLocator.find(Platform.getBundle(symbolicName), IPath.fromPortableString(path), null))
						.createImage());
	}

	/**
	 * The base image with the decorator drawn over the given corner.
	 */
	public static Image decorateImage(Image baseImage, Image decorator, int corner) {
		return decoratedImages.computeIfAbsent(List.of(baseImage, decorator, corner),
				key -> new DecorationOverlayIcon(baseImage, ImageDescriptor.createFromImage(decorator), corner)
						.createImage());
	}

	public static void dispose() {
		pluginImages.values().forEach(Image::dispose);
		pluginImages.clear();
		decoratedImages.values().forEach(Image::dispose);
		decoratedImages.clear();
		SWTResourceManager.dispose();
	}
}
