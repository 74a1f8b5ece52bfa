package com.zalsania.netic.core.model;

/**
 * The kind of an editable pin: the standards whose signals the pin can carry.
 */
public interface IPinType {

	int getId();

	String getName();

	/**
	 * The standards are in the order of the pin type's line in the data file.
	 */
	IComStandard[] getStandarts();
}
