/*
 * Links the navigator tree and open editors in both directions for the element types that have
 * editors. findSelection rebuilds a tree element from an editor input, while activateEditor uses
 * EditorInputCreator to turn a selected element back into an input and then raises every open
 * editor whose input equals it. The project manager injected from the bundle's Eclipse context
 * supplies the current project for both paths.
 */
package com.zalsania.netic.ui.navigator;

import com.zalsania.netic.core.projects.INetIcProjectManager;
import com.zalsania.netic.ui.editors.can.CANEditorInput;
import com.zalsania.netic.ui.editors.peripheralsMapping.PeripheralsMappingEditorInput;
import com.zalsania.netic.ui.editors.pinAssignment.PinAssignmentEditorInput;
import com.zalsania.netic.ui.editors.ssioeditor.SSIOEditorInput;
import com.zalsania.netic.ui.editors.uart.UARTEditorInput;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.IProjectTreeElement;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.internal.ProjectRootTreeElement;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.internal.ProjectTreeCANElement;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.internal.ProjectTreePeripheralMappingConfigurationElement;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.internal.ProjectTreePinAssignmentElement;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.internal.ProjectTreeSerialIOShiftRegisterElement;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.internal.ProjectTreeUARTElement;
import com.zalsania.netproxy.shared.DI.DIUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.inject.Inject;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.navigator.ILinkHelper;

public class LinkHelper implements ILinkHelper
{

	/**
	 * Reused across calls; create overwrites its stored input each time activateEditor runs.
	 */
	private EditorInputCreator editorInputCreator;

	/**
	 * Not optional, unlike the field in EditorInputCreator, and findSelection reads it on every
	 * call.
	 */
	@Inject
	private INetIcProjectManager projectManager;

	public LinkHelper()
	{
		ContextInjectionFactory.inject(this, DIUtils.getEclipseContextFromBundleContext(this.getClass()));
		editorInputCreator = new EditorInputCreator();
	}

	@Override
	public IStructuredSelection findSelection(IEditorInput anInput)
	{
		// Without an open project there is nothing to select, so no link is made.
		if (projectManager.getProject() == null)
		{
			return null;
		}

		IProjectTreeElement treeElement = null;

		// The elements built here are new objects under a fresh root rather than nodes taken from
		// the viewer; pin assignment, CAN and UART elements carry only the project, while SSIO and
		// peripheral mapping elements also take the configuration held by the input.
		ProjectRootTreeElement parent = new ProjectRootTreeElement(projectManager.getProject(), null);
		if (anInput instanceof PinAssignmentEditorInput)
		{
			treeElement = new ProjectTreePinAssignmentElement(projectManager.getProject(), parent);
		}
		else if (anInput instanceof SSIOEditorInput)
		{
			treeElement = new ProjectTreeSerialIOShiftRegisterElement(projectManager.getProject(), parent, ((SSIOEditorInput) anInput).getSSIOConfig());
		}
		else if (anInput instanceof PeripheralsMappingEditorInput)
		{
			treeElement = new ProjectTreePeripheralMappingConfigurationElement(projectManager.getProject(), parent, ((PeripheralsMappingEditorInput) anInput).getConfiguration());
		}
		else if (anInput instanceof CANEditorInput)
		{
			treeElement = new ProjectTreeCANElement(projectManager.getProject(), parent);
		}
		else if (anInput instanceof UARTEditorInput)
		{
			treeElement = new ProjectTreeUARTElement(projectManager.getProject(), parent);
		}
		// Input types not listed above give null, meaning there is no selection to link.
		return treeElement == null ? null : new StructuredSelection(treeElement);
	}

	@Override
	public void activateEditor(IWorkbenchPage aPage, IStructuredSelection aSelection)
	{
		// With an empty selection this is null, create then leaves the input null and the method
		// returns below.
		IProjectTreeElement treeItem = (IProjectTreeElement) aSelection.getFirstElement();

		editorInputCreator.create(treeItem);

		if (editorInputCreator.getInput() == null)
		{
			return;
		}

		// search editor
		IEditorReference[] editors = aPage.getEditorReferences();
		// The loop does not stop at the first match, so each editor whose input equals the created
		// one is brought to the top in turn.
		for (IEditorReference editorReference : editors)
		{
			try
			{
				if (editorReference.getEditorInput().equals(editorInputCreator.getInput()))
				{
					// Passing true restores an editor that was never instantiated, so it can be
					// brought to the top.
					IEditorPart editor = editorReference.getEditor(true);
					aPage.bringToTop(editor);
				}
			}
			catch (PartInitException e)
			{
				// A reference that fails to initialize is logged and the search goes on with the
				// next one.
				Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, e.getMessage(), e);
			}
		}
	}
}
