package com.zalsania.netic.core.projects;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.zalsania.netic.ui.navigator.projectExplorer.ProjectExplorerSorter;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.IProjectTreeElement;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.internal.ProjectRootTreeElement;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.internal.ProjectTreeCANElement;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.internal.ProjectTreePinAssignmentElement;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.internal.ProjectTreeSerialIOShiftRegisterElement;

import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The tree the Project Explorer's content provider shows under a netIC project (without a workspace,
 * its output folder aside).
 */
class ProjectExplorerTreeTest {

	@TempDir
	Path folder;

	private NetIcProject newProject(String name) {
		return new NetIcProject(null, folder.resolve(name));
	}

	private static String[] names(IProjectTreeElement[] elements) {
		return Arrays.stream(elements).map(IProjectTreeElement::getName).toArray(String[]::new);
	}

	@Test
	void aProjectShowsItsPartsInTheSortersOrder() {
		NetIcProject project = newProject(NetIcProject.MODEL_FILE);
		IProjectTreeElement[] children = new ProjectRootTreeElement(project, null).getChildren().clone();
		Arrays.sort(children, (a, b) -> b.getName().compareTo(a.getName()));
		new ProjectExplorerSorter().sort(null, children);

		assertArrayEquals(new String[] { "Pin Assignment", "SSIO", "UART Settings", "CAN Settings", "Startup Script" },
			names(children));
		assertArrayEquals(new String[] { "NIC 50-RE compatible", "SPM host interface", "Custom" }, names(children[0].getChildren()));
	}

	@Test
	void anElementBuiltAgainEqualsTheOneShownForTheSameProjectOnly() {
		NetIcProject project = newProject(NetIcProject.MODEL_FILE);
		IProjectTreeElement[] shown = new ProjectRootTreeElement(project, null).getChildren();
		ProjectRootTreeElement parent = new ProjectRootTreeElement(project, null);
		IProjectTreeElement pinAssignment = new ProjectTreePinAssignmentElement(project, parent);

		assertEquals(shown[0], pinAssignment);
		assertEquals(shown[0].getChildren()[2], pinAssignment.getChildren()[2]);
		assertEquals(shown[1], new ProjectTreeSerialIOShiftRegisterElement(project, parent, project.getSSIOConfiguration()));
		ProjectTreeCANElement can = new ProjectTreeCANElement(project, parent);
		assertEquals(shown[3], can);
		assertEquals(shown[3].hashCode(), can.hashCode());
		assertNotEquals(shown[0].getChildren()[0], pinAssignment.getChildren()[2]);
		assertNotEquals(can, new ProjectTreeCANElement(newProject("other"), null));
	}
}
