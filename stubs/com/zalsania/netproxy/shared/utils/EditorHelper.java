// Stand-in for the maker's netProxy shared library.
package com.zalsania.netproxy.shared.utils;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;

public class EditorHelper {

	/**
	 * Closes the editor later in the UI thread, so it may be called from any thread and from
	 * listeners of the editor's own model.
	 */
	public static void closeEditorInUI(IEditorPart editor, boolean save) {
		Display.getDefault().asyncExec(() -> {
			// An editor already closed, e.g. one told of its own disposal, has no page any more.
			if (editor.getSite().getPage() != null) {
				editor.getSite().getPage().closeEditor(editor, save);
			}
		});
	}
}
