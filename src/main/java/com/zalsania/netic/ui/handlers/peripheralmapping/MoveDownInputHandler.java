/*
 * Command handler that asks the selected page's bean to move the selected element's input down. It
 * acts only when the active editor is a PeripheralsMappingEditor and the selected page is an
 * SSIOPage or a GPIOPage. Any other editor or page leaves it doing nothing.
 */
package com.zalsania.netic.ui.handlers.peripheralmapping;

import com.zalsania.netic.ui.editors.peripheralsMapping.PeripheralsMappingEditor;
import com.zalsania.netic.ui.editors.peripheralsMapping.pages.GPIOPage;
import com.zalsania.netic.ui.editors.peripheralsMapping.pages.SSIOPage;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.handlers.HandlerUtil;

public class MoveDownInputHandler extends AbstractHandler {

	@Override
	public Object execute(ExecutionEvent event)
			throws ExecutionException {

		IEditorPart editorPart = HandlerUtil.getActiveEditor(event);
		
		if(editorPart != null && editorPart instanceof PeripheralsMappingEditor){
			
			PeripheralsMappingEditor peripheralsEditor = (PeripheralsMappingEditor) editorPart;
			
			// getSelectedPage returns Object, so the page's type is tested before each cast.
			Object page = peripheralsEditor.getSelectedPage();
			if(page == null)
				return null;
			
			if(page instanceof SSIOPage){
				
				SSIOPage ssioPage = (SSIOPage) page;
				ssioPage.getBean().moveDownSelectedElementInput();
				
			}else if(page instanceof GPIOPage){
				
				GPIOPage gpioPage = (GPIOPage)page;
				gpioPage.getBean().moveDownSelectedElementInput();
			}
		}
		
		// Every path returns null, so the command gives no result back to its caller.
		return null;
	}
}
