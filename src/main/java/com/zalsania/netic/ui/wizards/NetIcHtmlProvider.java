/*
 * Turns a selection of netIC projects and project-explorer tree nodes into sections of an HTML
 * project description built from a bundled template. getnerateModelObjectsMap sorts the selected
 * items into six lists keyed by section id. placeHtml then dispatches a single model object by
 * type to one of the place methods. Each place method appends headings, text and tables under the
 * given parent, using the inherited doc and addRowToTable. shouldUseProviderForElement and hasHTML
 * apply the same acceptance test, so an element this provider claims always reports that it has
 * HTML.
 */
package com.zalsania.netic.ui.wizards;

import com.zalsania.netic.core.NetIcCore;
import com.zalsania.netic.core.NetIcProjectNature;
import com.zalsania.netic.core.model.IPin;
import com.zalsania.netic.core.model.IPinAssignment;
import com.zalsania.netic.core.model.IPinConfiguration;
import com.zalsania.netic.core.model.can.ICANConfiguration;
import com.zalsania.netic.core.model.peripherals.IPeripheralMappingConfiguration;
import com.zalsania.netic.core.model.ssio.ISSIOConfiguration;
import com.zalsania.netic.core.model.uart.IUARTConfiguration;
import com.zalsania.netic.ui.editors.pinAssignment.PinAssignmentMessages;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.IProjectTreeCANElement;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.IProjectTreeElement;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.IProjectTreePeripheralMappingConfigurationElement;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.IProjectTreePinAssignmentElement;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.IProjectTreeSerialIOShiftRegisterElement;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.IProjectTreeUARTElement;
import com.zalsania.netproxy.core.application.library.DataType;
import com.zalsania.netproxy.core.application.objects.IInstanceElement;
import com.zalsania.netproxy.ui.utils.converter.DataTypeToStringConverter;
import com.zalsania.netproxy.ui.wizards.exportProjectDescription.provider.HTMLProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.eclipse.core.databinding.conversion.Converter;
import org.eclipse.core.resources.IProject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class NetIcHtmlProvider extends HTMLProvider {
	/**
	 * Keys under which getnerateModelObjectsMap groups the model objects of the selection, one key
	 * per kind of section.
	 */
	private static final String NETIC_ID = "netIC";
	private static final String PIN_ASSIGNMENT_ID = "netICpinAssignment";
	private static final String SSIO_ID = "netICssio";
	private static final String SSIO_MAPPING_ID = "netICssioMapping";
	private static final String UART_ID = "netICuart";
	private static final String CAN_ID = "netICcan";

	/**
	 * Turns a DataType into its display text for the element type column. It is used only by
	 * getTypeCountString.
	 */
	private Converter dataTypeConverter = new DataTypeToStringConverter();

	@Override
	public Document getTemplate() throws ParserConfigurationException, SAXException, IOException {
		return super.getTemplate("platform:/plugin/com.zalsania.netic.ui/htmlTemplates/netIcExportTemplate.html");
	}

	/**
	 * Any project tree node is accepted, whatever its kind or its project's nature. A plain
	 * IProject is accepted only when it carries the netIC project nature.
	 */
	@Override
	public boolean shouldUseProviderForElement(Object element) {
		if (element instanceof IProjectTreeElement) {
			return true;
		}
		if (element instanceof IProject && NetIcProjectNature.hasNature((IProject) element)) {
			return true;
		}
		return false;
	}

	@Override
	public boolean hasHTML(Object element) {
		if (element instanceof IProjectTreeElement) {
			return true;
		}
		if (element instanceof IProject && NetIcProjectNature.hasNature((IProject) element)) {
			return true;
		}
		return false;
	}

	@Override
	public int getOrderNumber() {
		return 10;
	}

	/**
	 * All six lists are created before the loop, so every key maps to a list, possibly empty, even
	 * when the selection holds nothing of that kind.
	 */
	@Override
	protected Map<String, List<Object>> getnerateModelObjectsMap(Object[] selected) {
		Map<String, List<Object>> ret = new HashMap<>();

		ret.put(NETIC_ID, new ArrayList<>());
		ret.put(PIN_ASSIGNMENT_ID, new ArrayList<>());
		ret.put(SSIO_ID, new ArrayList<>());
		ret.put(SSIO_MAPPING_ID, new ArrayList<>());
		ret.put(UART_ID, new ArrayList<>());
		ret.put(CAN_ID, new ArrayList<>());

		// Elements that match none of the branches are skipped. A node implementing several of
		// these interfaces lands only in the first matching list, in the order tested here.
		for (Object element : selected) {
			if (element instanceof IProject && NetIcProjectNature.hasNature((IProject) element)) {
				// For a project only the count matters, so a bare placeholder object is stored;
				// placeHtml matches none of its branches for it and writes nothing.
				ret.get(NETIC_ID).add(new Object());
			} else if (element instanceof IProjectTreePinAssignmentElement) {
				ret.get(PIN_ASSIGNMENT_ID).add(((IProjectTreePinAssignmentElement) element).getPinAssignment());
			} else if (element instanceof IProjectTreeSerialIOShiftRegisterElement) {
				ret.get(SSIO_ID).add(((IProjectTreeSerialIOShiftRegisterElement) element).getSSIOConfiguration());
			} else if (element instanceof IProjectTreePeripheralMappingConfigurationElement) {
				ret.get(SSIO_MAPPING_ID)
						.add(((IProjectTreePeripheralMappingConfigurationElement) element).getConfig());
			} else if (element instanceof IProjectTreeUARTElement) {
				ret.get(UART_ID).add(((IProjectTreeUARTElement) element).getUARTConfiguration());
			} else if (element instanceof IProjectTreeCANElement) {
				ret.get(CAN_ID).add(((IProjectTreeCANElement) element).getCANConfiguration());
			}

		}
		return ret;
	}

	/**
	 * Model objects of any other type, including the project placeholders, produce no output.
	 */
	@Override
	protected void placeHtml(Object modelObject, Element htmlParent) {
		if (modelObject instanceof IPinAssignment) {
			placePinAssignment((IPinAssignment) modelObject, htmlParent);
		} else if (modelObject instanceof ISSIOConfiguration) {
			placeSSIO((ISSIOConfiguration) modelObject, htmlParent);
		} else if (modelObject instanceof IPeripheralMappingConfiguration) {
			placeSSIOMapping((IPeripheralMappingConfiguration) modelObject, htmlParent);
		} else if (modelObject instanceof IUARTConfiguration) {
			placeUARTSettings((IUARTConfiguration) modelObject, htmlParent);
		} else if (modelObject instanceof ICANConfiguration) {
			placeCANSettings((ICANConfiguration) modelObject, htmlParent);
		}
	}

	private void placePinAssignment(IPinAssignment pinAssignment, Element htmlParent) {
		IPinConfiguration pinConfig = pinAssignment.getActiveConfiguration();
		IPin[] pins = pinConfig.getPins();
		String activeConfig = null;

		// The active configuration is compared by identity with the SPM and custom instances.
		// Anything that is neither is reported as the compatible configuration.
		if (pinAssignment.getActiveConfiguration() == pinAssignment.getPinConfigSPM()) {
			activeConfig = PinAssignmentMessages.COMBO_SPM_HOST_IFACE;
		} else if (pinAssignment.getActiveConfiguration() == pinAssignment.getPinConfigCustom()) {
			activeConfig = PinAssignmentMessages.COMBO_CUSTOMER;
		} else { // netICCompatible
			activeConfig = PinAssignmentMessages.COMBO_NIC50RE_COMPATIBLE;
		}

		Element h3 = doc.createElement("h3");
		htmlParent.appendChild(h3);
		h3.setTextContent(String.format("Active configuration : " + activeConfig));

		// The table gets a header row and then one row per pin, numbered from 1. The pins array
		// must hold at least NetIcCore.PIN_COUNT entries, or the loop throws
		// ArrayIndexOutOfBoundsException.
		Element table = doc.createElement("table");
		htmlParent.appendChild(table);

		addRowToTable(table, new String[] { "Pin Number", "Signal" });
		for (int i = 0; i < NetIcCore.PIN_COUNT; i++) {
			// The array index is zero-based while the displayed pin number is one-based, so
			// pins[0] is listed as pin 1.
			addRowToTable(table, new String[] { Integer.toString(i + 1), getPinSignalName(pins[i]) });
		}
	}

	private String getPinSignalName(IPin pin) {
		// A pin without an assigned signal yields an empty cell rather than failing.
		return pin.getSignal() != null ? pin.getSignal().getName() : "";
	}

	private void placeSSIO(ISSIOConfiguration ssioConfig, Element htmlParent) {
		Element table = doc.createElement("table");
		htmlParent.appendChild(table);

		addRowToTable(table, new String[] { "Setting", "Value" });
		// The watchdog time is shown as stored, in milliseconds.
		addRowToTable(table, new String[] { "Watchdog time", Integer.toString(ssioConfig.getWatchdogTime()) + " ms" });
		addRowToTable(table,
				new String[] { "Shift cycle time", Float.toString(ssioConfig.getShiftCycleTime() / 10f) + " ms" });
		addRowToTable(table, new String[] { "Clock rate", ssioConfig.getClockRate().toString() });
		addRowToTable(table, new String[] { "Fail safe method", ssioConfig.getFailSafeMethod().toString() });
		addRowToTable(table, new String[] { "Fail state release", ssioConfig.getFailSafeRelease().toString() });
		addRowToTable(table, new String[] { "Shift output on first update",
				Boolean.toString(ssioConfig.isShiftOutputOnFirstUpdate()) });
		addRowToTable(table,
				new String[] { "Swap input shift direction", Boolean.toString(ssioConfig.isSwapInputShifting()) });
		addRowToTable(table,
				new String[] { "Swap output shift direction", Boolean.toString(ssioConfig.isSwapOutputShifting()) });
	}

	/**
	 * Writes the configuration name in bold followed by two line breaks. It then writes an "Input"
	 * label with its table, a break, an "Output" label with its table, and a closing break.
	 */
	private void placeSSIOMapping(IPeripheralMappingConfiguration ssioMappingConfig, Element htmlParent) {
		Element bold = doc.createElement("b");
		htmlParent.appendChild(bold);
		bold.appendChild(doc.createTextNode(ssioMappingConfig.getName()));
		htmlParent.appendChild(doc.createElement("br"));
		htmlParent.appendChild(doc.createElement("br"));

		htmlParent.appendChild(doc.createTextNode("Input"));
		Element table = doc.createElement("table");
		htmlParent.appendChild(table);

		addRowToTable(table, new String[] { "Object", "Instance", "Element", "Element Type" });
		// Each input element gives one row: the object definition name, the instance name, the
		// element name, and its type with the array count when there is more than one.
		for (IInstanceElement elem : ssioMappingConfig.getSsioInputElements()) {
			addRowToTable(table, new String[] { elem.getObjectElement().getObjectDefinition().getName(),
					elem.getInstance().getName(), elem.getObjectElement().getName(),
					getTypeCountString(elem.getObjectElement().getType(), elem.getObjectElement().getCount()) });
		}

		htmlParent.appendChild(doc.createElement("br"));
		htmlParent.appendChild(doc.createTextNode("Output"));
		table = doc.createElement("table");
		htmlParent.appendChild(table);

		addRowToTable(table, new String[] { "Object", "Instance", "Element", "Element Type" });
		// The output rows follow the same column layout as the input rows above.
		for (IInstanceElement elem : ssioMappingConfig.getSsioOutputElements()) {
			addRowToTable(table, new String[] { elem.getObjectElement().getObjectDefinition().getName(),
					elem.getInstance().getName(), elem.getObjectElement().getName(),
					getTypeCountString(elem.getObjectElement().getType(), elem.getObjectElement().getCount()) });
		}
		htmlParent.appendChild(doc.createElement("br"));
	}

	private String getTypeCountString(DataType<?> type, int count) {
		// A count above 1 marks an array. A type shown as "X" with a count of 4 becomes "X [4]",
		// while a count of 1 or less gives just "X".
		if (count > 1) {
			return String.format("%s [%d]", dataTypeConverter.convert(type), count);
		}
		return (String) dataTypeConverter.convert(type);
	}

	private void placeUARTSettings(IUARTConfiguration uartConfig, Element htmlParent) {
		Element table = doc.createElement("table");
		htmlParent.appendChild(table);

		addRowToTable(table, new String[] { "Setting", "Value" });
		// Baud rate and stop bits are read as numbers from their setting objects, and parity is
		// shown by its name.
		addRowToTable(table, new String[] { "Baud rate", Integer.toString(uartConfig.getBaudRate().getRate()) });
		addRowToTable(table, new String[] { "Stop bits", Integer.toString(uartConfig.getStopBits().getStopBits()) });
		addRowToTable(table, new String[] { "Parity", uartConfig.getParity().getName() });
	}

	private void placeCANSettings(ICANConfiguration canConfig, Element htmlParent) {
		Element table = doc.createElement("table");
		htmlParent.appendChild(table);

		addRowToTable(table, new String[] { "Setting", "Value" });
		// The node ID is already text, so it goes into the cell unchanged, unlike the boolean
		// frame flag below it.
		addRowToTable(table, new String[] { "Node ID", canConfig.getNodeId() });
		addRowToTable(table, new String[] { "29 bit frame", Boolean.toString(canConfig.is29BitFrame()) });
	}
}
