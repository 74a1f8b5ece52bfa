// Stand-in for the maker's netProxy shared library.
package com.zalsania.netproxy.shared.visualstyle;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * A push button in the maker's visual style, as a composite around an SWT button.
 */
public class CanvasButton extends Composite {

	private final Button button;

	public CanvasButton(Composite parent, int style) {
		super(parent, style);
		setLayout(new FillLayout());
		button = new Button(this, SWT.PUSH);
		// used when a caller gives the composite a grid layout
		button.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
	}

	public void setText(String text) {
		button.setText(text);
	}

	@Override
	public void setFont(Font font) {
		super.setFont(font);
		button.setFont(font);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		button.setEnabled(enabled);
	}

	public void addSelectionListener(SelectionListener listener) {
		button.addSelectionListener(listener);
	}
}
