/*
 * Builds cell tooltips. It reads a ValidationResult from each row's warning property and, only
 * when that result's error is an AutoMapMultiplePeripheralsValidationError, formats the error's
 * peripheral names into the auto-map message. Every other case gives no tooltip.
 */
package com.zalsania.netic.ui.editors.peripheralsMapping.pages;

import com.zalsania.netic.core.model.peripherals.AutoMapMultiplePeripheralsValidationError;
import com.zalsania.netic.ui.editors.peripheralsMapping.PeripheralsMappingEditorMessages;
import com.zalsania.netproxy.core.validation.ValidationResult;
import com.zalsania.netproxy.ui.editors.editingSupport.NetProxyCellLabelProvider;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.core.databinding.observable.set.IObservableSet;

/**
 * used to make the tooltip listing the peripherals of an auto map error appear
 *
 */
public class PeripheralsCellLabelProvider extends NetProxyCellLabelProvider {

	public PeripheralsCellLabelProvider(IObservableSet observableSet, String propertyName, String warningPropertyName) {
		// The constructor takes the observable set first, but the superclass receives it last.
		super(propertyName, warningPropertyName, observableSet);
	}

	public String getToolTipText(Object element) {
		// With no warning property there is nothing to read, so no tooltip is shown.
		if (valueWarningProperty == null)
			return null;

		ValidationResult vr = null;
		if (valueWarningProperty != null) {
			vr = (ValidationResult) valueWarningProperty.getValue(element);
		}

		if ((vr != null) && !vr.isOk()) {
			if (vr.getError() instanceof AutoMapMultiplePeripheralsValidationError) {
				AutoMapMultiplePeripheralsValidationError error = (AutoMapMultiplePeripheralsValidationError) vr.getError();
				// For peripherals A and B this yields "A, B", passed as the only format argument.
				String peripheralNames = StringUtils.join(error.getPeripherals(), ", ");
				return String.format(PeripheralsMappingEditorMessages.AUTO_MAP_ERROR, peripheralNames);
			}
		}
		// Reached for a null result, an OK result, or any other error type.
		return null;
	}
}
