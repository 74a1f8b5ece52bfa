/*
 * Opens the editor for the single navigator tree element that is selected, and keeps its enabled
 * state in step with the selection. The constructor registers the action as a listener on the
 * selection provider, selectionChanged recomputes whether the selection qualifies, and run
 * dispatches on the element's type to one of the create methods, each of which builds an editor
 * input and opens it on the page. dispose must be called to remove the listener.
 */
package com.zalsania.netic.ui.navigator.actions;

import com.zalsania.netic.core.projects.INetIcProject;
import com.zalsania.netic.ui.editors.can.CANEditor;
import com.zalsania.netic.ui.editors.can.CANEditorInput;
import com.zalsania.netic.ui.editors.peripheralsMapping.PeripheralsMappingEditorInput;
import com.zalsania.netic.ui.editors.pinAssignment.PinAssignmentEditor;
import com.zalsania.netic.ui.editors.pinAssignment.PinAssignmentEditorInput;
import com.zalsania.netic.ui.editors.ssioeditor.SSIOEditor;
import com.zalsania.netic.ui.editors.ssioeditor.SSIOEditorInput;
import com.zalsania.netic.ui.editors.startup.StartUpEditor;
import com.zalsania.netic.ui.editors.uart.UARTEditor;
import com.zalsania.netic.ui.editors.uart.UARTEditorInput;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.IProjectTreeCANElement;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.IProjectTreePeripheralMappingConfigurationElement;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.IProjectTreePinAssignmentElement;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.IProjectTreePinConfigurationElement;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.IProjectTreeSerialIOShiftRegisterElement;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.IProjectTreeStartupScriptElement;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.IProjectTreeUARTElement;

import java.io.ByteArrayInputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.ITreeSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.services.IDisposable;

public class OpenAction extends Action implements ISelectionChangedListener, IDisposable
{
	public static final String COMMAND_ID = "com.zalsania.netic.ui.commands.OpenEditor";

	public static final String LABEL = "Open";

	/**
	 * Page the editors open on, and the provider whose selection drives both enabling and run;
	 * both are fixed at construction.
	 */
	protected IWorkbenchPage page;

	protected ISelectionProvider selectionProvider;

	public OpenAction(IWorkbenchPage page, ISelectionProvider selectionProvider)
	{
		setText(LABEL);
		setActionDefinitionId(COMMAND_ID);

		this.page = page;
		this.selectionProvider = selectionProvider;

		// Registered last, after both fields are set; dispose removes this listener again.
		this.selectionProvider.addSelectionChangedListener(this);
	}

	@Override
	public void selectionChanged(SelectionChangedEvent event)
	{
		// Selections that are not tree selections leave the enabled state as it was.
		if (event.getSelection() instanceof ITreeSelection)
		{
			setEnabled(isEnabled((ITreeSelection) event.getSelection()));
		}
	}

	protected boolean isEnabled(ITreeSelection selection)
	{
		// Empty and multiple selections both disable the action.
		if (selection.size() != 1)
		{
			return false;
		}

		// Seven element types qualify, matching the seven branches in run.
		return selection.getFirstElement() instanceof IProjectTreePinAssignmentElement ||
				selection.getFirstElement() instanceof IProjectTreePinConfigurationElement ||
				selection.getFirstElement() instanceof IProjectTreeSerialIOShiftRegisterElement ||
				selection.getFirstElement() instanceof IProjectTreePeripheralMappingConfigurationElement ||
				selection.getFirstElement() instanceof IProjectTreeUARTElement ||
				selection.getFirstElement() instanceof IProjectTreeCANElement ||
				selection.getFirstElement() instanceof IProjectTreeStartupScriptElement;
	}

	@Override
	public void run()
	{
		// Reads the provider's current selection again instead of the one seen by
		// selectionChanged, and acts on its first element only.
		ITreeSelection selection = (ITreeSelection) selectionProvider.getSelection();
		Object elem = selection.getFirstElement();

		try
		{
			// An element matching none of the branches makes run do nothing.
			if (elem instanceof IProjectTreePinAssignmentElement)
			{
				createPinAssignmentEditor((IProjectTreePinAssignmentElement) elem);
			}
			else if (elem instanceof IProjectTreePinConfigurationElement)
			{
				// A pin configuration opens its pin assignment's editor, which the open made active,
				// with itself as the active configuration.
				createPinAssignmentEditor((IProjectTreePinAssignmentElement) ((IProjectTreePinConfigurationElement) elem).getParent());
				((PinAssignmentEditor) page.getActiveEditor()).setActiveConfig(((IProjectTreePinConfigurationElement) elem).getPinConfiguration());
			}
			else if (elem instanceof IProjectTreeSerialIOShiftRegisterElement)
			{
				createSSIOEditor((IProjectTreeSerialIOShiftRegisterElement) elem);
			}
			else if (elem instanceof IProjectTreePeripheralMappingConfigurationElement)
			{
				createPeripheralsMappingEditor((IProjectTreePeripheralMappingConfigurationElement) elem);
			}
			else if (elem instanceof IProjectTreeUARTElement)
			{
				createUARTEditor((IProjectTreeUARTElement) elem);
			}
			else if (elem instanceof IProjectTreeCANElement)
			{
				createCANEditor((IProjectTreeCANElement) elem);
			}
			else if (elem instanceof IProjectTreeStartupScriptElement)
			{
				createStartupScriptEditor((IProjectTreeStartupScriptElement) elem);
			}
		}
		catch (CoreException e)
		{
			// CoreException also covers the PartInitException thrown by the editor openings, so a
			// failed opening is logged rather than propagated.
			Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, e.getMessage(), e);
		}
	}

	private void createPinAssignmentEditor(IProjectTreePinAssignmentElement pinAssignmentTreeElement) throws PartInitException
	{
		// The input wraps the element's pin assignment; IDE.openEditor reuses an already open
		// editor with an equal input instead of opening a second one.
		PinAssignmentEditorInput editorInput = new PinAssignmentEditorInput(pinAssignmentTreeElement.getPinAssignment());
		IDE.openEditor(page, editorInput, PinAssignmentEditor.EDITOR_ID);
	}

	private void createSSIOEditor(IProjectTreeSerialIOShiftRegisterElement ssioElement) throws PartInitException
	{
		SSIOEditorInput editorInput = new SSIOEditorInput(ssioElement.getSSIOConfiguration());
		IDE.openEditor(page, editorInput, SSIOEditor.EDITOR_ID);
	}

	private void createPeripheralsMappingEditor(IProjectTreePeripheralMappingConfigurationElement ssioMappingElement) throws PartInitException
	{
		PeripheralsMappingEditorInput editorInput = new PeripheralsMappingEditorInput(ssioMappingElement.getProject(), ssioMappingElement.getConfig());
		// This editor id is given as a literal, unlike the EDITOR_ID constants used by the other
		// create methods.
		IDE.openEditor(page, editorInput, "com.zalsania.netic.ui.editors.PeripheralsMappingEditor");
	}

	private void createUARTEditor(IProjectTreeUARTElement uartElement) throws PartInitException
	{
		UARTEditorInput editorInput = new UARTEditorInput(uartElement.getUARTConfiguration());
		IDE.openEditor(page, editorInput, UARTEditor.EDITOR_ID);
	}

	private void createCANEditor(IProjectTreeCANElement canElement) throws PartInitException
	{
		CANEditorInput editorInput = new CANEditorInput(canElement.getCANConfiguration());
		IDE.openEditor(page, editorInput, CANEditor.EDITOR_ID);
	}

	/**
	 * Unlike the other editors, the startup script opens on a workspace file rather than on an
	 * editor input.
	 */
	private void createStartupScriptEditor(IProjectTreeStartupScriptElement elem) throws CoreException {
		INetIcProject project = elem.getProject();

		IFile luaFile = project.getStartupScriptFile();
		if (!luaFile.exists())
		{
			// A missing script file is first created empty, with force false and no progress
			// monitor, so the editor has a file to open; a failure here surfaces as a
			// CoreException caught in run.
			luaFile.create(new ByteArrayInputStream(new byte[0]), false, null);
		}
		IDE.openEditor(page, luaFile, StartUpEditor.EDITOR_ID);
	}

	@Override
	public void dispose()
	{
		// Detaches from the selection provider so it no longer updates this action.
		selectionProvider.removeSelectionChangedListener(this);
	}

}
