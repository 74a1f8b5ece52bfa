/*
 * Tests the peripheral mapping of a NetIcProject against netProxy applications read from text. It
 * covers how labels and explicit choices spread instance elements over the SSIO and GPIO lists,
 * and the error raised when an element's labels name several peripherals. It also covers how the
 * mapping follows a changed application and survives a reopen, and which configurations are
 * affected by a pin configuration or by removed signals. Applications fires a netProxyProject
 * change on each read. open() builds a new project on the same model file, so a reopen sees what
 * the previous project wrote.
 */
package com.zalsania.netic.core.projects;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalsania.netic.core.NetIcCore;
import com.zalsania.netic.core.model.IComSignal;
import com.zalsania.netic.core.model.peripherals.AutoMapMultiplePeripheralsValidationError;
import com.zalsania.netic.core.model.peripherals.IGpioMappingElement;
import com.zalsania.netic.core.model.peripherals.IPeripheralMapping;
import com.zalsania.netic.core.model.peripherals.IPeripheralMappingConfiguration;
import com.zalsania.netic.core.model.peripherals.IPeripheralMappingElement;
import com.zalsania.netic.core.model.peripherals.Peripherals;
import com.zalsania.netic.ui.alerts.ValidationMessages;
import com.zalsania.netproxy.core.application.objects.IInstanceElement;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PeripheralMappingTest {

	/**
	 * Motor carries the labels drive and fast, and Lamp carries light. status and broken are
	 * expected among the inputs, and speed and on among the outputs. Two Motor instances give two
	 * of each Motor element, and a Lamp instance is appended only where a test needs it.
	 */
	private static final String APPLICATION = """
		object 0x10 Motor drive fast
		element speed UINT16 1 out
		element status UINT8 2
		object 0x20 Lamp light
		element on BOOL 1 out
		element broken BOOL 1 in
		instance left Motor
		instance right Motor
		""";

	@TempDir
	Path folder;

	/**
	 * Starts with no application; each test reads its own before it opens a project.
	 */
	private final Applications applications = new Applications(null);

	@Test
	void labelsAndChoicesFillThePeripheralListsInTheirOrder() throws IOException {
		applications.read(APPLICATION + "instance lamp Lamp");
		IPeripheralMappingConfiguration config = open().getPeripheralMapping().getConfigurations()[0];
		// The input and output lists follow instance order first and object element order second:
		// left, right, lamp.
		assertEquals("left.status right.status lamp.broken", names(config.getInputElements()));
		assertEquals("left.speed right.speed lamp.on", names(config.getOutputElements()));
		// Nothing is on SSIO until a label maps something to it.
		assertEquals("", names(config.getSsioInputElements()));

		// drive maps both Motor instances' elements to SSIO, and light maps the lamp's elements to
		// GPIO.
		config.setLabels(Peripherals.SSIO, new String[] { "drive" });
		config.setLabels(Peripherals.GPIO, new String[] { "light" });
		assertEquals("left.status right.status", names(config.getSsioInputElements()));
		assertEquals("left.speed right.speed", names(config.getSsioOutputElements()));
		assertEquals("lamp.broken", names(config.getGpioInputElements()));
		assertEquals("lamp.on", names(config.getGpioOutputElements()));

		// A peripheral chosen for an element puts it last in that peripheral's list.
		element(config.getOutputElements(), "right.speed").setPeripheral(Peripherals.GPIO);
		assertEquals("left.speed", names(config.getSsioOutputElements()));
		// right.speed leaves the SSIO outputs and goes after lamp.on in the GPIO outputs.
		assertEquals("lamp.on right.speed", names(config.getGpioOutputElements()));

		// The GPIO page writes the list back reordered; the SSIO lists keep theirs.
		IGpioMappingElement[] gpioOutputs = config.getGpioOutputElements();
		// The GPIO list keeps the swapped order it is given.
		config.setGpioOutputElements(new IGpioMappingElement[] { gpioOutputs[1], gpioOutputs[0] });
		assertEquals("right.speed lamp.on", names(config.getGpioOutputElements()));
		IInstanceElement[] ssioInputs = config.getSsioInputElements();
		// Reordering the SSIO inputs changes only that list, and the SSIO outputs still hold
		// left.speed.
		config.setSsioInputElements(new IInstanceElement[] { ssioInputs[1], ssioInputs[0] });
		assertEquals("right.status left.status", names(config.getSsioInputElements()));
		assertEquals("left.speed", names(config.getSsioOutputElements()));
	}

	@Test
	void anElementWhoseLabelsBelongToSeveralPeripheralsGetsTheError() throws IOException {
		applications.read(APPLICATION);
		IPeripheralMappingConfiguration config = open().getPeripheralMapping().getConfigurations()[0];
		IPeripheralMappingElement status = element(config.getInputElements(), "left.status");
		List<Object> errorEvents = new ArrayList<>();
		// Records the new value of every errors event, so the last one can be compared with the
		// final errors array.
		status.addPropertyChangeListener("errors", evt -> errorEvents.add(evt.getNewValue()));
		config.setLabels(Peripherals.SSIO, new String[] { "drive" });
		// Motor now has drive on SSIO and fast on CAN, so left.status is claimed by two
		// peripherals.
		config.setLabels(Peripherals.CAN, new String[] { "fast" });

		AutoMapMultiplePeripheralsValidationError error = (AutoMapMultiplePeripheralsValidationError) status.getErrors()[0];
		assertArrayEquals(new Peripherals[] { Peripherals.SSIO, Peripherals.CAN }, error.getPeripherals());
		assertEquals(ValidationMessages.MULTIPLE_PERIPHERALS, ValidationMessages.getErrorString(error));
		assertFalse(status.getAutoMapError().isOk());
		// While the conflict lasts, the element gets the peripheral NONE and drops out of the SSIO
		// inputs.
		assertEquals(Peripherals.NONE, status.getPeripheral());
		assertEquals("", names(config.getSsioInputElements()));
		assertArrayEquals(status.getErrors(), (Object[]) errorEvents.get(errorEvents.size() - 1));

		// Removing the CAN labels ends the conflict: the error clears and both status elements go
		// back to SSIO.
		config.setLabels(Peripherals.CAN, new String[0]);
		assertEquals(0, status.getErrors().length);
		assertTrue(status.getAutoMapError().isOk());
		assertEquals("left.status right.status", names(config.getSsioInputElements()));
	}

	@Test
	void theMappingFollowsTheApplicationAndIsWrittenAndReadBack() throws IOException {
		applications.read(APPLICATION + "instance lamp Lamp");
		IPeripheralMappingConfiguration config = open().getPeripheralMapping().getConfigurations()[0];
		config.setLabels(Peripherals.GPIO, new String[] { "light" });
		// This explicit choice, unlike a label-based mapping, is expected to survive the
		// application change below.
		element(config.getInputElements(), "left.status").setPeripheral(Peripherals.SSIO);
		config.getGpioOutputElements()[0].setInverted(true);
		List<Object> inputEvents = new ArrayList<>();
		// The listener is added after the setup, so it counts only the change caused by the new
		// application.
		config.addPropertyChangeListener("inputElements", evt -> inputEvents.add(evt.getNewValue()));

		// right goes, lamp2 comes: the chosen peripheral stays, the new elements are auto-mapped.
		applications.read(APPLICATION.replace("instance right Motor", "instance lamp Lamp\ninstance lamp2 Lamp"));
		// The whole update fires one event, and its new value is the same array that the getter
		// now returns.
		assertEquals(1, inputEvents.size());
		assertSame(config.getInputElements(), inputEvents.get(0));
		assertEquals("left.status lamp.broken lamp2.broken", names(config.getInputElements()));
		assertEquals("left.status", names(config.getSsioInputElements()));
		assertEquals("lamp.broken lamp2.broken", names(config.getGpioInputElements()));
		// lamp.on keeps its inverted flag, and the new lamp2.on starts out not inverted.
		assertTrue(config.getGpioOutputElements()[0].isInverted());
		assertFalse(config.getGpioOutputElements()[1].isInverted());

		// A second project on the same model file reads back the name, labels, explicit choice and
		// inverted flag that the first one wrote.
		IPeripheralMappingConfiguration reopened = open().getPeripheralMapping().getConfigurations()[0];
		assertEquals(config.getName(), reopened.getName());
		assertArrayEquals(new String[] { "light" }, reopened.getLabels(Peripherals.GPIO));
		assertEquals("left.status", names(reopened.getSsioInputElements()));
		assertEquals("lamp.broken lamp2.broken", names(reopened.getGpioInputElements()));
		assertEquals("lamp.on lamp2.on", names(reopened.getGpioOutputElements()));
		assertTrue(reopened.getGpioOutputElements()[0].isInverted());
	}

	@Test
	void configurationsMappedToAPeripheralAreAffectedByTakingItsSignalsAway() throws IOException {
		applications.read(APPLICATION);
		NetIcProject project = open();
		IPeripheralMapping mapping = project.getPeripheralMapping();
		IPeripheralMappingConfiguration config = mapping.getConfigurations()[0];
		IComSignal canRx = NetIcCore.getDefault().getSignal("CAN_RX");
		IComSignal sioClk = NetIcCore.getDefault().getSignal("SIO_CLK");
		// Under the initially active pin configuration, every Peripherals value is available; with
		// no labels set, index 1 affects nothing.
		assertArrayEquals(Peripherals.values(), config.getPeripherals());
		assertEquals(0, mapping.checkAffectedElements(1, null).length);

		config.setLabels(Peripherals.SSIO, new String[] { "drive" });
		// With SSIO in use, index 1 affects the configuration and index 0 does not. Removing
		// SIO_CLK affects it, while removing CAN_RX alone, a signal of an unused peripheral, does
		// not. Null for both arguments affects nothing.
		assertArrayEquals(new Object[] { config }, mapping.checkAffectedElements(1, null));
		assertEquals(0, mapping.checkAffectedElements(0, null).length);
		assertArrayEquals(new Object[] { config }, mapping.checkAffectedElements(null, new IComSignal[] { canRx, sioClk }));
		assertEquals(0, mapping.checkAffectedElements(null, new IComSignal[] { canRx }).length);
		assertEquals(0, mapping.checkAffectedElements(null, null).length);

		// Making index 1 active leaves NONE as the only peripheral, which matches the effect
		// reported above.
		project.getPinAssignment().setActiveConfigurationIndex(1);
		assertArrayEquals(new Peripherals[] { Peripherals.NONE }, config.getPeripherals());
	}

	// ====================================================
	// helpers
	// ====================================================
	private NetIcProject open() {
		// Every call makes a new project on the same file, so the same helper both opens and
		// reopens.
		return new NetIcProject(null, folder.resolve(NetIcProject.MODEL_FILE), applications);
	}

	/**
	 * Unwraps GPIO mapping elements first, then peripheral mapping elements; anything else is
	 * cast, so a different type throws ClassCastException.
	 */
	private static IInstanceElement instanceElement(Object element) {
		return element instanceof IGpioMappingElement gpio ? gpio.getElement()
			: element instanceof IPeripheralMappingElement mapped ? mapped.getElement() : (IInstanceElement) element;
	}

	/**
	 * Renders each element as instance.element and separates them with spaces; an empty array
	 * gives an empty string.
	 */
	private static String names(Object[] elements) {
		return Arrays.stream(elements).map(PeripheralMappingTest::instanceElement)
			.map(element -> element.getInstance().getName() + "." + element.getObjectElement().getName()).collect(Collectors.joining(" "));
	}

	private static IPeripheralMappingElement element(IPeripheralMappingElement[] elements, String name) {
		// Matches by the same instance.element text; orElseThrow fails the test with
		// NoSuchElementException if no element matches.
		return Arrays.stream(elements).filter(element -> names(new Object[] { element }).equals(name)).findFirst().orElseThrow();
	}
}
