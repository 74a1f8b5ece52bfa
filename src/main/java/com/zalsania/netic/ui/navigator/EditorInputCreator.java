/*
 * Turns a selected project tree element into the editor input that matches its configuration,
 * keeping the result in a field that callers read after create. Each supported element type maps
 * to one input type; any other element, including null, leaves the result null. Dependencies come
 * from the Eclipse context tied to this bundle at construction.
 */
package com.zalsania.netic.ui.navigator;

import com.zalsania.netic.core.projects.INetIcProjectManager;
import com.zalsania.netic.ui.editors.can.CANEditorInput;
import com.zalsania.netic.ui.editors.peripheralsMapping.PeripheralsMappingEditorInput;
import com.zalsania.netic.ui.editors.pinAssignment.PinAssignmentEditorInput;
import com.zalsania.netic.ui.editors.ssioeditor.SSIOEditorInput;
import com.zalsania.netic.ui.editors.uart.UARTEditorInput;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.IProjectTreeElement;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.internal.ProjectTreeCANElement;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.internal.ProjectTreePeripheralMappingConfigurationElement;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.internal.ProjectTreePinAssignmentElement;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.internal.ProjectTreeSerialIOShiftRegisterElement;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.internal.ProjectTreeUARTElement;
import com.zalsania.netproxy.shared.DI.DIUtils;

import javax.inject.Inject;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.ui.IEditorInput;

public class EditorInputCreator
{
	/**
	 * Optional, so injection succeeds without a project manager; only the peripheral mapping
	 * branch reads it.
	 */
	@Inject
	@Optional
	private INetIcProjectManager projectManager;

	/**
	 * Result of the last create call; stays null before the first call.
	 */
	private IEditorInput input = null;

	public EditorInputCreator()
	{
		ContextInjectionFactory.inject(this, DIUtils.getEclipseContextFromBundleContext(getClass()));
	}

	public IEditorInput getInput()
	{
		return input;
	}

	/**
	 * Sets member input to an editorinput that has the configuration of the given ProjectTreeElement.
	 * If the given element has no editor, then input will be null.
	 */
	public void create(IProjectTreeElement elem)
	{
		// Cleared first so an element with no editor does not leave the previous element's input
		// behind.
		input = null;

		if (elem instanceof ProjectTreePinAssignmentElement)
		{
			input = new PinAssignmentEditorInput(((ProjectTreePinAssignmentElement) elem).getPinAssignment());
		}
		else if (elem instanceof ProjectTreeSerialIOShiftRegisterElement)
		{
			input = new SSIOEditorInput(((ProjectTreeSerialIOShiftRegisterElement) elem).getSSIOConfiguration());
		}
		else if (elem instanceof ProjectTreePeripheralMappingConfigurationElement)
		{
			// The only branch that also needs the current project, taken from the injected
			// manager.
			input = new PeripheralsMappingEditorInput(projectManager.getProject(), ((ProjectTreePeripheralMappingConfigurationElement) elem).getConfig());

		}
		else if (elem instanceof ProjectTreeCANElement)
		{
			input = new CANEditorInput(((ProjectTreeCANElement) elem).getCANConfiguration());
		}
		else if (elem instanceof ProjectTreeUARTElement)
		{
			input = new UARTEditorInput(((ProjectTreeUARTElement) elem).getUARTConfiguration());
		}

	}

}
