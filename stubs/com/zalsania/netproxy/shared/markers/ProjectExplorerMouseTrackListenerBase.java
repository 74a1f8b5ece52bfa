// Stand-in for the maker's netProxy shared library.
package com.zalsania.netproxy.shared.markers;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.PopupDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IMarkerResolution2;

/**
 * Mouse track listener for the Project Explorer tree: when the mouse rests on an item, the
 * subclass decides which problem to show, and a popup shows its description with a link running
 * its resolution. The popup closes when the mouse goes back to the tree or leaves the popup.
 */
public abstract class ProjectExplorerMouseTrackListenerBase extends MouseTrackAdapter {

	private Tree tree;
	private PopupDialog popup;

	/**
	 * Handles the hovered item; the point is where a popup goes, in display coordinates.
	 */
	protected abstract void processTreeItem(TreeItem treeItem, Object workspaceElement, Point point)
			throws CoreException;

	@Override
	public void mouseHover(MouseEvent e) {
		tree = (Tree) e.widget;
		TreeItem item = tree.getItem(new Point(e.x, e.y));
		if (item == null)
			return;
		Rectangle bounds = item.getBounds();
		try {
			processTreeItem(item, item.getData(), tree.toDisplay(e.x, bounds.y + bounds.height));
		} catch (CoreException ex) {
			Logger.getLogger(getClass().getName()).log(Level.SEVERE, ex.getMessage(), ex);
		}
	}

	@Override
	public void mouseEnter(MouseEvent e) {
		closePopup();
	}

	@Override
	public void mouseExit(MouseEvent e) {
		if (popup != null && !popup.getShell().getBounds().contains(e.display.getCursorLocation()))
			closePopup();
	}

	/**
	 * Shows the resolution's description at the point, with its label as a link that runs it.
	 */
	protected void openPopupNotificationDialog(IMarkerResolution2 resolution, Point point) {
		closePopup();
		Display display = tree.getDisplay();
		popup = new PopupDialog(tree.getShell(), PopupDialog.HOVER_SHELLSTYLE, false, false, false, false, false,
				null, null) {
			private final Listener exitFilter = event -> {
				Shell shell = getShell();
				if (event.widget instanceof Control && ((Control) event.widget).getShell() == shell
						&& !shell.getBounds().contains(display.getCursorLocation()))
					close();
			};

			@Override
			protected Control createDialogArea(Composite parent) {
				Composite area = (Composite) super.createDialogArea(parent);
				new Label(area, SWT.WRAP).setText(resolution.getDescription());
				if (!resolution.getLabel().isEmpty()) {
					Link link = new Link(area, SWT.NONE);
					link.setText("<a>" + resolution.getLabel() + "</a>");
					link.addSelectionListener(SelectionListener.widgetSelectedAdapter(e -> {
						close();
						resolution.run(null);
					}));
				}
				display.addFilter(SWT.MouseExit, exitFilter);
				return area;
			}

			@Override
			protected Point getDefaultLocation(Point initialSize) {
				return point;
			}

			@Override
			public boolean close() {
				display.removeFilter(SWT.MouseExit, exitFilter);
				if (popup == this)
					popup = null;
				return super.close();
			}
		};
		popup.open();
	}

	private void closePopup() {
		if (popup != null)
			popup.close();
	}
}
