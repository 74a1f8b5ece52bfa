package com.zalsania.netic.ui.editors.peripheralsMapping;

import com.zalsania.netic.core.model.peripherals.IPeripheralMappingConfiguration;
import com.zalsania.netic.core.projects.INetIcProject;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IPersistableElement;

/**
 * Editor input of one peripherals mapping configuration; persisted as the workspace project name
 * and the configuration name.
 */
public class PeripheralsMappingEditorInput implements IEditorInput, IPersistableElement {

	/** The memento key of the configuration name */
	static String KEY = "com.zalsania.netic.ui.editors.peripheralsMapping.PeripheralsMappingEditorInput.configurationKey";

	/** The memento key of the project name */
	static String PROJECT_NAME_KEY = "com.zalsania.netic.ui.editors.peripheralsMapping.PeripheralsMappingEditorInput.projectNameKey";

	private INetIcProject project;

	private IPeripheralMappingConfiguration configuration;

	/**
	 * The project is kept only to save its name in saveState().
	 */
	public PeripheralsMappingEditorInput(INetIcProject project, IPeripheralMappingConfiguration configuration) {
		this.project = project;
		this.configuration = configuration;
	}

	public IPeripheralMappingConfiguration getConfiguration() {
		return configuration;
	}

	@Override
	public Object getAdapter(@SuppressWarnings("rawtypes") Class adapter) {
		return null;
	}

	@Override
	public boolean exists() {
		// Returning false keeps this input out of the workbench's list of recently opened files;
		// open editors are still restored through getPersistable().
		return false;
	}

	@Override
	public ImageDescriptor getImageDescriptor() {
		return null;
	}

	@Override
	public String getName() {
		return configuration.getName();
	}

	@Override
	public IPersistableElement getPersistable() {
		return this;
	}

	@Override
	public String getToolTipText() {
		return getName();
	}

	/**
	 * Identity comparison so the workbench reuses the open editor for the same configuration.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof PeripheralsMappingEditorInput) {
			// Compares the configuration objects, not their names, so two configurations with the
			// same name get separate editors.
			return configuration == ((PeripheralsMappingEditorInput) obj).getConfiguration();
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Equal inputs share one configuration object, so they get the same hash.
		return configuration.hashCode();
	}

	@Override
	public void saveState(IMemento memento) {
		// These two strings are all that is saved; the configuration itself is not written to the
		// memento.
		memento.putString(PROJECT_NAME_KEY, project.getWorkspaceProject().getName());
		memento.putString(KEY, configuration.getName());
	}

	@Override
	public String getFactoryId() {
		// The factory is found by this id, so moving or renaming that class changes the id.
		return PeripheralsMappingEditorInputFactory.class.getName();
	}
}
