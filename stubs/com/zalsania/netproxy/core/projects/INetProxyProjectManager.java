// Stand-in for the maker's netProxy library (only the members this plug-in calls).
package com.zalsania.netproxy.core.projects;

import java.beans.PropertyChangeListener;

/**
 * OSGi service giving the netProxy project of the workspace. It fires "netProxyProject" (old and
 * new project) each time the project's application file is read again.
 */
public interface INetProxyProjectManager {

	/**
	 * @return the project read from the first open workspace project holding
	 *         {@link NetProxyProject#FILE_NAME}, or null if there is none or it has errors
	 */
	NetProxyProject getProject();

	void addPropertyChangeListener(String propertyName, PropertyChangeListener listener);

	void removePropertyChangeListener(String propertyName, PropertyChangeListener listener);
}
