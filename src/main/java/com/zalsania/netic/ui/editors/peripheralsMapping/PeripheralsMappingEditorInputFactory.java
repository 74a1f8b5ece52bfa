/*
 * Rebuilds a peripherals-mapping editor input from a saved memento by reading a project name and a
 * configuration name, then matching them against the single project held by the injected project
 * manager. The constructor injects projectManager from the active DI context, so the factory must
 * be built that way before createElement runs. Every failed lookup ends in a null return rather
 * than an exception.
 */
package com.zalsania.netic.ui.editors.peripheralsMapping;

import com.zalsania.netic.core.model.peripherals.IPeripheralMappingConfiguration;
import com.zalsania.netic.core.projects.INetIcProject;
import com.zalsania.netic.core.projects.INetIcProjectManager;
import com.zalsania.netproxy.shared.DI.DIUtils;

import javax.inject.Inject;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.ui.IElementFactory;
import org.eclipse.ui.IMemento;

/**
 * FactoryClass for reproducing {@link PeripheralsMappingEditorInput} on restart
 */
@SuppressWarnings("restriction")
public class PeripheralsMappingEditorInputFactory implements IElementFactory {

    /**
     * Default constructor
     */
    public PeripheralsMappingEditorInputFactory() {
        ContextInjectionFactory.inject(this, DIUtils.getActiveContext());
    }


    /**
     * {@inheritDoc}
     * 
     * @see org.eclipse.ui.IElementFactory#createElement(org.eclipse.ui.IMemento)
     */
    @Override
    public IAdaptable createElement(IMemento memento) {
        // recreate project object
        String projectName = memento.getString(PeripheralsMappingEditorInput.PROJECT_NAME_KEY);
        // recreate configuration object
        String configName = memento.getString(PeripheralsMappingEditorInput.KEY);
        if (projectName == null) {
            return null;
        }
        IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(projectName);
        if (project == null) {
            return null;
        }
        // Only the manager's current project is accepted; a memento naming any other workspace
        // project yields null.
        INetIcProject nicProject = projectManager.getProject();
        if (nicProject == null || !nicProject.getWorkspaceProject().equals(project)) {
            return null;
        }
        // The first configuration whose name equals the stored one wins. A null configName never
        // matches, since equals(null) is false, so it also yields null.
        for (IPeripheralMappingConfiguration config : nicProject.getPeripheralMapping().getConfigurations()) {
            if(config.getName().equals(configName)) {
                return new PeripheralsMappingEditorInput(nicProject, config);
            }
        }
        return null;
    }

    @Inject
    private INetIcProjectManager projectManager;
}
