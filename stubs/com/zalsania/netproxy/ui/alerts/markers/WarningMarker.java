// Stand-in for the maker's netProxy UI library (only the members this plug-in calls).
package com.zalsania.netproxy.ui.alerts.markers;

import com.zalsania.netproxy.core.IErrorableObject;
import com.zalsania.netproxy.core.validation.IValidationError;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;

/**
 * Problem marker of severity warning.
 */
public class WarningMarker extends NetProxyMarker {

	public static final String TYPE = "com.zalsania.netproxy.ui.markers.warning"; //$NON-NLS-1$

	public WarningMarker(IResource resource, IErrorableObject object, IValidationError error) {
		super(TYPE, IMarker.SEVERITY_WARNING, resource, object, error);
	}
}
