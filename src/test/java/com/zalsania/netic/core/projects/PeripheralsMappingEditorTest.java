/*
 * Drives the peripherals mapping editor's view-model beans against a core project built from a
 * small parsed application with two Motor instances and one Lamp instance. Each test gets a fresh
 * project in the temp folder from open(). It then runs inside Realm.runWithDefault so the beans'
 * data binding finds a current realm: REALM for the beans alone, and the display's realm where an
 * SWT dialog is opened. The helpers read beans back as space-joined strings, and check and find
 * let a test click and locate widgets.
 */
package com.zalsania.netic.core.projects;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalsania.netic.core.model.peripherals.IPeripheralMappingConfiguration;
import com.zalsania.netic.core.model.peripherals.Peripherals;
import com.zalsania.netic.ui.editors.peripheralsMapping.PeripheralsMappingEditorBean;
import com.zalsania.netic.ui.editors.peripheralsMapping.labelDialog.PeripheralsMappingLabelDialog;
import com.zalsania.netic.ui.editors.peripheralsMapping.pages.MappingPageFilter;
import com.zalsania.netic.ui.editors.peripheralsMapping.pages.viewModel.BaseConfigurationEditorBean;
import com.zalsania.netic.ui.editors.peripheralsMapping.pages.viewModel.BaseConfigurationElemenentBean;
import com.zalsania.netic.ui.editors.peripheralsMapping.pages.viewModel.ElementPeripheralTreeItem;
import com.zalsania.netic.ui.editors.peripheralsMapping.pages.viewModel.GPIOConfigurationEditorBean;
import com.zalsania.netic.ui.editors.peripheralsMapping.pages.viewModel.PeripheralTreeItem;
import com.zalsania.netic.ui.editors.peripheralsMapping.pages.viewModel.SSIOConfigurationEditorBean;
import com.zalsania.netproxy.core.application.objects.IInstanceElement;
import com.zalsania.netproxy.core.projects.NetProxyProject;

import java.io.IOException;
import java.io.StringReader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.jface.databinding.swt.DisplayRealm;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The peripherals mapping editor's beans on the core model.
 */
class PeripheralsMappingEditorTest {

	/**
	 * The application text that open() parses; the last words of the object lines, drive and
	 * light, are the labels the tests hand to peripherals.
	 */
	private static final String APPLICATION = """
		object 0x10 Motor drive
		element speed UINT16 1 out
		element status UINT8 2
		object 0x20 Lamp light
		element on BOOL 1 out
		instance left Motor
		instance right Motor
		instance lamp Lamp
		""";

	/** Stands in for the editor's display realm: current on the test's thread. */
	private static final Realm REALM = new Realm() {
		@Override
		public boolean isCurrent() {
			return true;
		}
	};

	/**
	 * JUnit supplies a new folder for each test, so each project's model file starts out absent.
	 */
	@TempDir
	Path folder;

	@Test
	void aPeripheralChosenInTheTreeGoesOnThatPagesListWithTheLengthsSummed() {
		// runWithDefault takes a Runnable, which is why open() turns its IOException into an
		// unchecked one.
		Realm.runWithDefault(REALM, () -> {
			IPeripheralMappingConfiguration config = open();
			PeripheralsMappingEditorBean bean = new PeripheralsMappingEditorBean(config);
			SSIOConfigurationEditorBean ssio = new SSIOConfigurationEditorBean(config);
			GPIOConfigurationEditorBean gpio = new GPIOConfigurationEditorBean(config);
			// The tree shows objects as number and name, then instances, then elements, with
			// status before speed even though speed is declared first.
			assertEquals("0x10 - Motor[left[status speed] right[status speed]] 0x20 - Lamp[lamp[on]]", tree(bean.getRootItem()));
			// With the project's default pin configuration, all three peripheral pages are shown.
			assertTrue(bean.isSsioPage() && bean.isGpioPage() && bean.isCanPage());

			// Peripherals are set on tree items, and each page's list follows the order of
			// assignment rather than declaration: right.status comes before left.status.
			item(bean, "right", "status").setPeripheral(Peripherals.SSIO);
			item(bean, "left", "status").setPeripheral(Peripherals.SSIO);
			item(bean, "lamp", "on").setPeripheral(Peripherals.GPIO);
			item(bean, "left", "speed").setPeripheral(Peripherals.GPIO);
			assertEquals("right.status left.status", names(ssio.getInputElements()));
			// Lengths add up per page: the two statuses give 4, and lamp.on with left.speed give
			// 3.
			assertEquals(4, ssio.getInputLength());
			assertEquals("lamp.on left.speed", names(gpio.getOutputElements()));
			assertEquals(3, gpio.getOutputLength());

			// Moved to another peripheral, an element leaves the first one's list and length.
			item(bean, "right", "status").setPeripheral(Peripherals.GPIO);
			// Moving right.status takes the SSIO input length from 4 to 2, and the same 2 now
			// appears as the GPIO input length.
			assertEquals(2, ssio.getInputLength());
			assertEquals("right.status", names(gpio.getInputElements()));
			assertEquals(2, gpio.getInputLength());

			// Without the SSIO and CAN signals on the pins, their pages go.
			config.getProject().getPinAssignment().setActiveConfigurationIndex(1);
			// With pin configuration index 1, the bean offers only NONE and every page flag
			// clears.
			assertArrayEquals(new Peripherals[] { Peripherals.NONE }, bean.getPeripherals());
			assertFalse(bean.isSsioPage() || bean.isGpioPage() || bean.isCanPage());
		});
	}

	@Test
	void movingUpAndDownReordersTheModelsListWithinItsBounds() {
		Realm.runWithDefault(REALM, () -> {
			IPeripheralMappingConfiguration config = open();
			// Giving SSIO the Motor object's label drive puts both Motor instances' outputs and
			// inputs on SSIO, before the page bean is built.
			config.setLabels(Peripherals.SSIO, new String[] { "drive" });
			BaseConfigurationEditorBean ssio = new SSIOConfigurationEditorBean(config);
			// Index 1 is the last of the two outputs, so it can move up but not down; the model
			// starts as left.speed right.speed.
			ssio.setCurrentSelectionOutput(ssio.getOutputElements()[1]);
			assertTrue(ssio.getCanSelMoveUpOutput());
			assertFalse(ssio.getCanSelMoveDownOutput());
			// Moving the last element down changes nothing, so the following move up is what puts
			// right.speed first; a second move up at index 0 is again a no-op.
			ssio.moveDownSelectedElementOutput();
			ssio.moveUpSelectedElementOutput();
			assertEquals("right.speed left.speed", names(config.getSsioOutputElements()));
			assertFalse(ssio.getCanSelMoveUpOutput());
			ssio.moveUpSelectedElementOutput();
			assertEquals("right.speed left.speed", names(config.getSsioOutputElements()));

			// The move reorders the configuration's own output list, which the asserts read
			// directly, and leaves its input list untouched.
			ssio.moveDownSelectedElementOutput();
			assertEquals("left.speed right.speed", names(config.getSsioOutputElements()));
			assertEquals("left.status right.status", names(config.getSsioInputElements()));
		});
	}

	@Test
	void theFilterKeepsTheMatchesWithTheirParentsAndChildren() {
		Realm.runWithDefault(REALM, () -> {
			PeripheralsMappingEditorBean bean = new PeripheralsMappingEditorBean(open());
			PeripheralTreeItem motor = bean.getRootItem().getChildren()[0];
			PeripheralTreeItem left = motor.getChildren()[0];
			PeripheralTreeItem lamp = bean.getRootItem().getChildren()[1];
			// The filter text is matched regardless of case: RIGHT keeps the Motor object because
			// one of its instances matches, but not its other instance left, nor the unrelated
			// Lamp.
			bean.setFilterText("RIGHT");
			MappingPageFilter filter = (MappingPageFilter) bean.getFilters()[0];
			assertTrue(filter.select(null, bean.getRootItem(), motor));
			assertFalse(filter.select(null, motor, left));
			assertFalse(filter.select(null, bean.getRootItem(), lamp));
			bean.setFilterText("motor");
			// The filter is read again after the text changes; with motor matching the object, its
			// instance left and left's first element pass too, while Lamp still fails.
			filter = (MappingPageFilter) bean.getFilters()[0];
			assertTrue(filter.select(null, motor, left));
			assertTrue(filter.select(null, left, left.getChildren()[0]));
			assertFalse(filter.select(null, bean.getRootItem(), lamp));
		});
	}

	@Test
	void theLabelsDialogGivesItsResultUnlessALabelIsCheckedTwice() {
		// This test needs a real Display and its realm, because the dialog builds SWT widgets.
		Display display = Display.getDefault();
		Realm.runWithDefault(DisplayRealm.getRealm(display), () -> {
			PeripheralsMappingEditorBean bean = new PeripheralsMappingEditorBean(open());
			// The labels offered are the two from the application; the peripherals and the current
			// label arrays come from the editor bean.
			PeripheralsMappingLabelDialog dialog = new PeripheralsMappingLabelDialog(null, new String[] { "drive", "light" }, bean.getPeripherals(),
					bean.getSsioLabels(), bean.getCanLabels(), bean.getGpioLabels());
			// Without blocking, open() returns, so the test can work the widgets while the shell
			// is up.
			dialog.setBlockOnOpen(false);
			dialog.open();
			// find walks the shell depth first, so the tables come in widget order; the results
			// below show the first table is SSIO's and the third GPIO's.
			List<Table> tables = find(dialog.getShell(), Table.class);
			Button ok = find(dialog.getShell(), Button.class).stream().filter(b -> IDialogConstants.OK_LABEL.equals(b.getText())).findFirst().orElseThrow();
			check(tables.get(0), 0);
			check(tables.get(2), 0);
			// With drive checked in both the first and the third table, OK is disabled.
			assertFalse(ok.isEnabled());
			check(tables.get(2), 1);
			// Checking light in the third table enables OK again, and the results show drive stays
			// only with SSIO while the third table ends with only light.
			assertTrue(ok.isEnabled());
			// Sending Selection to the OK button acts as a press, after which the dialog's label
			// getters return its result.
			ok.notifyListeners(SWT.Selection, new Event());
			assertArrayEquals(new Object[] { "drive" }, dialog.getSsioLabels());
			assertArrayEquals(new Object[] { "light" }, dialog.getGpioLabels());
		});
	}

	@Test
	void theProjectsDisposalRemovesNoPageAsTheEditorClosesAnyway() {
		Realm.runWithDefault(REALM, () -> {
			IPeripheralMappingConfiguration config = open();
			PeripheralsMappingEditorBean bean = new PeripheralsMappingEditorBean(config);
			// as the SSIO page tells that it goes with its bean, which goes with the configuration
			new SSIOConfigurationEditorBean(config).addPropertyChangeListener("disposed", evt -> bean.setSsioPage(false));
			// as the project manager does when the project closes, maybe outside the UI thread
			((NetIcProject) config.getProject()).dispose();
			// After the project's disposal, the SSIO page flag is still set, so the listener did
			// not clear it.
			assertTrue(bean.isSsioPage());
		});
	}

	// ====================================================
	// helpers
	// ====================================================
	private IPeripheralMappingConfiguration open() {
		// Builds a project with null as its first argument, over a model file in the temp folder
		// and wrapping the parsed application, and returns its first mapping configuration.
		try {
			NetProxyProject application = NetProxyProject.parse(new StringReader(APPLICATION));
			return new NetIcProject(null, folder.resolve(NetIcProject.MODEL_FILE), new Applications(application)).getPeripheralMapping().getConfigurations()[0];
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The items under the root as "name[children]", an element by its element name */
	private static String tree(PeripheralTreeItem item) {
		// Renders each level space-joined, with an item's children following it in brackets, for
		// example left[status speed]; leaves print bare.
		return Arrays.stream(item.getChildren()).map(child -> (child instanceof ElementPeripheralTreeItem ? child.getElementNameLabel() : child.getName())
				+ (child.getChildren().length > 0 ? "[" + tree(child) + "]" : "")).collect(Collectors.joining(" "));
	}

	private static ElementPeripheralTreeItem item(PeripheralsMappingEditorBean bean, String instance, String element) {
		// Walks from objects to the instances with the given name, then to their elements by
		// label, and throws NoSuchElementException if none matches.
		return (ElementPeripheralTreeItem) Arrays.stream(bean.getRootItem().getChildren()).flatMap(object -> Arrays.stream(object.getChildren()))
				.filter(item -> item.getName().equals(instance)).flatMap(item -> Arrays.stream(item.getChildren()))
				.filter(item -> item.getElementNameLabel().equals(element)).findFirst().orElseThrow();
	}

	private static String names(BaseConfigurationElemenentBean[] elements) {
		// Used for page beans' arrays; Java picks between the two overloads by the argument's
		// static type.
		return Arrays.stream(elements).map(element -> element.getInstanceName() + "." + element.getElementName()).collect(Collectors.joining(" "));
	}

	private static String names(Object[] elements) {
		// Used for the model's arrays, whose entries must be IInstanceElement or the cast throws
		// ClassCastException.
		return Arrays.stream(elements).map(element -> (IInstanceElement) element)
				.map(element -> element.getInstance().getName() + "." + element.getObjectElement().getName()).collect(Collectors.joining(" "));
	}

	/** Checks the row as a click on its box does */
	private static void check(Table table, int row) {
		// setChecked alone sends no event, so the Selection event with detail CHECK and the item
		// is sent by hand, as a click on the box would send it.
		TableItem item = table.getItem(row);
		item.setChecked(true);
		Event event = new Event();
		event.detail = SWT.CHECK;
		event.item = item;
		table.notifyListeners(SWT.Selection, event);
	}

	private static <T> List<T> find(Control control, Class<T> type) {
		// Collects matching controls depth first, the control itself before its children, so the
		// list order follows the widget tree.
		List<T> found = new ArrayList<>();
		if (type.isInstance(control)) {
			found.add(type.cast(control));
		}
		if (control instanceof Composite composite) {
			Stream.of(composite.getChildren()).forEach(child -> found.addAll(find(child, type)));
		}
		return found;
	}
}
