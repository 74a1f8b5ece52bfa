/*
 * A tree node wrapping one communication signal and labelled with that signal's name; the label
 * provider checks this signal against its set of used signals.
 */
package com.zalsania.netic.ui.editors.pinAssignment;

import com.zalsania.netic.core.model.IComSignal;

public class TreeElementSignal extends TreeElement {

	private final IComSignal signal;

	public TreeElementSignal(TreeElement parent, IComSignal signal) {
		super(parent);
		this.signal = signal;
	}

	public IComSignal getSignal() {
		return signal;
	}

	public String getLabel() {
		return signal.getName();
	}
}
