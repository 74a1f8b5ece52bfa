package com.zalsania.netic.core.model.peripherals;

import com.zalsania.netic.core.model.IComSignal;
import com.zalsania.netic.core.projects.INetIcProject;
import com.zalsania.netproxy.core.application.objects.IInstanceElement;
import com.zalsania.netproxy.core.projects.NetProxyProject;
import com.zalsania.netproxy.shared.common.DisposableItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The configuration of a peripherals mapping. The elements are kept by their keys: for each
 * peripheral (NONE too) the list of its elements, in order, and the set of inverted elements. Keys of
 * elements the application no longer has stay, so that such an element keeps its mapping if it
 * comes back; an element whose key is in no list is new and gets auto-mapped.
 */
public class PeripheralMappingConfiguration extends DisposableItem implements IPeripheralMappingConfiguration {

	private static final String KEY = "peripherals.";
	/**
	 * The order matches lists(): index i of both arrays names the same list.
	 */
	private static final String[] LISTS = { "ssioInputElements", "ssioOutputElements", "gpioInputElements", "gpioOutputElements" };

	private final PeripheralMapping mapping;
	private final String name;
	/**
	 * Every peripheral gets an entry in the constructor, so get never returns null for these maps.
	 */
	private final Map<Peripherals, String[]> labels = new EnumMap<>(Peripherals.class);
	private final Map<Peripherals, List<String>> mapped = new EnumMap<>(Peripherals.class);
	/**
	 * A linked set keeps the insertion order, so store writes the keys in a stable order.
	 */
	private Set<String> inverted = new LinkedHashSet<>();
	private NetProxyProject application;
	private PeripheralMappingElement[] inputElements = new PeripheralMappingElement[0];
	private PeripheralMappingElement[] outputElements = new PeripheralMappingElement[0];

	PeripheralMappingConfiguration(PeripheralMapping mapping, String name) {
		this.mapping = mapping;
		this.name = name;
		for (Peripherals peripheral : Peripherals.values()) {
			labels.put(peripheral, new String[0]);
			mapped.put(peripheral, new ArrayList<>());
		}
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public INetIcProject getProject() {
		return mapping.getProject();
	}

	@Override
	public IPeripheralMappingElement[] getInputElements() {
		return inputElements;
	}

	@Override
	public IPeripheralMappingElement[] getOutputElements() {
		return outputElements;
	}

	@Override
	public IInstanceElement[] getSsioInputElements() {
		// A key in the SSIO list whose element is not an input is skipped.
		return mappedElements(Peripherals.SSIO, inputElements).map(PeripheralMappingElement::getElement).toArray(IInstanceElement[]::new);
	}

	@Override
	public void setSsioInputElements(IInstanceElement[] elements) {
		reorder(Peripherals.SSIO, inputElements, Arrays.stream(elements).map(PeripheralMappingElement::keyOf));
	}

	@Override
	public IInstanceElement[] getSsioOutputElements() {
		return mappedElements(Peripherals.SSIO, outputElements).map(PeripheralMappingElement::getElement).toArray(IInstanceElement[]::new);
	}

	@Override
	public void setSsioOutputElements(IInstanceElement[] elements) {
		reorder(Peripherals.SSIO, outputElements, Arrays.stream(elements).map(PeripheralMappingElement::keyOf));
	}

	@Override
	public IGpioMappingElement[] getGpioInputElements() {
		return mappedElements(Peripherals.GPIO, inputElements).toArray(IGpioMappingElement[]::new);
	}

	@Override
	public void setGpioInputElements(IGpioMappingElement[] elements) {
		reorder(Peripherals.GPIO, inputElements, Arrays.stream(elements).map(element -> PeripheralMappingElement.keyOf(element.getElement())));
	}

	@Override
	public IGpioMappingElement[] getGpioOutputElements() {
		return mappedElements(Peripherals.GPIO, outputElements).toArray(IGpioMappingElement[]::new);
	}

	@Override
	public void setGpioOutputElements(IGpioMappingElement[] elements) {
		reorder(Peripherals.GPIO, outputElements, Arrays.stream(elements).map(element -> PeripheralMappingElement.keyOf(element.getElement())));
	}

	@Override
	public Peripherals[] getPeripherals() {
		List<IComSignal> signals = PeripheralMapping.signalsOn(getProject().getPinAssignment().getActiveConfiguration()).toList();
		// NONE is always offered. Another peripheral is offered only if it uses a signal on a pin
		// of the active configuration.
		return Arrays.stream(Peripherals.values()).filter(peripheral -> peripheral == Peripherals.NONE || signals.stream().anyMatch(peripheral::uses))
			.toArray(Peripherals[]::new);
	}

	@Override
	public String[] getLabels(Peripherals peripheral) {
		return labels.get(peripheral);
	}

	@Override
	public void setLabels(Peripherals peripheral, String[] labels) {
		this.labels.put(peripheral, labels);
		// All elements are auto-mapped again, manual mappings included. An element put on GPIO by
		// hand whose object now matches no label moves to NONE.
		update(() -> elements().forEach(element -> put(element, autoMapped(check(element)))));
	}

	void setApplication(NetProxyProject application) {
		this.application = application;
		rebuild();
	}

	/** Makes the mapping elements of the application's elements; a new one is auto-mapped. */
	private void rebuild() {
		PeripheralMappingElement[] oldInputElements = inputElements;
		PeripheralMappingElement[] oldOutputElements = outputElements;
		// These are the elements of every instance, in instance order and then element order. A
		// null application gives none.
		List<PeripheralMappingElement> elements = application == null ? List.of() : Arrays.stream(application.getInstances())
			.flatMap(instance -> Arrays.stream(instance.getElements())).map(element -> new PeripheralMappingElement(this, element)).toList();
		update(() -> {
			inputElements = elements.stream().filter(element -> element.getElement().getObjectElement().isInput()).toArray(PeripheralMappingElement[]::new);
			outputElements = elements.stream().filter(element -> !element.getElement().getObjectElement().isInput()).toArray(PeripheralMappingElement[]::new);
			for (PeripheralMappingElement element : elements) {
				// check runs for every element, so its error is refreshed even when the element
				// keeps its stored peripheral.
				Peripherals[] peripherals = check(element);
				// A key already in a list keeps its peripheral, the first in enum order. Only a
				// key found in no list is auto-mapped.
				put(element, mapped.keySet().stream().filter(peripheral -> mapped.get(peripheral).contains(element.key)).findFirst()
					.orElse(autoMapped(peripherals)));
			}
		});
		// These fire after update has fired the list changes.
		firePropertyChange("inputElements", oldInputElements, inputElements);
		firePropertyChange("outputElements", oldOutputElements, outputElements);
	}

	/** The peripherals whose labels the element's object has; sets the element's error if they are several. */
	private Peripherals[] check(PeripheralMappingElement element) {
		// Labels match only as exact strings.
		List<String> objectLabels = Arrays.asList(element.getElement().getInstance().getObject().getLabels());
		Peripherals[] peripherals = Arrays.stream(Peripherals.values())
			.filter(peripheral -> Arrays.stream(labels.get(peripheral)).anyMatch(objectLabels::contains)).toArray(Peripherals[]::new);
		// With zero or one peripheral, the error is cleared.
		element.setAutoMapError(peripherals.length > 1 ? new AutoMapMultiplePeripheralsValidationError(peripherals) : null);
		return peripherals;
	}

	private static Peripherals autoMapped(Peripherals[] peripherals) {
		// Zero or several peripherals give NONE.
		return peripherals.length == 1 ? peripherals[0] : Peripherals.NONE;
	}

	void setPeripheral(PeripheralMappingElement element, Peripherals peripheral) {
		update(() -> put(element, peripheral));
	}

	/** Maps the element to the peripheral, at the end of its list unless it is in it already. */
	private void put(PeripheralMappingElement element, Peripherals peripheral) {
		// A key is in at most one list. A key already in the target list keeps its position.
		// Otherwise it is removed from every list and added at the end.
		if (!mapped.get(peripheral).contains(element.key)) {
			mapped.values().forEach(list -> list.remove(element.key));
			mapped.get(peripheral).add(element.key);
		}
		// The element is told even when its peripheral is unchanged.
		element.peripheralChanged(peripheral);
	}

	/** Puts the keys first in the peripheral's list, before its keys of elements not on this side. */
	private void reorder(Peripherals peripheral, PeripheralMappingElement[] side, Stream<String> keys) {
		update(() -> {
			// Keys not on this side stay after the given keys. These include the other side's keys
			// and keys of elements the application no longer has. For example, [i1, o1, i2]
			// reordered to [i2, i1] gives [i2, i1, o1].
			List<String> sideKeys = Arrays.stream(side).map(element -> element.key).toList();
			List<String> list = keys.collect(Collectors.toCollection(ArrayList::new));
			// A key of this side that the stream lacks is dropped, so the caller must pass all of
			// this side's mapped elements.
			mapped.get(peripheral).stream().filter(key -> !sideKeys.contains(key)).forEach(list::add);
			mapped.put(peripheral, list);
		});
	}

	/** The elements mapped to the peripheral, of the given ones, in the order of its list. */
	private Stream<PeripheralMappingElement> mappedElements(Peripherals peripheral, PeripheralMappingElement[] elements) {
		// A key with no element among the given ones is skipped.
		return mapped.get(peripheral).stream().flatMap(key -> Arrays.stream(elements).filter(element -> element.key.equals(key)));
	}

	/** Makes a change of the mapping, fires the peripherals' lists and has the model file written. */
	private void update(Runnable change) {
		// The lists are taken before and after the change, so each of the four fires with its own
		// old and new array.
		Object[][] oldLists = lists();
		change.run();
		Object[][] lists = lists();
		for (int i = 0; i < LISTS.length; i++) {
			firePropertyChange(LISTS[i], oldLists[i], lists[i]);
		}
		// The model file is written after every update, even when nothing changed.
		mapping.changed();
	}

	private Object[][] lists() {
		// Each call builds new arrays, so the old and new lists are never the same objects.
		return new Object[][] { getSsioInputElements(), getSsioOutputElements(), getGpioInputElements(), getGpioOutputElements() };
	}

	private Stream<PeripheralMappingElement> elements() {
		return Stream.concat(Arrays.stream(inputElements), Arrays.stream(outputElements));
	}

	/** True if an element is mapped to a peripheral that uses one of the signals. */
	boolean usesAny(List<IComSignal> signals) {
		// Only elements the application has now are checked. Stored keys of missing elements are
		// not.
		return elements().anyMatch(element -> signals.stream().anyMatch(element.getPeripheral()::uses));
	}

	boolean isInverted(PeripheralMappingElement element) {
		return inverted.contains(element.key);
	}

	void setInverted(PeripheralMappingElement element, boolean inverted) {
		if (inverted) {
			this.inverted.add(element.key);
		} else {
			this.inverted.remove(element.key);
		}
		// Inverting changes no list, so only the model file is written.
		mapping.changed();
	}

	void load(Properties properties) {
		for (Peripherals peripheral : Peripherals.values()) {
			// A missing key keeps the current labels. Values split on single blanks, so a label
			// can't contain a blank.
			labels.put(peripheral, words(properties, KEY + "labels." + peripheral, Arrays.asList(labels.get(peripheral))).toArray(new String[0]));
			// The key is KEY plus the peripheral's string form.
			mapped.put(peripheral, words(properties, KEY + peripheral, mapped.get(peripheral)));
		}
		inverted = new LinkedHashSet<>(words(properties, KEY + "inverted", inverted));
		// Rebuilding applies the loaded lists to the current elements. Elements in no list are
		// auto-mapped.
		rebuild();
	}

	/** The words of the key's value, separated by blanks, or the current ones if there is no such key. */
	private static List<String> words(Properties properties, String key, Collection<String> current) {
		String value = properties.getProperty(key);
		// A copy is returned, so that replacing a map entry with it doesn't share the old list.
		return value == null ? new ArrayList<>(current)
			: Arrays.stream(value.split(" ")).filter(word -> !word.isEmpty()).collect(Collectors.toCollection(ArrayList::new));
	}

	void store(Properties properties) {
		for (Peripherals peripheral : Peripherals.values()) {
			// An empty list is stored as an empty value, which load reads as no words, not as a
			// missing key.
			properties.setProperty(KEY + "labels." + peripheral, String.join(" ", labels.get(peripheral)));
			properties.setProperty(KEY + peripheral, String.join(" ", mapped.get(peripheral)));
		}
		properties.setProperty(KEY + "inverted", String.join(" ", inverted));
	}
}
