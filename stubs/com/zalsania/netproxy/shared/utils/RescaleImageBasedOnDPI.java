// Stand-in for the maker's netProxy shared library.
package com.zalsania.netproxy.shared.utils;

import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;

public class RescaleImageBasedOnDPI {

	/**
	 * Scales the image by the device's DPI over 96. Returns the same image when no scaling is
	 * needed, else a new image the caller disposes.
	 */
	public static Image rescaleImage(Image image) {
		Device device = image.getDevice();
		int dpi = device.getDPI().x;
		if (dpi <= 96)
			return image;
		ImageData data = image.getImageData();
		return new Image(device, data.scaledTo(data.width * dpi / 96, data.height * dpi / 96));
	}
}
