// Stand-in for the maker's netProxy UI library (only the members this plug-in calls).
package com.zalsania.netproxy.ui.editors.editingSupport;

import com.zalsania.netproxy.core.validation.ValidationResult;
import com.zalsania.netproxy.shared.utils.ObservablesHelper;

import java.util.function.Predicate;

import org.eclipse.core.databinding.beans.BeanProperties;
import org.eclipse.core.databinding.observable.set.IObservableSet;
import org.eclipse.core.databinding.property.value.IValueProperty;
import org.eclipse.jface.databinding.viewers.ObservableMapCellLabelProvider;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;
import org.eclipse.wb.swt.ResourceManager;

/**
 * Shows a bean property of the elements, updated as it changes. With a warning property (holding a
 * {@link ValidationResult}) a failed result shows a warning image; otherwise the rows the edit
 * image predicate accepts show an edit image.
 */
@SuppressWarnings("rawtypes")
public class NetProxyCellLabelProvider extends ObservableMapCellLabelProvider {

	/**
	 * The warning property, or null without one.
	 */
	protected IValueProperty valueWarningProperty;

	private Predicate<Object> editImagePredicate = o -> false;

	public NetProxyCellLabelProvider(IObservableSet knownElements, String propertyName) {
		super(ObservablesHelper.createObservableMap(propertyName, knownElements));
	}

	public NetProxyCellLabelProvider(String propertyName, String warningPropertyName, IObservableSet knownElements) {
		super(ObservablesHelper.createObservableMaps(new String[] { propertyName, warningPropertyName }, knownElements));
		valueWarningProperty = BeanProperties.value(warningPropertyName);
	}

	public void setEditImagePredicate(Predicate<Object> editImagePredicate) {
		this.editImagePredicate = editImagePredicate;
	}

	@Override
	public void update(ViewerCell cell) {
		Object element = cell.getElement();
		Object value = attributeMaps[0].get(element);
		cell.setText(value == null ? "" : value.toString()); //$NON-NLS-1$
		Image image = null;
		Object warning = valueWarningProperty == null ? null : valueWarningProperty.getValue(element);
		if (warning instanceof ValidationResult && !((ValidationResult) warning).isOk()) {
			image = PlatformUI.getWorkbench().getSharedImages().getImage(ISharedImages.IMG_OBJS_WARN_TSK);
		} else if (editImagePredicate.test(element)) {
			image = ResourceManager.getPluginImage("com.zalsania.netic.ui", "icons/edit.png"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		cell.setImage(image);
	}
}
