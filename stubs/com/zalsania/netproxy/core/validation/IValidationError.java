// Stand-in for the maker's netProxy library (only the members this plug-in calls).
package com.zalsania.netproxy.core.validation;

/**
 * A validation error or warning; its id names the message that describes it.
 */
public interface IValidationError {

	String getErrorId();

	boolean isWarning();
}
