// Stand-in for the maker's netProxy library (only the members this plug-in calls).
package com.zalsania.netproxy.core;

/**
 * An object that can have validation errors, for which problem markers are made.
 */
public interface IErrorableObject {
}
