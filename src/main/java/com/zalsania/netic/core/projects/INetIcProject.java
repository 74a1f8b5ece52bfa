/*
 * Gives access to a netIC project's workspace project, its output folder and startup script file,
 * and the parts of its configuration model: pin assignment, SSIO, UART, CAN and peripherals
 * mapping.
 */
package com.zalsania.netic.core.projects;

import com.zalsania.netic.core.model.IPinAssignment;
import com.zalsania.netic.core.model.can.ICANConfiguration;
import com.zalsania.netic.core.model.peripherals.IPeripheralMapping;
import com.zalsania.netic.core.model.ssio.ISSIOConfiguration;
import com.zalsania.netic.core.model.uart.IUARTConfiguration;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;

/**
 * A netIC project: a workspace project with the netIC nature and the model of its configuration.
 */
public interface INetIcProject {

	/**
	 * May be null where no workspace runs, as the NetIcProject constructor allows.
	 */
	IProject getWorkspaceProject();

	IFolder getOutputFolder();

	IFile getStartupScriptFile();

	IPinAssignment getPinAssignment();

	ISSIOConfiguration getSSIOConfiguration();

	IUARTConfiguration getUARTConfiguration();

	ICANConfiguration getCANConfiguration();

	IPeripheralMapping getPeripheralMapping();
}
