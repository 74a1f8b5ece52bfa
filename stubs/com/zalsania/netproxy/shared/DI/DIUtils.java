// Stand-in for the maker's netProxy shared library.
package com.zalsania.netproxy.shared.DI;

import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.ui.PlatformUI;
import org.osgi.framework.FrameworkUtil;

/**
 * Finds the Eclipse context to inject from.
 */
public class DIUtils {

	/**
	 * The workbench's active context while a workbench runs, else the service context of this
	 * bundle.
	 */
	public static IEclipseContext getActiveContext() {
		if (PlatformUI.isWorkbenchRunning())
			return PlatformUI.getWorkbench().getService(IEclipseContext.class).getActiveLeaf();
		return getEclipseContextFromBundleContext(DIUtils.class);
	}

	/**
	 * The OSGi service context of the bundle that holds the class.
	 */
	public static IEclipseContext getEclipseContextFromBundleContext(Class<?> cls) {
		return EclipseContextFactory.getServiceContext(FrameworkUtil.getBundle(cls).getBundleContext());
	}
}
