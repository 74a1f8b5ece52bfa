// Stand-in for the maker's netProxy library (only the members this plug-in calls).
package com.zalsania.netproxy.core.validation;

/**
 * Result of a validation: ok, or failed with an error.
 */
public class ValidationResult {

	public static final ValidationResult OK = new ValidationResult(null);

	private final IValidationError error;

	/**
	 * @param error the error, or null for an ok result
	 */
	public ValidationResult(IValidationError error) {
		this.error = error;
	}

	public boolean isOk() {
		return error == null;
	}

	public IValidationError getError() {
		return error;
	}
}
