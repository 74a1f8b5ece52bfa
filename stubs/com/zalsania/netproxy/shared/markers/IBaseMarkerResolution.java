// Stand-in for the maker's netProxy shared library.
package com.zalsania.netproxy.shared.markers;

import org.eclipse.ui.IMarkerResolution2;

/**
 * A resolution of a netProxy problem marker, also shown in the Project Explorer's hover popup.
 */
public interface IBaseMarkerResolution extends IMarkerResolution2 {
}
