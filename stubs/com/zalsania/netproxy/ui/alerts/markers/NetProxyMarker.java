// Stand-in for the maker's netProxy UI library (only the members this plug-in calls).
package com.zalsania.netproxy.ui.alerts.markers;

import com.zalsania.netproxy.core.IErrorableObject;
import com.zalsania.netproxy.core.validation.IValidationError;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.ICoreRunnable;
import org.eclipse.core.runtime.jobs.Job;

/**
 * A workspace problem marker for one validation error of an errorable object. The marker keeps
 * the object under the attribute "IErrorableObject" and the error under "validationError", for the
 * marker resolutions.
 * <p>
 * The workspace checks attribute values (String, Integer, Boolean only) just for persistent marker
 * types; the netProxy marker types are not persistent, so the objects are kept as they are.
 * <p>
 * The workspace refuses marker changes while its tree is locked, as in a resource change listener
 * (a changed application file updates the mapping there); a job then brings the workspace marker
 * to this object's state, and does so for all changes until it is through.
 */
public abstract class NetProxyMarker {

	private final Logger logger = Logger.getLogger(NetProxyMarker.class.getName());

	private final String type;
	private final IResource resource;
	private final Map<String, Object> attributes = new ConcurrentHashMap<>();
	private final Job job = Job.createSystem("Update problem marker", (ICoreRunnable) monitor -> update()); //$NON-NLS-1$
	private volatile boolean deleted;
	private IMarker marker;

	protected NetProxyMarker(String type, int severity, IResource resource, IErrorableObject object, IValidationError error) {
		this.type = type;
		this.resource = resource;
		attributes.putAll(Map.of(IMarker.SEVERITY, severity, "IErrorableObject", object, "validationError", error)); //$NON-NLS-1$ //$NON-NLS-2$
		apply();
	}

	public void setMessage(String message) {
		attributes.put(IMarker.MESSAGE, message);
		apply();
	}

	public void delete() {
		deleted = true;
		apply();
	}

	private void apply() {
		if (resource.getWorkspace().isTreeLocked() || job.getState() != Job.NONE) {
			job.schedule();
		} else {
			update();
		}
	}

	private void update() {
		try {
			if (deleted) {
				if (marker != null) {
					marker.delete();
				}
			} else if (marker == null) {
				marker = resource.createMarker(type, attributes);
			} else {
				marker.setAttributes(attributes);
			}
		} catch (CoreException e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
		}
	}
}
