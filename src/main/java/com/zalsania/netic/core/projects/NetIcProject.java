package com.zalsania.netic.core.projects;

import com.zalsania.netic.core.model.IPinAssignment;
import com.zalsania.netic.core.model.PinAssignment;
import com.zalsania.netic.core.model.can.CANConfiguration;
import com.zalsania.netic.core.model.can.ICANConfiguration;
import com.zalsania.netic.core.model.peripherals.IPeripheralMapping;
import com.zalsania.netic.core.model.peripherals.PeripheralMapping;
import com.zalsania.netic.core.model.ssio.ISSIOConfiguration;
import com.zalsania.netic.core.model.ssio.SSIOConfiguration;
import com.zalsania.netic.core.model.uart.IUARTConfiguration;
import com.zalsania.netic.core.model.uart.UARTConfiguration;
import com.zalsania.netproxy.core.projects.INetProxyProjectManager;

import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.jobs.Job;

/**
 * A netIC project. Its model lives in one properties file inside the workspace project: read when
 * the project is opened and written whenever a part of the model changes. To add a part, extend
 * ProjectModelPart (its own keys, its own change events) and list it in parts.
 */
public class NetIcProject implements INetIcProject {

	/** The model file, the output folder and the startup script inside the workspace project */
	public static final String MODEL_FILE = ".netic";
	public static final String OUTPUT_FOLDER = "output";
	public static final String STARTUP_SCRIPT_FILE = "startup.lua";

	private final IProject project;
	private final Path modelFile;

	/**
	 * These parts are created in field initializers, before the constructor body runs. Their
	 * constructors get a project whose modelFile and parts are not set yet.
	 */
	private final PinAssignment pinAssignment = new PinAssignment(this);
	private final SSIOConfiguration ssioConfiguration = new SSIOConfiguration(this);
	private final UARTConfiguration uartConfiguration = new UARTConfiguration(this);
	private final CANConfiguration canConfiguration = new CANConfiguration(this);
	private final PeripheralMapping peripheralMapping;
	private final List<ProjectModelPart> parts;

	private final PropertyChangeListener saveListener = evt -> save();

	/**
	 * Reads the model from the file, if there is one; project may be null where no workspace runs.
	 * The peripherals mapping follows the application of the netProxy project manager.
	 */
	NetIcProject(IProject project, Path modelFile, INetProxyProjectManager netProxyProjectManager) {
		this.project = project;
		this.modelFile = modelFile;
		// Built here rather than as a field because it needs the netProxy project manager.
		peripheralMapping = new PeripheralMapping(this, netProxyProjectManager);
		// This order is the load and store order, and the list cannot be changed later.
		parts = List.of(pinAssignment, ssioConfiguration, uartConfiguration, canConfiguration, peripheralMapping);

		Properties properties = new Properties();
		// Without a file, every part keeps its defaults. After a read error the parts load from
		// whatever was read, possibly nothing.
		if (Files.exists(modelFile)) {
			try (Reader reader = Files.newBufferedReader(modelFile)) {
				properties.load(reader);
			} catch (IOException e) {
				Logger.getLogger(getClass().getName()).log(Level.SEVERE, e.getMessage(), e);
			}
		}
		for (ProjectModelPart part : parts) {
			// The listener is added only after load, so neither defaults nor loaded values cause a
			// save.
			part.load(properties);
			part.addPropertyChangeListener(saveListener);
		}
	}

	private void save() {
		// The file is rebuilt from every part on each change, so keys that no part stores are
		// dropped.
		Properties properties = new Properties();
		parts.forEach(part -> part.store(properties));
		try (Writer writer = Files.newBufferedWriter(modelFile)) {
			properties.store(writer, "netIC project model");
		} catch (IOException e) {
			Logger.getLogger(getClass().getName()).log(Level.SEVERE, e.getMessage(), e);
		}
		// The file is written past the workspace, which learns of it by this refresh.
		if (project != null) {
			// The refresh runs later as a job, not within this save.
			Job.create("Refresh " + MODEL_FILE, monitor -> {
				project.getFile(MODEL_FILE).refreshLocal(IResource.DEPTH_ZERO, monitor);
			}).schedule();
		}
	}

	/** Disposes the model's parts, which fire "disposed". */
	void dispose() {
		for (ProjectModelPart part : parts) {
			// The listener is removed first, so the "disposed" event fired by dispose does not
			// write the file.
			part.removePropertyChangeListener(saveListener);
			part.dispose();
		}
	}

	@Override
	public IProject getWorkspaceProject() {
		return project;
	}

	@Override
	public IFolder getOutputFolder() {
		return project.getFolder(OUTPUT_FOLDER);
	}

	@Override
	public IFile getStartupScriptFile() {
		return project.getFile(STARTUP_SCRIPT_FILE);
	}

	@Override
	public IPinAssignment getPinAssignment() {
		return pinAssignment;
	}

	@Override
	public ISSIOConfiguration getSSIOConfiguration() {
		return ssioConfiguration;
	}

	@Override
	public IUARTConfiguration getUARTConfiguration() {
		return uartConfiguration;
	}

	@Override
	public ICANConfiguration getCANConfiguration() {
		return canConfiguration;
	}

	@Override
	public IPeripheralMapping getPeripheralMapping() {
		return peripheralMapping;
	}
}
