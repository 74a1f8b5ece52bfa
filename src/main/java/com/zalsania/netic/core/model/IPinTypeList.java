package com.zalsania.netic.core.model;

/**
 * The pin types of the chip.
 */
public interface IPinTypeList {

	/** The types of the pins the user assigns signals to. */
	IPinType[] getSelectableTypes();
}
