/*
 * Builds netIC projects over model files in the temp folder and checks the Project Explorer tree
 * elements made from them. The tests cover which children the root shows and in what order once
 * sorted, when two separately built elements count as equal, and how a mapping element's
 * validation error surfaces on the nodes above it. Each project comes from open(), whose
 * Applications wrapper supplies the parsed application or null.
 */
package com.zalsania.netic.core.projects;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalsania.netic.core.model.peripherals.IPeripheralMappingConfiguration;
import com.zalsania.netic.core.model.peripherals.Peripherals;
import com.zalsania.netic.ui.navigator.projectExplorer.ProjectExplorerSorter;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.IProjectTreeElement;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.internal.ProjectRootTreeElement;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.internal.ProjectTreeCANElement;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.internal.ProjectTreePeripheralMappingConfigurationElement;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.internal.ProjectTreePinAssignmentElement;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.internal.ProjectTreeSerialIOShiftRegisterElement;
import com.zalsania.netproxy.core.projects.NetProxyProject;
import com.zalsania.netproxy.core.validation.IValidationError;

import java.io.IOException;
import java.io.StringReader;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The tree the Project Explorer's content provider shows under a netIC project (without a workspace,
 * its output folder aside).
 */
class ProjectExplorerTreeTest {

	@TempDir
	Path folder;

	@Test
	void aProjectShowsItsPartsInTheSortersOrder() {
		NetIcProject project = open(NetIcProject.MODEL_FILE, null);
		// The array is cloned so the two sorts below rework a copy rather than the array
		// getChildren handed out.
		IProjectTreeElement[] children = new ProjectRootTreeElement(project, null).getChildren().clone();
		// Sorting by reverse name first means the sorter's result cannot just repeat the order the
		// root gave.
		Arrays.sort(children, (a, b) -> b.getName().compareTo(a.getName()));
		new ProjectExplorerSorter().sort(null, children);

		// The sorter's order is not alphabetical: pin assignment, SSIO and mapping come first, and
		// the startup script comes last.
		assertArrayEquals(new String[] { "Pin Assignment", "SSIO", "Peripherals Mapping", "UART Settings", "CAN Settings", "Startup Script" },
			names(children));
		assertArrayEquals(new String[] { "NIC 50-RE compatible", "SPM host interface", "Custom" }, names(children[0].getChildren()));
		// After sorting, index 2 is the mapping node, whose only child is named after the
		// project's first configuration.
		assertArrayEquals(new String[] { project.getPeripheralMapping().getConfigurations()[0].getName() }, names(children[2].getChildren()));
	}

	@Test
	void anElementBuiltAgainEqualsTheOneShownForTheSameProjectOnly() {
		NetIcProject project = open(NetIcProject.MODEL_FILE, null);
		IProjectTreeElement[] shown = new ProjectRootTreeElement(project, null).getChildren();
		ProjectRootTreeElement parent = new ProjectRootTreeElement(project, null);
		// This element is built under a second root of the same project, yet the asserts expect it
		// to equal what the first root shows.
		IProjectTreeElement pinAssignment = new ProjectTreePinAssignmentElement(project, parent);

		assertEquals(shown[0], pinAssignment);
		// Children at the same index, here Custom at index 2, match across the two builds, while
		// index 0 and index 2 do not.
		assertEquals(shown[0].getChildren()[2], pinAssignment.getChildren()[2]);
		assertEquals(shown[1], new ProjectTreeSerialIOShiftRegisterElement(project, parent, project.getSSIOConfiguration()));
		assertEquals(shown[2].getChildren()[0],
			new ProjectTreePeripheralMappingConfigurationElement(project, parent, project.getPeripheralMapping().getConfigurations()[0]));
		ProjectTreeCANElement can = new ProjectTreeCANElement(project, parent);
		assertEquals(shown[4], can);
		// equals and hashCode agree, as any hashed use of the elements needs.
		assertEquals(shown[4].hashCode(), can.hashCode());
		assertNotEquals(shown[0].getChildren()[0], pinAssignment.getChildren()[2]);
		// A project over another model file gives an unequal element, even of the same kind.
		assertNotEquals(can, new ProjectTreeCANElement(open("other", null), null));
	}

	@Test
	void errorsOfMappingElementsShowOnTheirConfigurationAndAbove() throws IOException {
		NetProxyProject application = NetProxyProject.parse(new StringReader("""
			object 0x10 Motor drive fast
			element status UINT8 1
			instance left Motor
			"""));
		NetIcProject project = open(NetIcProject.MODEL_FILE, application);
		ProjectRootTreeElement root = new ProjectRootTreeElement(project, null);
		// No labels are assigned yet, so nothing is mapped and no node reports an error.
		assertTrue(root.getErrors().isEmpty());

		IPeripheralMappingConfiguration config = project.getPeripheralMapping().getConfigurations()[0];
		// The Motor object's two labels go to SSIO and CAN, after which its first input element
		// carries an error.
		config.setLabels(Peripherals.SSIO, new String[] { "drive" });
		config.setLabels(Peripherals.CAN, new String[] { "fast" });
		IValidationError error = config.getInputElements()[0].getErrors()[0];
		Map<IProjectTreeElement, List<IValidationError>> errors = root.getErrors();
		// The root's map has one entry, keyed by the configuration node under the mapping node
		// rather than by the element itself.
		assertEquals(Map.of(root.getChildren()[2].getChildren()[0], List.of(error)), errors);
		assertEquals(errors, root.getChildren()[2].getErrors());
		// getFirstError returns that very error instance.
		assertSame(error, root.getFirstError());
		// The SSIO node at index 1 reports none of it.
		assertTrue(root.getChildren()[1].getErrors().isEmpty());
	}

	// ====================================================
	// helpers
	// ====================================================
	/** A project whose netProxy project manager gives the application, which may be null */
	private NetIcProject open(String modelFile, NetProxyProject application) {
		return new NetIcProject(null, folder.resolve(modelFile), new Applications(application));
	}

	private static String[] names(IProjectTreeElement[] elements) {
		return Arrays.stream(elements).map(IProjectTreeElement::getName).toArray(String[]::new);
	}
}
