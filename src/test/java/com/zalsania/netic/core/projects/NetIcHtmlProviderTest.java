/*
 * Builds a project in a temporary folder with a small application, then sets values in its pin
 * assignment, SSIO, peripheral mapping, UART and CAN parts. It checks the HTML that
 * NetIcHtmlProvider writes for the root's children and their children. The check counts the table
 * rows of the pin-assignment section and matches chosen fragments, in order, with one regular
 * expression.
 */
package com.zalsania.netic.core.projects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalsania.netic.core.NetIcCore;
import com.zalsania.netic.core.model.IPinAssignment;
import com.zalsania.netic.core.model.peripherals.Peripherals;
import com.zalsania.netic.core.model.ssio.ISSIOConfiguration;
import com.zalsania.netic.core.model.ssio.ISSIOConfiguration.ClockRate;
import com.zalsania.netic.core.model.uart.UARTConfiguration.BaudRate;
import com.zalsania.netic.core.model.uart.UARTConfiguration.Parity;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.internal.ProjectRootTreeElement;
import com.zalsania.netic.ui.wizards.NetIcHtmlProvider;
import com.zalsania.netproxy.core.projects.NetProxyProject;

import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The netIC part of the HTML project description, written for a project's tree elements.
 */
class NetIcHtmlProviderTest {

	@TempDir
	Path folder;

	@Test
	void theDescriptionShowsTheValuesSetInEachPart() throws Exception {
		// speed is marked out and status has no direction word; the assertions expect status in
		// the Input table as UINT8 [2] and speed in the Output table as plain UINT16.
		NetProxyProject application = NetProxyProject.parse(new StringReader("""
			object 0x10 Motor drive
			element speed UINT16 1 out
			element status UINT8 2
			instance left Motor
			"""));
		NetIcProject project = new NetIcProject(null, folder.resolve(NetIcProject.MODEL_FILE), new Applications(application));
		IPinAssignment pins = project.getPinAssignment();
		// Index 2 is the custom configuration, which the heading shows as Custom.
		pins.setActiveConfigurationIndex(2);
		// Model pins are indexed from 0, so index 9 is pin 10 and appears as the row
		// <td>10</td><td>UART_RXD</td>.
		pins.getPinConfigCustom().getPins()[9].setSignal(NetIcCore.getDefault().getSignal("UART_RXD"));
		ISSIOConfiguration ssio = project.getSSIOConfiguration();
		ssio.setWatchdogTime(250);
		// The shift cycle time is expected as 3.5 ms for the value 35, so it is written in tenths
		// of a millisecond.
		ssio.setShiftCycleTime(35);
		ssio.setClockRate(ClockRate.KHZ_500);
		ssio.setSwapInputShifting(true);
		project.getPeripheralMapping().getConfigurations()[0].setLabels(Peripherals.SSIO, new String[] { "drive" });
		project.getUARTConfiguration().setBaudRate(BaudRate.B9600);
		project.getUARTConfiguration().setParity(Parity.Even);
		project.getCANConfiguration().setNodeId("42");
		project.getCANConfiguration().set29BitFrame(true);

		// Selects each child of the root together with that child's own children, one level deep.
		Object[] selected = Arrays.stream(new ProjectRootTreeElement(project, null).getChildren())
			.flatMap(element -> Stream.concat(Stream.of(element), Arrays.stream(element.getChildren()))).toArray();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new NetIcHtmlProvider().writeHtml(selected, out);
		String html = out.toString(StandardCharsets.UTF_8);
		// Counts the <tr> tags between the netICpinAssignment and netICssio markers. Splitting
		// gives one more piece than there are tags, hence the minus 1; 33 rows are expected.
		assertEquals(33, html.substring(html.indexOf("netICpinAssignment"), html.indexOf("netICssio")).split("<tr>").length - 1);
		assertInOrder(html, "<h3>Active configuration : Custom</h3>", "<td>10</td><td>UART_RXD</td>",
			"<td>Watchdog time</td><td>250 ms</td>", "<td>Shift cycle time</td><td>3.5 ms</td>", "<td>Clock rate</td><td>500 kHz</td>",
			"<td>Swap input shift direction</td><td>true</td>",
			"<b>netProxy application</b>", "Input<table>", "<td>Motor</td><td>left</td><td>status</td><td>UINT8 [2]</td>",
			"Output<table>", "<td>Motor</td><td>left</td><td>speed</td><td>UINT16</td>",
			"<td>Baud rate</td><td>9600</td>", "<td>Parity</td><td>Even</td>", "<td>Node ID</td><td>42</td>", "<td>29 bit frame</td><td>true</td>");
	}

	/** Asserts that the parts are in the HTML in their order */
	private static void assertInOrder(String html, String... parts) {
		// The quoted parts are joined by .* under (?s), so dots also match line breaks. Because
		// the whole HTML must match, each part has to appear after the previous one. The HTML
		// itself is the failure message.
		assertTrue(html.matches(Arrays.stream(parts).map(Pattern::quote).collect(Collectors.joining(".*", "(?s).*", ".*"))), html);
	}
}
