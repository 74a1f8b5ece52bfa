// Stand-in for the maker's common library (com.zalsania.common.util).
package com.zalsania.common.util.logging;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;

/**
 * Routes the java.util.logging records of a plug-in's classes (loggers named after classes below
 * the plug-in id) to the plug-in's Eclipse log.
 */
public class PluginLogHelper {

	/** Keeps the configured loggers reachable; the log manager holds loggers only weakly. */
	private static final Map<String, Logger> LOGGERS = new HashMap<>();

	public static void configureLogger(Plugin plugin, Level level, boolean useParentHandlers) {
		String id = plugin.getBundle().getSymbolicName();
		Logger logger = Logger.getLogger(id);
		for (Handler handler : logger.getHandlers()) {
			if (handler instanceof EclipseLogHandler)
				logger.removeHandler(handler);
		}
		logger.addHandler(new EclipseLogHandler(plugin, id));
		logger.setLevel(level);
		logger.setUseParentHandlers(useParentHandlers);
		LOGGERS.put(id, logger);
	}

	private static class EclipseLogHandler extends Handler {
		private final Plugin plugin;
		private final String id;

		EclipseLogHandler(Plugin plugin, String id) {
			this.plugin = plugin;
			this.id = id;
		}

		@Override
		public void publish(LogRecord record) {
			int value = record.getLevel().intValue();
			int severity = value >= Level.SEVERE.intValue() ? IStatus.ERROR
					: value >= Level.WARNING.intValue() ? IStatus.WARNING : IStatus.INFO;
			plugin.getLog().log(new Status(severity, id, String.valueOf(record.getMessage()), record.getThrown()));
		}

		@Override
		public void flush() {
		}

		@Override
		public void close() {
		}
	}
}
