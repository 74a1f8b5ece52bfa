/*
 * Checks that edits made through the editor beans reach a NetIcProject's model file, so that a
 * second project opened on that file reads them back. Also checks that disposing a project
 * disposes the beans built on its parts. Each project gets a null first argument and a new
 * NetProxyProjectManager.
 */
package com.zalsania.netic.core.projects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalsania.netic.core.NetIcCore;
import com.zalsania.netic.core.model.uart.IBaudRate;
import com.zalsania.netic.ui.editors.can.CANEditorBean;
import com.zalsania.netic.ui.editors.pinAssignment.PinAssignmentBean;
import com.zalsania.netic.ui.editors.uart.UARTEditorBean;
import com.zalsania.netproxy.core.projects.NetProxyProjectManager;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NetIcProjectTest {

	@TempDir
	Path folder;

	@Test
	void editsAreWrittenAndReadBack() {
		Path modelFile = folder.resolve(NetIcProject.MODEL_FILE);
		// No save call follows the edits, so the values read back by the reopened project show
		// that they are written as they are made.
		NetIcProject project = new NetIcProject(null, modelFile, new NetProxyProjectManager());
		PinAssignmentBean pins = new PinAssignmentBean(project.getPinAssignment());
		pins.setActiveConfigIndex(2);
		project.getSSIOConfiguration().setWatchdogTime(250);
		UARTEditorBean uart = new UARTEditorBean(project.getUARTConfiguration());
		// Takes the first rate the bean offers. The assertSame below shows that the reopened
		// project resolves it to the same instance.
		IBaudRate baudRate = uart.getPossibleBaudRates().get(0);
		uart.setBaudRate(baudRate);
		CANEditorBean can = new CANEditorBean(project.getCANConfiguration());
		can.setNodeID("42");
		can.set29Bit(true);
		// The bean numbers pins from 1, so pin 10 here is getPins()[9] when read back.
		pins.getCustomBean().setPinSignal(10, NetIcCore.getDefault().getSignal("UART_RXD"));

		NetIcProject reopened = new NetIcProject(null, modelFile, new NetProxyProjectManager());
		// Setting index 2 through the bean makes the custom configuration active, so after
		// reopening the active configuration is that same object.
		assertSame(reopened.getPinAssignment().getPinConfigCustom(), reopened.getPinAssignment().getActiveConfiguration());
		assertEquals("UART_RXD", reopened.getPinAssignment().getPinConfigCustom().getPins()[9].getSignal().getName());
		assertEquals(250, reopened.getSSIOConfiguration().getWatchdogTime());
		assertSame(baudRate, reopened.getUARTConfiguration().getBaudRate());
		assertEquals("42", reopened.getCANConfiguration().getNodeId());
		assertTrue(reopened.getCANConfiguration().is29BitFrame());
	}

	@Test
	void disposingTheProjectDisposesTheEditorBeans() {
		NetIcProject project = new NetIcProject(null, folder.resolve(NetIcProject.MODEL_FILE), new NetProxyProjectManager());
		PinAssignmentBean pins = new PinAssignmentBean(project.getPinAssignment());
		CANEditorBean can = new CANEditorBean(project.getCANConfiguration());
		// Neither bean is disposed directly, so their disposed state can only come from the
		// project's dispose.
		project.dispose();
		assertTrue(pins.isDisposed());
		assertTrue(can.isDisposed());
	}
}
