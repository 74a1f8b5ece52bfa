/*
 * Creates a plain SWT composite under the given parent with no style bits, no layout and no child
 * widgets.
 */
package com.zalsania.netic.ui.editors.peripheralsMapping.pages;

import com.zalsania.netic.ui.editors.peripheralsMapping.PeripheralsMappingEditorBean;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class CanPage extends Composite {

	public CanPage(Composite parent, PeripheralsMappingEditorBean parentBean) {
		super(parent, SWT.NONE);
	}

}
