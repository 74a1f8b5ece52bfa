/*
 * Builds the perspective's initial layout: a folder to the left of the editor area that holds the
 * Project Explorer view.
 */
package com.zalsania.netic.ui;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class NetIcPerspectiveFactory implements IPerspectiveFactory {

    @Override
    public void createInitialLayout(IPageLayout layout) {
        String editorArea = layout.getEditorArea();

        // The 0.25f ratio gives this folder a quarter of the space beside the editor area.
        IFolderLayout left = layout.createFolder("left", IPageLayout.LEFT, 0.25f, editorArea);
        left.addView("org.eclipse.ui.navigator.ProjectExplorer");
    }
}
