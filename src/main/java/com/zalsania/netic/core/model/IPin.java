package com.zalsania.netic.core.model;

/**
 * A pin of the chip within one pin configuration. Pins with a fixed signal have no type and are not
 * editable.
 */
public interface IPin {

	IComSignal getSignal();

	void setSignal(IComSignal signal);

	/**
	 * This is the same as setting null, so it reports the change too.
	 */
	void clearSignal();

	/**
	 * True if this editable pin can carry the signal: its type has the signal's standard and, for a
	 * standard with an auto-map, the auto-map puts the signal on this pin. Any editable pin can be
	 * cleared (null).
	 */
	boolean canSetSignal(IComSignal signal);

	boolean isEditable();

	/**
	 * Null for a pin with a fixed signal.
	 */
	IPinType getType();
}
