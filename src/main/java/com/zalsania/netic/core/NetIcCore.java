/*
 * Reads the chip description once, when the class is first initialized, into the shared DEFAULT
 * instance, and answers lookups from it. The description is a text resource of semicolon-separated
 * lines. Each line that is not blank and not a "#" comment is routed by its first field: a
 * standard with its signals, an auto-map, a pin type, the type of a pin, a duplicate or
 * incompatible pair, or else a preset signal for one pin. A line can only refer to standards,
 * signals and types read on earlier lines, so the order of the file matters. The managers and the
 * type list handed out are lambdas over the filled maps.
 */
package com.zalsania.netic.core;

import com.zalsania.netic.core.model.IComSignal;
import com.zalsania.netic.core.model.IComStandard;
import com.zalsania.netic.core.model.IDuplicateSignalManager;
import com.zalsania.netic.core.model.IIncompatibleSignalManager;
import com.zalsania.netic.core.model.IPinType;
import com.zalsania.netic.core.model.IPinTypeList;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

/**
 * The netIC chip: its standards and signals, pin types, pins and preset pin configurations, read
 * once from the chip data file shipped with the core.
 */
public class NetIcCore {

	// ====================================================
	// constants
	// ====================================================
	/** The number of the chip's pins, numbered from 1. */
	public static final int PIN_COUNT = 32;

	/**
	 * Class.getResourceAsStream resolves this path relative to the package of NetIcCore.
	 */
	private static final String CHIP_DATA = "model/chip.txt";

	/**
	 * Built during class initialization, so the file is read on first use of the class; a read
	 * failure becomes an error of that initialization.
	 */
	private static final NetIcCore DEFAULT = new NetIcCore();

	// ====================================================
	// members
	// ====================================================
	private final Map<String, ComStandard> standards = new HashMap<>();
	/**
	 * Keyed by signal name across all standards; if two standards use one name, the later line's
	 * signal replaces the earlier one.
	 */
	private final Map<String, IComSignal> signals = new HashMap<>();
	/**
	 * Keeps pin types in file order, which is the order the type list returns them in.
	 */
	private final Map<String, IPinType> pinTypes = new LinkedHashMap<>();
	/**
	 * Indexed by pin number - 1; a pin without a "pin" line keeps null here, which marks it as
	 * fixed.
	 */
	private final IPinType[] typeOfPin = new IPinType[PIN_COUNT];
	/**
	 * One array per preset name, indexed by pin number - 1; the "fixed" entry holds signals that
	 * win over any preset.
	 */
	private final Map<String, IComSignal[]> presets = new HashMap<>();
	/**
	 * Filled in both directions, so each signal of a pair maps to the other.
	 */
	private final Map<IComSignal, IComSignal> duplicates = new HashMap<>();
	/**
	 * Each signal of a standard maps to the union of all signals of the standards it excludes.
	 */
	private final Map<IComSignal, Set<IComSignal>> incompatibles = new HashMap<>();

	// ====================================================
	// constructor
	// ====================================================
	private NetIcCore() {
		try (BufferedReader reader = new BufferedReader(
			new InputStreamReader(NetIcCore.class.getResourceAsStream(CHIP_DATA), StandardCharsets.UTF_8))) {
			// Trimming comes first, so an indented "#" line is still skipped; e.g. "type; 3; X; 1,
			// 2" splits into "type", "3", "X" and "1, 2", since the pattern also removes blanks
			// around each semicolon.
			reader.lines().map(String::trim).filter(line -> !line.isEmpty() && !line.startsWith("#"))
				.forEach(line -> readEntry(line.split("\\s*;\\s*")));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	// ====================================================
	// methods
	// ====================================================
	public static NetIcCore getDefault() {
		return DEFAULT;
	}

	public IDuplicateSignalManager getDuplicateSignalManager() {
		// Returns null for a signal that has no duplicate.
		return duplicates::get;
	}

	public IIncompatibleSignalManager getIncompatibleSignalManager() {
		// A signal without exclusions gets an empty immutable set rather than null.
		return signal -> incompatibles.getOrDefault(signal, Set.of());
	}

	public IPinTypeList getPinTypeList() {
		// Builds a new array on each call, in file order.
		return () -> pinTypes.values().toArray(new IPinType[0]);
	}

	/** The type of an editable pin; null for a pin with a fixed signal. */
	public IPinType getPinType(int pin) {
		// The pin number is 1-based; 0 or a number above PIN_COUNT throws
		// ArrayIndexOutOfBoundsException.
		return typeOfPin[pin - 1];
	}

	/** The fixed signal of a pin, else its signal in the preset configuration, or null. */
	public IComSignal getPresetSignal(String preset, int pin) {
		IComSignal fixed = presets.get("fixed")[pin - 1];
		// An unknown preset name falls back to an empty array, so a pin without a fixed signal
		// then gets null; this is how the "custom" configuration starts.
		return fixed != null ? fixed : presets.getOrDefault(preset, new IComSignal[PIN_COUNT])[pin - 1];
	}

	public IComSignal getSignal(String name) {
		return signals.get(name);
	}

	/** Reads one line of the chip data file; its fields are described there. */
	private void readEntry(String[] fields) {
		switch (fields[0]) {
		case "standard": {
			// The id text in fields[1] is also the map key, so later lines must name the standard
			// by that exact text.
			ComStandard standard = new ComStandard(Integer.parseInt(fields[1]), fields[2]);
			// Signals keep their order in the list; the auto-map below pairs pins with signals by
			// that index.
			standard.signals = names(fields[3]).map(name -> new ComSignal(name, standard)).toArray(IComSignal[]::new);
			Arrays.stream(standard.signals).forEach(signal -> signals.put(signal.getName(), signal));
			standards.put(fields[1], standard);
			break;
		}
		case "automap": {
			ComStandard standard = standards.get(fields[1]);
			String[] pins = names(fields[2]).toArray(String[]::new);
			standard.autoMap = new HashMap<>();
			for (int i = 0; i < pins.length; i++) {
				// The i-th pin number maps to the i-th signal; e.g. pins "5, 6" put the first
				// signal on pin 5 and the second on pin 6.
				standard.autoMap.put(Integer.valueOf(pins[i]), standard.signals[i]);
			}
			break;
		}
		case "type":
			pinTypes.put(fields[1],
				new PinType(Integer.parseInt(fields[1]), fields[2], names(fields[3]).map(standards::get).toArray(IComStandard[]::new)));
			break;
		case "pin":
			// fields[2] is the id text of a type declared on an earlier line.
			typeOfPin[Integer.parseInt(fields[1]) - 1] = pinTypes.get(fields[2]);
			break;
		case "duplicate":
			duplicates.put(signals.get(fields[1]), signals.get(fields[2]));
			duplicates.put(signals.get(fields[2]), signals.get(fields[1]));
			break;
		case "incompatible":
			// Applied both ways, so each standard's signals exclude all of the other's.
			exclude(standards.get(fields[1]), standards.get(fields[2]));
			exclude(standards.get(fields[2]), standards.get(fields[1]));
			break;
		default:
			// Any other first field is a preset name; e.g. "nic; 4; S" stores signal S at index 3
			// of the "nic" array, which is created on first use.
			presets.computeIfAbsent(fields[0], preset -> new IComSignal[PIN_COUNT])[Integer.parseInt(fields[1]) - 1] =
				signals.get(fields[2]);
		}
	}

	private static Stream<String> names(String list) {
		return Arrays.stream(list.split("\\s*,\\s*"));
	}

	private void exclude(ComStandard standard, ComStandard excluded) {
		for (IComSignal signal : standard.signals) {
			// Uses addAll into a set that persists, so a standard that is incompatible with
			// several others collects all their signals.
			incompatibles.computeIfAbsent(signal, s -> new HashSet<>()).addAll(Arrays.asList(excluded.signals));
		}
	}

	// ====================================================
	// chip data
	// ====================================================
	private static class ComSignal implements IComSignal {
		private final String name;
		private final IComStandard standard;

		ComSignal(String name, IComStandard standard) {
			this.name = name;
			this.standard = standard;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public IComStandard getStandart() {
			return standard;
		}
	}

	private static class ComStandard implements IComStandard {
		private final int id;
		private final String name;
		private IComSignal[] signals;
		private Map<Integer, IComSignal> autoMap;

		ComStandard(int id, String name) {
			this.id = id;
			this.name = name;
		}

		@Override
		public int getId() {
			return id;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public IComSignal[] getSignals() {
			return signals;
		}

		@Override
		public Map<Integer, IComSignal> getAutoMap() {
			return autoMap;
		}
	}

	private static class PinType implements IPinType {
		private final int id;
		private final String name;
		private final IComStandard[] standards;

		PinType(int id, String name, IComStandard[] standards) {
			this.id = id;
			this.name = name;
			this.standards = standards;
		}

		@Override
		public int getId() {
			return id;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public IComStandard[] getStandarts() {
			return standards;
		}
	}
}
