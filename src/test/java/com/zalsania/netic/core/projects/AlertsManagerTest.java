/*
 * Tests that AlertsManager turns a peripheral-mapping validation error into a warning marker and
 * deletes that marker when the error clears, when another project becomes current, or when the
 * manager is disposed. It also tests that ErrorResolutionGenerator offers a resolution only for
 * markers that come from mapping elements. The workspace, project and file are
 * java.lang.reflect.Proxy objects that answer a few methods. Their createMarker adds a marker
 * proxy to the markers list, and the marker's delete removes it, so the list size is the number of
 * live markers. After each test, the display's queued work is drained with its exception handler
 * silenced.
 */
package com.zalsania.netic.core.projects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalsania.netic.core.model.peripherals.IPeripheralMappingConfiguration;
import com.zalsania.netic.core.model.peripherals.Peripherals;
import com.zalsania.netic.ui.alerts.AlertsManager;
import com.zalsania.netic.ui.alerts.ErrorResolutionGenerator;
import com.zalsania.netic.ui.alerts.ValidationMessages;
import com.zalsania.netproxy.core.IErrorableObject;
import com.zalsania.netproxy.core.projects.NetProxyProject;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IMarkerResolution2;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * AlertsManager on a project in a workspace. Plain JUnit has no workspace: the project is a
 * stand-in that keeps the markers made on it.
 */
class AlertsManagerTest {

	/**
	 * Object Motor carries the labels drive and fast, and its element speed exists once, on
	 * instance left. The tests map drive to SSIO and fast to CAN, so that element is claimed by
	 * two peripherals, which is the error that yields a marker.
	 */
	private static final String APPLICATION = """
		object 0x10 Motor drive fast
		element speed UINT16 1 out
		instance left Motor
		""";

	@TempDir
	Path folder;

	/**
	 * Holds the live markers: createMarker adds to it, and delete removes by identity.
	 */
	private final List<IMarker> markers = new ArrayList<>();

	@AfterEach
	void dropTheQueuedRefresh() {
		// AlertsManager queues a refresh of the Project Explorer, which needs a running workbench.
		Display display = Display.getDefault();
		// The previous handler is kept and restored afterwards, so exceptions are ignored only
		// while the loop drains the queue.
		Consumer<RuntimeException> handler = display.getRuntimeExceptionHandler();
		display.setRuntimeExceptionHandler(e -> { });
		// readAndDispatch returns false once nothing is left to run, so this empty loop runs every
		// queued runnable, and the empty handler above swallows what they throw.
		while (display.readAndDispatch()) {
		}
		display.setRuntimeExceptionHandler(handler);
	}

	@Test
	void anElementErrorIsAMarkerWithItsMessageUntilItIsCleared() throws Exception {
		IPeripheralMappingConfiguration config = openWithAlerts();
		config.setLabels(Peripherals.SSIO, new String[] { "drive" });
		config.setLabels(Peripherals.CAN, new String[] { "fast" });
		assertEquals(1, markers.size());
		assertEquals(ValidationMessages.MULTIPLE_PERIPHERALS, markers.get(0).getAttribute(IMarker.MESSAGE));
		assertEquals(IMarker.SEVERITY_WARNING, markers.get(0).getAttribute(IMarker.SEVERITY));

		// Clearing the CAN labels leaves the element on SSIO only, so the error goes and its
		// marker is deleted.
		config.setLabels(Peripherals.CAN, new String[0]);
		assertTrue(markers.isEmpty());
	}

	@Test
	void aResolutionIsOfferedOnlyForMappingElements() throws Exception {
		IPeripheralMappingConfiguration config = openWithAlerts();
		config.setLabels(Peripherals.SSIO, new String[] { "drive" });
		config.setLabels(Peripherals.CAN, new String[] { "fast" });
		ErrorResolutionGenerator generator = new ErrorResolutionGenerator();
		IMarkerResolution2[] resolutions = generator.getResolutions(markers.get(0));
		assertTrue(generator.hasResolutions(markers.get(0)));
		assertEquals(1, resolutions.length);
		assertEquals(ValidationMessages.OPEN_PERIPHERALS_MAPPING_EDITOR_TO_FIX, resolutions[0].getLabel());
		assertEquals(ValidationMessages.MULTIPLE_PERIPHERALS, resolutions[0].getDescription());

		// This marker has the same type, but its IErrorableObject attribute is an anonymous object
		// rather than a mapping element, so no resolution may be offered for it.
		IMarker other = workspace(IProject.class).createMarker(markers.get(0).getType(), Map.of("IErrorableObject", new IErrorableObject() { }));
		assertFalse(generator.hasResolutions(other));
		assertEquals(0, generator.getResolutions(other).length);
	}

	@Test
	void theMarkersGoWithTheirProjectWhenAnotherTakesItsPlaceOrTheManagerIsDisposed() throws Exception {
		NetIcProject first = project("first");
		NetIcProject second = project("second");
		// The test can switch this manager's current project, and each switch fires the
		// netIcProject property change that AlertsManager reacts to.
		var manager = new NetIcProjectManager() {
			INetIcProject current = first;

			@Override
			public INetIcProject getProject() {
				return current;
			}

			/** as the manager does when the current project closes while another is open */
			void switchTo(INetIcProject next) {
				INetIcProject old = current;
				current = next;
				firePropertyChange("netIcProject", old, next);
			}
		};
		AlertsManager alerts = new AlertsManager(manager);
		IPeripheralMappingConfiguration config = mapBothLabels(first);
		assertEquals(1, markers.size());

		// Switching away from the first project deletes its marker. Later edits to the first
		// project's mapping then create no new marker.
		manager.switchTo(second);
		assertTrue(markers.isEmpty());
		config.setLabels(Peripherals.CAN, new String[0]);
		config.setLabels(Peripherals.CAN, new String[] { "fast" });
		assertTrue(markers.isEmpty());

		// The second project, now current, does get a marker. After dispose, that marker is gone
		// and further edits create none.
		config = mapBothLabels(second);
		assertEquals(1, markers.size());
		alerts.dispose();
		assertTrue(markers.isEmpty());
		config.setLabels(Peripherals.CAN, new String[0]);
		config.setLabels(Peripherals.CAN, new String[] { "fast" });
		assertTrue(markers.isEmpty());
	}

	// ====================================================
	// helpers
	// ====================================================
	/** A project in the workspace stand-in, with its model in a file of that name */
	private NetIcProject project(String name) throws IOException {
		// The application is parsed anew on each call, so every project gets its own model
		// objects.
		NetProxyProject application = NetProxyProject.parse(new StringReader(APPLICATION));
		// The model file lies at folder/name, so the two projects of the switching test write
		// separate files.
		return new NetIcProject(workspace(IProject.class), folder.resolve(name), new Applications(application));
	}

	/** The first configuration of the project, with the labels of its object on two peripherals */
	private static IPeripheralMappingConfiguration mapBothLabels(NetIcProject project) {
		// Mapping drive to SSIO and fast to CAN puts left.speed on two peripherals, which gives
		// exactly one marker.
		IPeripheralMappingConfiguration config = project.getPeripheralMapping().getConfigurations()[0];
		config.setLabels(Peripherals.SSIO, new String[] { "drive" });
		config.setLabels(Peripherals.CAN, new String[] { "fast" });
		return config;
	}

	/** The first configuration of a project whose alerts manager makes markers on the stand-in */
	private IPeripheralMappingConfiguration openWithAlerts() throws IOException {
		// The project uses the MODEL_FILE name inside the temporary folder.
		NetIcProject project = project(NetIcProject.MODEL_FILE);
		new AlertsManager(new NetIcProjectManager() {
			@Override
			public INetIcProject getProject() {
				return project;
			}
		});
		return project.getPeripheralMapping().getConfigurations()[0];
	}

	/** A stand-in for the workspace, a project or a file in it */
	@SuppressWarnings("unchecked")
	private <T> T workspace(Class<T> type) {
		// Each call makes a new proxy. getWorkspace and getFile return further proxies,
		// isTreeLocked answers false, and createMarker records a marker. Every other method
		// returns null, which throws NullPointerException if the method's return type is
		// primitive.
		return (T) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> switch (method.getName()) {
			case "getWorkspace" -> workspace(IWorkspace.class);
			case "getFile" -> workspace(IFile.class);
			case "isTreeLocked" -> false;
			case "createMarker" -> createMarker((String) args[0], (Map<String, Object>) args[1]);
			default -> null;
		});
	}

	private IMarker createMarker(String type, Map<String, Object> attributes) {
		// The attributes are copied so that setAttributes can clear and refill this map without
		// touching the caller's map.
		Map<String, Object> values = new HashMap<>(attributes);
		IMarker marker = (IMarker) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { IMarker.class }, (proxy, method, args) -> switch (method.getName()) {
			case "getType" -> type;
			case "getAttribute" -> values.get(args[0]);
			case "setAttributes" -> {
				values.clear();
				values.putAll((Map<String, Object>) args[0]);
				yield null;
			}
			// ArrayList.remove calls equals on the proxy, which the case below answers by
			// identity, so delete removes exactly this marker.
			case "delete" -> markers.remove(proxy);
			// Without this case, equals would get null for its boolean result and throw.
			case "equals" -> proxy == args[0];
			default -> null;
		});
		markers.add(marker);
		return marker;
	}
}
