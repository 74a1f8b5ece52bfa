/*
 * Supplies the text, icon and foreground color for each cell of a tree of TreeElement nodes,
 * marking the signals that appear in a caller-supplied set of used signals. update is the entry
 * point: it asks getText, getImage and getForegroudColor about the element and pushes the results
 * into the cell. Icons are loaded on first use and cached in fields. The used-signal set is stored
 * by reference, so changes the caller makes to it show on the next update.
 */
package com.zalsania.netic.ui.editors.pinAssignment;

import com.zalsania.netic.core.model.IComSignal;

import java.util.Set;

import org.eclipse.jface.viewers.StyledCellLabelProvider;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;
import org.eclipse.wb.swt.ResourceManager;

public class PinConfigurationTreeLabelProvider extends StyledCellLabelProvider {

	/**
	 * Each image field stays null until its getter first runs, and is reused after that.
	 */
	private Image usedImage;
	private Image notUsedImage;
	private Image folderImage;
	private Image pinImage;
	private Set<IComSignal> usedSignals;

	private Image getUsedImage() {
		if (usedImage == null)
			usedImage = ResourceManager.getPluginImage("com.zalsania.netic.ui", "icons/delete_small.gif");
		return usedImage;
	}

	private Image getNotUsedImage() {
		if (notUsedImage == null)
			notUsedImage = ResourceManager.getPluginImage("com.zalsania.netic.ui", "icons/add_small.gif");
		return notUsedImage;
	}

	private Image getFolderImage() {
		if (folderImage == null) {
			folderImage = PlatformUI.getWorkbench().getSharedImages().getImage(ISharedImages.IMG_OBJ_FOLDER);
		}
		return folderImage;
	}

	private Image getPinImage() {
		if (pinImage == null)
			pinImage = ResourceManager.getPluginImage("com.zalsania.netic.ui", "icons/netic_pin_assignment.png");
		return pinImage;
	}

	/**
	 * Signals found in usedSignals are drawn in the dark shadow color, while folders and unused
	 * signals get the normal widget foreground.
	 */
	public Color getForegroudColor(Object element) {
		if (element instanceof TreeElementSignal) {
			if (usedSignals.contains(((TreeElementSignal) element).getSignal())) {
				return ResourceManager.getColor(SWT.COLOR_WIDGET_DARK_SHADOW);
			}
		}
		return ResourceManager.getColor(SWT.COLOR_WIDGET_FOREGROUND);

	}

	public PinConfigurationTreeLabelProvider(Set<IComSignal> usedSignals) {
		this.usedSignals = usedSignals;
	}

	/**
	 * Folders get the shared workbench folder icon. A signal gets the pin icon with a bottom-left
	 * overlay: the delete overlay if it is in usedSignals, and the add overlay otherwise. Anything
	 * else gets no image, as does any signal while usedSignals is null.
	 */
	public Image getImage(Object element) {
		if (element instanceof TreeElementFolder)
			return getFolderImage();
		if (element instanceof TreeElementSignal && usedSignals != null) {
			if (usedSignals.contains(((TreeElementSignal) element).getSignal())) {
				return ResourceManager.decorateImage(getPinImage(), getUsedImage(), ResourceManager.BOTTOM_LEFT);
			}
			return ResourceManager.decorateImage(getPinImage(), getNotUsedImage(), ResourceManager.BOTTOM_LEFT);
		}
		return null;
	}

	/**
	 * The cast means every element in the tree must be a TreeElement.
	 */
	public String getText(Object element) {
		return ((TreeElement) element).getLabel();
	}

	@Override
	public void update(ViewerCell cell) {
		Object element = cell.getElement();
		cell.setText(getText(element));
		cell.setImage(getImage(element));
		cell.setForeground(getForegroudColor(element));

		// The text, image and color are set on the cell before the superclass update runs.
		super.update(cell);
	}
}
