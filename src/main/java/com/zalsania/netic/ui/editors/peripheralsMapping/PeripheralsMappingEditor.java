/*
 * Runs an Eclipse multi-page editor whose first page is always the mapping page, with SSIO, GPIO
 * and CAN pages added or removed as the bean's page flags change. init builds a bean from the
 * input's configuration and registers the listeners; createPages then adds the starting pages. The
 * page listener calls the create and remove methods, which keep the three tracked page indices in
 * step as pages appear and disappear. A disposed event from the bean or its core model closes the
 * editor. Saving does nothing and the editor never reports itself dirty.
 */
package com.zalsania.netic.ui.editors.peripheralsMapping;

import com.zalsania.netic.ui.editors.peripheralsMapping.pages.CanPage;
import com.zalsania.netic.ui.editors.peripheralsMapping.pages.GPIOPage;
import com.zalsania.netic.ui.editors.peripheralsMapping.pages.MappingPage;
import com.zalsania.netic.ui.editors.peripheralsMapping.pages.SSIOPage;
import com.zalsania.netproxy.shared.utils.EditorHelper;
import com.zalsania.netproxy.shared.utils.EditorManager;

import java.beans.PropertyChangeListener;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.MultiPageEditorPart;

/**
 * Main editor for peripherals mapping
 * 
 */
public class PeripheralsMappingEditor extends MultiPageEditorPart {

  public static final String ID = "com.zalsania.netic.ui.editors.PeripheralsMappingEditor";

  /**
   * Built in init and passed to every page, so all pages share it; it also supplies the flags that
   * decide which optional pages exist.
   */
  private PeripheralsMappingEditorBean bean;

  /**
   * The page index of the SSIO page
   */
  private int ssioPageIndex = 1;

  /**
   * The page index of the GPIO page
   */
  private int gpioPageIndex = 1;

  /**
   * The page index of the CAN page
   */
  private int canPageIndex = 1;

  /**
   * Listener for the dispose event of the bean or coremodel
   */
  private PropertyChangeListener disposeListener =
      evt -> EditorHelper.closeEditorInUI(PeripheralsMappingEditor.this, false);

  /**
   * Listener for the enable/disable ssio/gpio/can page properties on the bean.
   */
  private PropertyChangeListener pageListener = evt -> {
    // Property names other than the three page flags are ignored; the new value is cast to
    // boolean, so each flag event is expected to carry a Boolean.
    if ("ssioPage".equals(evt.getPropertyName()))
      if ((boolean) evt.getNewValue())
        createSSIOPage();
      else
        removeSSIOPage();
    else if ("gpioPage".equals(evt.getPropertyName()))
      if ((boolean) evt.getNewValue())
        createGPIOPage();
      else
        removeGPIOPage();
    else if ("canPage".equals(evt.getPropertyName()))
      if ((boolean) evt.getNewValue())
        createCANPage();
      else
        removeCanPage();
  };

  /**
   * the mapping page
   */
  private MappingPage mappingPage;

  /**
   * the ssio page
   */
  private SSIOPage ssioPage;

  /**
   * the gpio page
   */
  private GPIOPage gpioPage;

  /**
   * the can page
   */
  private CanPage canPage;

  @Override
  public void doSave(IProgressMonitor monitor) {

  }

  @Override
  public void doSaveAs() {

  }

  @Override
  public void init(IEditorSite site, IEditorInput editorInput) throws PartInitException {
    super.setSite(site);
    super.setInput(editorInput);
    setPartName(editorInput.getName());
    setTitleToolTip(editorInput.getToolTipText());
    // The cast throws ClassCastException unless the input is a PeripheralsMappingEditorInput.
    PeripheralsMappingEditorInput peripheralsMappingEditorInput =
        (PeripheralsMappingEditorInput) editorInput;

    bean = new PeripheralsMappingEditorBean(peripheralsMappingEditorInput.getConfiguration());

    // The same listener goes on both objects, so disposal of either one closes the editor.
    bean.getCoreModel().addPropertyChangeListener("disposed", disposeListener);
    bean.addPropertyChangeListener("disposed", disposeListener);

    // Registered without a property name, so it receives every bean change and filters by name
    // itself.
    bean.addPropertyChangeListener(pageListener);

  }

  @Override
  public boolean isDirty() {
    return false;
  }

  @Override
  public boolean isSaveAsAllowed() {
    return false;
  }

  @Override
  protected void createPages() {
    // The mapping page is added first, so it takes index 0 and the optional pages start at 1.
    createMappingPage();

    // The order SSIO, GPIO, CAN matters because each creation shifts the later indices; with all
    // three on, SSIO goes to 1, GPIO to 2 and CAN to 3.
    if (bean.isSsioPage())
      createSSIOPage();

    if (bean.isGpioPage())
      createGPIOPage();
    
    if (bean.isCanPage())
      createCANPage();
  }

  @Override
  public void dispose() {
    this.bean.dispose();
    this.bean.getCoreModel().removePropertyChangeListener("disposed", this.disposeListener);
    this.bean.removePropertyChangeListener("disposed", this.disposeListener);
    this.bean.removePropertyChangeListener(pageListener);

    if (mappingPage != null)
      mappingPage.dispose();

    if (ssioPage != null)
      ssioPage.dispose();

    if (gpioPage != null)
      gpioPage.dispose();
    
    if(canPage != null)
      canPage.dispose();

    super.dispose();
  }

  /**
   * Create the mapping page and add it to the multi page editor
   */
  private void createMappingPage() {
    mappingPage = new MappingPage(getContainer(), bean);
    mappingPage.setLayout(EditorManager.getInstance().getParentGridLayout());
    mappingPage
        .setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

    int index = addPage(mappingPage);
    setPageText(index, PeripheralsMappingEditorMessages.MAPPING_PAGE_LIST_NAME);
  }

  /**
   * Creates the SSIO page and adds it to the multi page editor
   */
  private void createSSIOPage() {
    ssioPage = new SSIOPage(getContainer(), bean);
    ssioPage.setLayout(EditorManager.getInstance().getParentGridLayout());
    ssioPage
        .setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

    // addPage inserts at this index and moves any existing pages from there one slot right.
    addPage(ssioPageIndex, ssioPage);
    setPageText(ssioPageIndex,
        PeripheralsMappingEditorMessages.SSIO_PAGE_LIST_NAME);
    // When SSIO and GPIO hold the same index, the new SSIO page takes that slot, so the GPIO and
    // CAN indices move one right; for example, 1/1/1 becomes 1/2/2.
    if (ssioPageIndex == gpioPageIndex) {
      gpioPageIndex++;
      canPageIndex++;
    }
  }

  /**
   * Remove the SSIO Page
   */
  private void removeSSIOPage() {
    // Removing a page moves the later pages one slot left, so the GPIO and CAN indices drop by one
    // to match.
    removePage(ssioPageIndex);
    ssioPage = null;
    gpioPageIndex--;
    canPageIndex--;
  }

  /**
   * Create the GPIO Page
   */
  private void createGPIOPage() {
    gpioPage = new GPIOPage(getContainer(), bean);
    gpioPage.setLayout(EditorManager.getInstance().getParentGridLayout());
    gpioPage
        .setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

    addPage(gpioPageIndex, gpioPage);
    setPageText(gpioPageIndex,
        PeripheralsMappingEditorMessages.GPIO_PAGE_LIST_NAME);
    // The CAN page comes after GPIO, so it moves one slot right.
    canPageIndex++;
  }
  
  /**
   * Create the CAN Page
   */
  private void createCANPage() {
     canPage = new CanPage(getContainer(), bean);
    addPage(canPageIndex, canPage);
    setPageText(canPageIndex, "CAN");
  }
  
  /**
   * CAN is the last optional page, so removing it leaves the other indices as they are.
   */
  private void removeCanPage() {
    removePage(canPageIndex);
    canPage = null;
  }

  /**
   * Remove the GPIO Page
   */
  private void removeGPIOPage() {
    removePage(gpioPageIndex);
    gpioPage = null;
    // Only CAN follows GPIO, so only its index moves back; for example, 2/3 becomes 2/2.
    canPageIndex--;
  }

}
