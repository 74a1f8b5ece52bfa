// Stand-in for WindowBuilder's generated databinding helper.
package org.eclipse.wb.rcp.databinding;

import java.util.Objects;
import java.util.stream.Stream;

import org.eclipse.core.databinding.beans.BeanProperties;
import org.eclipse.core.databinding.observable.map.IObservableMap;
import org.eclipse.core.databinding.observable.set.IObservableSet;
import org.eclipse.jface.databinding.viewers.ObservableMapLabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Labels tree elements by their text and image bean properties, updated as they change; a null
 * property name gives no text or no image.
 */
@SuppressWarnings("rawtypes")
public class TreeObservableLabelProvider extends ObservableMapLabelProvider {

	private final IObservableMap textMap;
	private final IObservableMap imageMap;

	public TreeObservableLabelProvider(IObservableSet allElements, Class beanClass, String textProperty, String imageProperty) {
		this(observe(allElements, beanClass, textProperty), observe(allElements, beanClass, imageProperty));
	}

	private TreeObservableLabelProvider(IObservableMap textMap, IObservableMap imageMap) {
		super(Stream.of(textMap, imageMap).filter(Objects::nonNull).toArray(IObservableMap[]::new));
		this.textMap = textMap;
		this.imageMap = imageMap;
	}

	private static IObservableMap observe(IObservableSet allElements, Class beanClass, String property) {
		return property == null ? null : BeanProperties.value(beanClass, property).observeDetail(allElements);
	}

	@Override
	public String getText(Object element) {
		return textMap == null ? "" : Objects.toString(textMap.get(element), ""); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
	public Image getImage(Object element) {
		return imageMap == null ? null : (Image) imageMap.get(element);
	}
}
