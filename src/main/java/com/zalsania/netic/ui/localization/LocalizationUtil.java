/*
 * Loads NLS message bundles whose names sit in this class's package, keyed by a class's simple
 * name or by a given file name.
 */
package com.zalsania.netic.ui.localization;

import org.eclipse.osgi.util.NLS;

public class LocalizationUtil
{
	public static void initializeMessages(Class< ? > clazz)
	{
		NLS.initializeMessages(LocalizationUtil.composeBundleName(clazz), clazz);
	}

	public static void initializeMessages(String fileName, Class< ? > clazz)
	{
		NLS.initializeMessages(LocalizationUtil.class.getPackage().getName() + "." + fileName, clazz);
	}

	public static String composeBundleName(Class< ? > clazz)
	{
		// A class named Messages maps to this package plus ".Messages", wherever that class itself
		// lives.
		return LocalizationUtil.class.getPackage().getName() + "." + clazz.getSimpleName();
	}
}
