/*
 * Text editor for Lua startup scripts. The constructor wires in the Lua viewer configuration and
 * document provider before the editor is initialised, and init titles the tab from the file's
 * project. dispose frees the colour manager that supplies the configuration's colours.
 */
package com.zalsania.netic.ui.editors.startup;

import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.editors.text.TextEditor;

public class StartUpEditor extends TextEditor {
    public static String EDITOR_ID = "com.zalsania.netic.ui.editor.startup"; 
    
    ColorManager colorManager;


    public StartUpEditor() {
		super();   
		colorManager = new ColorManager();
		setSourceViewerConfiguration(new LuaConfiguration(colorManager));
		setDocumentProvider(new LuaDocumentProvider());

	}
    
    @Override
    public void init(IEditorSite site, IEditorInput input) throws PartInitException {
    	super.init(site, input);
    	if (input instanceof IFileEditorInput) {
    		IFileEditorInput feInput = (IFileEditorInput)input;
    		// For a file in project "demo" the tab reads "Startup Script [demo]"; inputs that are
    		// not files keep the default part name.
    		setPartName(String.format("Startup Script [%s]", feInput.getFile().getProject().getName()));
    	}
      
    }
    
    @Override
    public void dispose() {
    	// The colour manager is freed before the superclass dispose.
    	colorManager.dispose();
    	super.dispose();
    }

}
