/*
 * Converts a fail-safe method to its display text, for example HLS to "Hold Last State"; any other
 * constant or input type is returned unchanged rather than as a String.
 */
package com.zalsania.netic.ui.editors.ssioeditor;

import com.zalsania.netic.core.model.ssio.ISSIOConfiguration.FailSafeMethod;

import org.eclipse.core.databinding.conversion.Converter;

public class FailSafeMethodToString extends Converter {

	public FailSafeMethodToString() {
		super(FailSafeMethod.class, String.class);
	}

	@Override
	public Object convert(Object fromObject) {
		if (fromObject instanceof FailSafeMethod) {
			switch ((FailSafeMethod)fromObject) {
			case Clear:
				return "Clear";
			case Set:
				return "Set";
			case HLS:
				return "Hold Last State";
			default:
				break;
			}
		}
		return fromObject;
	}
}
