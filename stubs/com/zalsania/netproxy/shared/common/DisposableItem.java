// Stand-in for the maker's library com.zalsania.netproxy.shared.
package com.zalsania.netproxy.shared.common;

import com.zalsania.common.util.AbstractBean;

/**
 * A bean with a life time: the first dispose() marks it disposed and fires "disposed" to its
 * listeners.
 */
public abstract class DisposableItem extends AbstractBean {

	private boolean disposed;

	public void dispose() {
		boolean wasDisposed = disposed;
		disposed = true;
		firePropertyChange("disposed", wasDisposed, true);
	}

	public boolean isDisposed() {
		return disposed;
	}
}
