package com.zalsania.netic.ui.editors.ssioeditor;

import com.zalsania.netic.core.model.ssio.ISSIOConfiguration;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IPersistableElement;

/**
 * The SSIO Editor Input
 */
public class SSIOEditorInput implements IEditorInput, IPersistableElement {

  /** The SSIO configuration handled by this input */
  private ISSIOConfiguration ssioConfig;

  /** The memento key of the project name */
  static String PROJECT_NAME_KEY = "com.zalsania.netic.ui.editors.ssioEditor.SSIOEditorInput.projectNameKey";

  /**
   * Constructor of this class
   * 
   * @param ssioConfig The SSIO config to handle with this editor
   */
  public SSIOEditorInput(ISSIOConfiguration ssioConfig) {
    this.ssioConfig = ssioConfig;
  }

  @Override
  public Object getAdapter(Class adapter) {
    return null;
  }

  @Override
  public boolean exists() {
    // Returning false makes the workbench treat this input as not present on disk; the editor is
    // brought back through getPersistable and the factory.
    return false;
  }

  @Override
  public ImageDescriptor getImageDescriptor() {
    return null;
  }

  @Override
  public String getName() {
    // Each input gets the same fixed name, so the editor title does not say which project it
    // belongs to.
    return "Serial I/O Shift Register";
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
   * Two inputs count as equal only when they hold the very same configuration object, so the
   * workbench reuses an editor that is already open for it; hashCode matches it.
   */
  @Override
  public boolean equals(Object obj) {
    if (obj instanceof SSIOEditorInput) {
      if (ssioConfig == ((SSIOEditorInput) obj).getSSIOConfig()) {
        return true;
      } else {
        return false;
      }
    }
    return false;
  }

  @Override
  public int hashCode() {
    return ssioConfig.hashCode();
  }

  /**
   * Gets the SSIO object held in this input
   * 
   * @return the SSIO config object
   */
  public ISSIOConfiguration getSSIOConfig() {
    return ssioConfig;
  }

  @Override
  public void saveState(IMemento memento) {
    // Only the workspace project name is saved; SSIOEditorInputFactory looks up the configuration
    // again from this name.
    memento.putString(PROJECT_NAME_KEY, ssioConfig.getProject().getWorkspaceProject().getName());

  }

  @Override
  public String getFactoryId() {
    // This id must match the factory's registered id, otherwise the workbench cannot restore the
    // editor.
    return SSIOEditorInputFactory.class.getName();
  }
}
