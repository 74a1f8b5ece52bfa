/*
 * Renders a viewer cell from one observed property of each row: the value becomes the cell text, a
 * given font is switched on or off for that row, and an edit icon can be shown. The font choice
 * comes from a predicate when one is given; otherwise it comes from a second observed property
 * that must hold a Boolean. Both constructors build their observable maps over the content
 * provider's known-elements set, so a property change on any shown row relabels that cell.
 */
package com.zalsania.netic.ui.editors.peripheralsMapping.pages;

import com.zalsania.netproxy.shared.utils.ObservablesHelper;

import java.util.function.Predicate;

import org.eclipse.core.databinding.conversion.Converter;
import org.eclipse.core.databinding.observable.set.IObservableSet;
import org.eclipse.jface.databinding.viewers.ObservableMapCellLabelProvider;
import org.eclipse.jface.viewers.LabelProviderChangedEvent;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.wb.swt.ResourceManager;

public class FontValueLabelProvider extends ObservableMapCellLabelProvider {

	private Converter converter;
	private Font font;
	private Predicate<Object> predicate;
	private boolean useEditableImage = true;
	/**
	 * Static, so every instance shares one plugin image loaded when the class is first used.
	 */
	private static final Image editableImage = ResourceManager.getPluginImage("com.zalsania.netic.ui", "icons/edit.png");

	public FontValueLabelProvider(IObservableSet observableSet, String propElemValue,
			Predicate<Object> predicate, Converter converter, Font font) {
		// With a predicate, only one property is observed, because the predicate alone decides the
		// font.
		super(ObservablesHelper.createObservableMap(propElemValue, observableSet));
		this.predicate = predicate;
		this.converter = converter;
		this.font = font;
	}
	
	public FontValueLabelProvider(IObservableSet observableSet, String propElemValue, String propUseFont, Converter converter, Font font) {
		// Observes two properties: slot 0 holds the displayed value and slot 1 the font flag; the
		// predicate stays null, so update reads slot 1.
		super(ObservablesHelper.createObservableMaps(new String[] { propElemValue, propUseFont }, observableSet));
		this.converter = converter;
		this.font = font;
	}
	
	public void setConverter(Converter converter) {
		this.converter = converter;
		// Firing a change event for this provider makes the viewer relabel its cells with the new
		// converter.
		this.fireLabelProviderChanged(new LabelProviderChangedEvent(this));
	}

	public void setUseEditableImage(boolean useEditableImage) {
		this.useEditableImage = useEditableImage;
	}

	@Override
	public void update(ViewerCell cell) {
		Object element = cell.getElement();
		Object value = this.attributeMaps[0].get(element);
		// A null value shows as an empty string; otherwise the converter's result must be a
		// String, because it is cast.
		cell.setText(value == null ? "" : this.converter == null ? value.toString() : (String) this.converter.convert(value));
		
		boolean useFont = false;
		if (this.predicate != null) {
			useFont = this.predicate.test(element);
		} else {
			// A null or non-Boolean value leaves the font off.
			Object propValueUseFont = attributeMaps[1].get(element);
			if (propValueUseFont instanceof Boolean)
				useFont = (Boolean) propValueUseFont;
		}
		
		// Passing null restores the viewer's default font, so a reused cell does not keep the
		// special font of an earlier row.
		if (useFont)
			cell.setFont(this.font);
		else
			cell.setFont(null);
		
		// The image is reset as well, since a reused cell would otherwise keep the edit icon.
		cell.setImage(this.useEditableImage ? editableImage : null);
	}

}
