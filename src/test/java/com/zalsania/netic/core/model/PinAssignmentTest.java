/*
 * Checks the pin-assignment rules through the editor's PinConfigurationBean, built around the
 * configurations of one PinAssignment made with a null argument, and checks the duplicate and
 * incompatible signal managers of NetIcCore.getDefault(). Signals are looked up by name from the
 * core, so every test depends on the core knowing those names.
 */
package com.zalsania.netic.core.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalsania.netic.core.NetIcCore;
import com.zalsania.netic.ui.editors.pinAssignment.PinConfigurationBean;

import java.util.Set;

import org.junit.jupiter.api.Test;

class PinAssignmentTest {

	private final NetIcCore core = NetIcCore.getDefault();
	/**
	 * JUnit makes a new test instance for each test method by default, so each test gets a fresh
	 * assignment and edits in one test cannot reach another.
	 */
	private final PinAssignment assignment = new PinAssignment(null);

	private IComSignal signal(String name) {
		return core.getSignal(name);
	}

	@Test
	void pinsTakeOnlySignalsOfTheirTypeOnTheirAutoMappedPins() {
		PinConfigurationBean custom = new PinConfigurationBean(assignment.getPinConfigCustom());
		// The bean numbers pins from 1, as the model array index 9 for pin 10 in NetIcProjectTest
		// shows. Pin 10 accepts UART_RXD and pin 21 refuses it.
		assertTrue(custom.canSetPinSignal(10, signal("UART_RXD")));
		assertFalse(custom.canSetPinSignal(21, signal("UART_RXD")));
		// SSIO signals have fixed pins
		assertTrue(custom.canSetPinSignal(3, signal("SIO_CLK")));
		assertFalse(custom.canSetPinSignal(4, signal("SIO_CLK")));
		// a pin with a fixed signal takes nothing and can't be cleared
		assertEquals("VCC", custom.getPin1SignalName());
		assertFalse(custom.canSetPinSignal(1, signal("UART_RXD")));
		// A null signal means clearing the pin. The fixed pin 1 refuses this, and the free pin 10
		// allows it.
		assertFalse(custom.canSetPinSignal(1, null));
		assertTrue(custom.canSetPinSignal(10, null));
	}

	@Test
	void presetConfigurationsShowTheirSignalsOnTypedPins() {
		PinConfigurationBean nic = new PinConfigurationBean(assignment.getPinConfigNIC());
		PinConfigurationBean spm = new PinConfigurationBean(assignment.getPinConfigSPM());
		assertEquals("SIO_CLK", nic.getPin3SignalName());
		assertEquals("SPI_CLK", spm.getPin3SignalName());
		assertEquals("SSIO / SPI", spm.getPin3Description());
		// The custom configuration starts with no signal on pin 3, while both presets have one
		// there.
		assertEquals("", new PinConfigurationBean(assignment.getPinConfigCustom()).getPin3SignalName());
	}

	@Test
	void duplicatesGoBothWaysAndIncompatibilityCoversWholeStandards() {
		IDuplicateSignalManager duplicates = core.getDuplicateSignalManager();
		// The duplicate relation is checked in both directions, and a signal with no duplicate
		// gives null.
		assertSame(signal("DO5"), duplicates.getDuplicate(signal("LED_RUN")));
		assertSame(signal("LED_RUN"), duplicates.getDuplicate(signal("DO5")));
		assertNull(duplicates.getDuplicate(signal("UART_RXD")));

		IIncompatibleSignalManager incompatibles = core.getIncompatibleSignalManager();
		// The incompatible set of SIO_OUT must equal, as a set with no regard to order, all the
		// signals of the standard that SPI_CLK belongs to.
		assertEquals(Set.of(signal("SPI_CLK").getStandart().getSignals()), incompatibles.getIncompatibleSignals(signal("SIO_OUT")));
		assertTrue(incompatibles.getIncompatibleSignals(signal("SPI_CS")).contains(signal("SIO_CLK")));
		assertTrue(incompatibles.getIncompatibleSignals(signal("UART_RXD")).isEmpty());
	}
}
