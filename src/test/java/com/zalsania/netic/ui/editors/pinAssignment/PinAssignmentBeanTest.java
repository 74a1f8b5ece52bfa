/*
 * Checks the pin assignment editor's beans against the signal data of the NetIcCore default
 * instance. The tests cover the main bean's event for the chosen configuration, the editor input's
 * hashing, and the custom configuration bean's per-pin signal events. JUnit makes a new test
 * instance for each method, so every test starts with a fresh PinAssignment, bean and event list
 * from the field initializers. recordSignalEvents must run before the setters it is meant to see.
 */
package com.zalsania.netic.ui.editors.pinAssignment;

import static java.util.Arrays.stream;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalsania.netic.core.NetIcCore;
import com.zalsania.netic.core.model.IComSignal;
import com.zalsania.netic.core.model.IPinType;
import com.zalsania.netic.core.model.PinAssignment;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.eclipse.core.runtime.AssertionFailedException;
import org.junit.jupiter.api.Test;

class PinAssignmentBeanTest {

	private final NetIcCore core = NetIcCore.getDefault();
	private final PinAssignmentBean bean = new PinAssignmentBean(new PinAssignment(null));
	private final PinConfigurationBean custom = bean.getCustomBean();
	private final List<String> events = new ArrayList<>();

	private IComSignal signal(String name) {
		return core.getSignal(name);
	}

	/** The events the custom component reacts to: "pinNSignal" with the old and new signal. */
	private void recordSignalEvents() {
		// Only property names ending in Signal are kept, each as name, old and new with '-' for
		// null, for example pin25Signal LED_RUN>DI2.
		custom.addPropertyChangeListener(evt -> {
			if (evt.getPropertyName().endsWith("Signal")) {
				events.add(evt.getPropertyName() + " " + name(evt.getOldValue()) + ">" + name(evt.getNewValue()));
			}
		});
	}

	private static String name(Object signal) {
		return signal == null ? "-" : ((IComSignal) signal).getName();
	}

	@Test
	void choosingAConfigurationTellsThePanelsOnceAndOnlyForAComboIndex() {
		List<PropertyChangeEvent> changes = new ArrayList<>();
		bean.addPropertyChangeListener(changes::add);
		bean.setActiveConfigIndex(2);
		// Setting the same index again fires nothing, so the single event holds old 0 and new 2.
		bean.setActiveConfigIndex(2);
		assertEquals(1, changes.size());
		assertEquals("activeConfigIndex", changes.get(0).getPropertyName());
		assertEquals(List.of(0, 2), List.of(changes.get(0).getOldValue(), changes.get(0).getNewValue()));

		// A negative index fails an Eclipse Assert check, and the index stays 2.
		assertThrows(AssertionFailedException.class, () -> bean.setActiveConfigIndex(-1));
		assertEquals(2, bean.getActiveConfigIndex());
	}

	@Test
	void anInputOfTheSameAssignmentIsFoundInAHashSetAsTheWorkbenchLooksItUp() {
		PinAssignment assignment = new PinAssignment(null);
		// Two inputs over the same assignment must agree in equals and hashCode for the set lookup
		// to find one by the other.
		assertTrue(new HashSet<>(List.of(new PinAssignmentEditorInput(assignment))).contains(new PinAssignmentEditorInput(assignment)));
	}

	@Test
	void assigningReplacingAndClearingAPinReportTheSignalsTheTreeFreesAndBlocks() {
		recordSignalEvents();
		custom.setPinSignal(25, signal("LED_RUN"));
		// Repeating LED_RUN fires nothing, so four calls give three events, and clearing reports
		// null as the new value.
		custom.setPinSignal(25, signal("LED_RUN"));
		custom.setPinSignal(25, signal("DI2"));
		custom.clearPinSignal(25);
		assertEquals(List.of("pin25Signal ->LED_RUN", "pin25Signal LED_RUN>DI2", "pin25Signal DI2>-"), events);
		// After clearing, the name getter returns an empty string rather than null.
		assertEquals("", custom.getPin25SignalName());

		// the tree blocks and frees a signal's duplicate and incompatible signals: each must be in it
		IPinType[] types = core.getPinTypeList().getSelectableTypes();
		// Collects each signal of each standard of every selectable pin type.
		Set<IComSignal> inTree = stream(types).flatMap(type -> stream(type.getStandarts()))
			.flatMap(standard -> stream(standard.getSignals())).collect(Collectors.toSet());
		for (IComSignal signal : inTree) {
			IComSignal duplicate = core.getDuplicateSignalManager().getDuplicate(signal);
			// A signal without a duplicate passes; otherwise its duplicate, and in every case all
			// its incompatible signals, must be in the set, with the signal's name labelling a
			// failure.
			assertTrue(duplicate == null || inTree.contains(duplicate), signal.getName());
			assertTrue(inTree.containsAll(core.getIncompatibleSignalManager().getIncompatibleSignals(signal)), signal.getName());
		}
		// digital inputs and outputs are shown together under the GPIO type
		IPinType gpio = stream(types).filter(type -> type.getId() == 4).findFirst().orElseThrow();
		assertTrue(stream(gpio.getStandarts()).map(standard -> standard.getId()).toList().containsAll(List.of(11, 12)));
	}
}
