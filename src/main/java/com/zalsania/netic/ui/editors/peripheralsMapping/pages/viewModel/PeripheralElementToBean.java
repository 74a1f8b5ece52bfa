/*
 * Converter that turns each peripheral mapping element into a new tree item tied to the editor
 * bean given at construction.
 */
package com.zalsania.netic.ui.editors.peripheralsMapping.pages.viewModel;

import com.zalsania.netic.core.model.peripherals.IPeripheralMappingElement;
import com.zalsania.netic.ui.editors.peripheralsMapping.PeripheralsMappingEditorBean;

import org.eclipse.core.databinding.conversion.Converter;
import org.eclipse.core.databinding.conversion.IConverter;

public class PeripheralElementToBean extends Converter implements IConverter {

	private PeripheralsMappingEditorBean bean;
	
	public PeripheralElementToBean(PeripheralsMappingEditorBean bean) {
		super(IPeripheralMappingElement.class, ElementPeripheralTreeItem.class);
		this.bean = bean;
	}

	@Override
	public Object convert(Object fromObject) {
		ElementPeripheralTreeItem element = new ElementPeripheralTreeItem(bean);
		// The cast throws ClassCastException for any other type, and every call yields a fresh
		// item rather than a shared one.
		element.setElement((IPeripheralMappingElement)fromObject);
		return element;
	}
}
