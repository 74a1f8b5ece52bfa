// Stand-in for the maker's netProxy shared library.
package com.zalsania.netproxy.shared.visualstyle;

import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

/**
 * A decoration showing a close image; clicking it notifies the selection listeners, with the
 * decoration as the event's data.
 */
public class CloseControlDecoration extends ControlDecoration {

	public CloseControlDecoration(Control control, int position, Composite composite) {
		super(control, position, composite);
		setImage(PlatformUI.getWorkbench().getSharedImages().getImage(ISharedImages.IMG_ELCL_REMOVE));
	}
}
