/*
 * Plug-in activator that keeps a static reference to the running instance and owns resources used
 * across the plug-in. The constructor injects fields from the shared DI context. start publishes
 * the instance, sets up logging and builds an AlertsManager through injection. stop tears these
 * down and calls the superclass last. A lazily created FormColors object is handed out by
 * getFormColors and lives until stop disposes it.
 */
package com.zalsania.netic.ui;

import com.zalsania.common.util.logging.PluginLogHelper;
import com.zalsania.netic.ui.alerts.AlertsManager;
import com.zalsania.netproxy.shared.DI.DIUtils;

import java.util.logging.Level;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.jface.viewers.IOpenListener;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.forms.FormColors;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.eclipse.wb.swt.ResourceManager;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class NetIcPlugin extends AbstractUIPlugin {

	// ====================================================
	// constants
	// ====================================================
	public static final String PLUGIN_ID = "com.zalsania.netic.ui";

	public static final String COM_ZALSANIA_NETIC_UI_ACTIVITY = "com.zalsania.netic.ui.activity";

	// ====================================================
	// members
	// ====================================================

	// The shared instance
	private static NetIcPlugin plugin;

	/**
	 * Static and created on first request, so all callers share one instance; null until then and
	 * again after stop.
	 */
	private static FormColors fFormColors;

	IOpenListener openListener;

	private AlertsManager alertsManager;

	// ====================================================
	// constructor
	// ====================================================
	/**
	 * The constructor
	 */
	public NetIcPlugin() {
		ContextInjectionFactory.inject(this, DIUtils.getActiveContext());
	}

	// ====================================================
	// methods
	// ====================================================
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.plugin.AbstractUIPlugin#start(org.osgi.framework.BundleContext)
	 */
	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;

		PluginLogHelper.configureLogger(this, Level.INFO, true);

		// Built from the bundle's OSGi service context rather than the active DI context the
		// constructor uses, so its dependencies resolve from that context.
		alertsManager = ContextInjectionFactory.make(AlertsManager.class,
		    EclipseContextFactory.getServiceContext(context));
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.plugin.AbstractUIPlugin#stop(org.osgi.framework.BundleContext)
	 */
	@Override
	public void stop(BundleContext context) throws Exception {
		if (alertsManager != null) {
			alertsManager.dispose();
			alertsManager = null;
		}

		ResourceManager.dispose();
		if (fFormColors != null) {
			fFormColors.dispose();
			fFormColors = null;
		}

		// Cleared before super.stop, so getDefault returns null once the plug-in is stopping.
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance
	 * @return the shared instance
	 */
	public static NetIcPlugin getDefault() {
		return plugin;
	}

	/**
	 * The display passed on the first call creates the colors, and later display arguments are
	 * ignored while the cached instance exists. markShared keeps form toolkits from disposing
	 * these shared colors, which leaves disposal to stop.
	 */
	public static FormColors getFormColors(Display display) {
		if (fFormColors == null) {
			fFormColors = new FormColors(display);
			fFormColors.markShared();
		}
		return fFormColors;
	}

}
