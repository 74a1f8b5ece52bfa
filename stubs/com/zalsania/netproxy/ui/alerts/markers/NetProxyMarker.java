// Stand-in for the maker's netProxy UI library (only the members this plug-in calls).
package com.zalsania.netproxy.ui.alerts.markers;

import com.zalsania.netproxy.core.IErrorableObject;
import com.zalsania.netproxy.core.validation.IValidationError;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;

/**
 * A workspace problem marker for one validation error of an errorable object. The marker keeps
 * the object under the attribute "IErrorableObject" and the error under "validationError", for the
 * marker resolutions.
 * <p>
 * The workspace checks attribute values (String, Integer, Boolean only) just for persistent marker
 * types; the netProxy marker types are not persistent, so the objects are kept as they are. A marker
 * the workspace refuses (e.g. while its tree is locked) is logged, and the methods then do nothing.
 */
public abstract class NetProxyMarker {

	private final Logger logger = Logger.getLogger(NetProxyMarker.class.getName());

	private IMarker marker;

	protected NetProxyMarker(String type, int severity, IResource resource, IErrorableObject object, IValidationError error) {
		try {
			marker = resource.createMarker(type, Map.of(IMarker.SEVERITY, severity, "IErrorableObject", object, //$NON-NLS-1$
					"validationError", error)); //$NON-NLS-1$
		} catch (CoreException e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
		}
	}

	public void setMessage(String message) {
		try {
			if (marker != null) {
				marker.setAttribute(IMarker.MESSAGE, message);
			}
		} catch (CoreException e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
		}
	}

	public void delete() {
		try {
			if (marker != null) {
				marker.delete();
			}
		} catch (CoreException e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
		}
	}
}
