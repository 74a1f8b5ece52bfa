/*
 * Drives the pin assignment export wizard end to end. Each test uses a TempProjectManager project
 * in the temp folder with configuration index 2 active and sets signals on its custom pins. The
 * wizard is then built by injection, its page is created in a shell, a path is typed, Finish is
 * run, and the CSV is read back. export keeps the order the wizard needs: pages added before they
 * are read, the control created before the path field is reached, and the path set before
 * canFinish.
 */
package com.zalsania.netic.ui.wizards.exportPinAssignment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalsania.netic.core.NetIcCore;
import com.zalsania.netic.core.model.IComSignal;
import com.zalsania.netic.core.model.IComStandard;
import com.zalsania.netic.core.model.IPin;
import com.zalsania.netic.core.model.IPinAssignment;
import com.zalsania.netic.core.projects.INetIcProjectManager;
import com.zalsania.netic.core.projects.NetIcProject;
import com.zalsania.netic.core.projects.TempProjectManager;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.jface.databinding.swt.DisplayRealm;
import org.eclipse.jface.dialogs.DialogSettings;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExportPinAssignmentWizardTest {

	@TempDir
	Path folder;

	private TempProjectManager manager;
	private IPinAssignment pinAssignment;

	@BeforeEach
	void openProject() {
		manager = new TempProjectManager(folder.resolve(NetIcProject.MODEL_FILE));
		pinAssignment = manager.getProject().getPinAssignment();
		// Index 2 is the configuration that the CSV's first row names Custom, and whose pins the
		// tests change.
		pinAssignment.setActiveConfigurationIndex(2);
	}

	@Test
	void finishWritesTheActiveConfigurationWithARowPerPin() throws IOException {
		IPin[] pins = pinAssignment.getPinConfigCustom().getPins();
		// Array index 9 is pin 10, because the rows number pins from 1.
		pins[9].setSignal(NetIcCore.getDefault().getSignal("UART_RXD"));
		pins[20].setSignal(NetIcCore.getDefault().getSignal("CAN_RX"));

		// The name is typed without an extension, yet the file read back is pins.csv.
		List<String> lines = export("pins");

		// Three header rows precede one row per pin, so pin n sits at list index n + 2: pin 10 at
		// 12 and pin 21 at 23.
		assertEquals(List.of("Configuration,Custom", ",", "Pin number,Signal", "1,VCC"), lines.subList(0, 4));
		assertEquals(3 + NetIcCore.PIN_COUNT, lines.size());
		// A pin without a signal ends its row in an empty field.
		assertEquals(List.of("10,UART_RXD", "11,", "12,"), lines.subList(12, 15));
		assertEquals("21,CAN_RX", lines.get(23));
	}

	@Test
	void aSignalNameWithACommaIsQuoted() throws IOException {
		// The chip's signals have no comma in their names; this one is the test's own.
		pinAssignment.getPinConfigCustom().getPins()[2].setSignal(new IComSignal() {
			@Override
			public String getName() {
				return "SIO_CLK,SPI_CLK";
			}

			@Override
			public IComStandard getStandart() {
				return null;
			}
		});

		// Pin 3 sits at index 5, and its name is wrapped in double quotes because it contains the
		// separator.
		assertEquals("3,\"SIO_CLK,SPI_CLK\"", export("pins.csv").get(5));
	}

	/** Runs the wizard's page and Finish with the path typed in, and reads the file written. */
	private List<String> export(String fileName) throws IOException {
		Shell shell = new Shell();
		// The workbench runs its UI in the display's data binding realm.
		Realm.runWithDefault(DisplayRealm.getRealm(shell.getDisplay()), () -> {
			IEclipseContext context = EclipseContextFactory.create();
			context.set(INetIcProjectManager.class, manager);
			// make injects the project manager that was put into the context.
			ExportPinAssignmentWizard wizard = ContextInjectionFactory.make(ExportPinAssignmentWizard.class, context);
			wizard.setDialogSettings(new DialogSettings("test"));
			wizard.addPages();
			wizard.getPages()[0].createControl(shell);
			// The page's second child is the path field that the text is typed into.
			Composite page = (Composite) wizard.getPages()[0].getControl();
			((Text) page.getChildren()[1]).setText(folder.resolve(fileName).toString());
			// The typed path is what lets the wizard finish.
			assertTrue(wizard.canFinish());
			assertTrue(wizard.performFinish());
		});
		// The shell is disposed only after Finish has written the file.
		shell.dispose();
		return Files.readAllLines(folder.resolve("pins.csv"));
	}
}
