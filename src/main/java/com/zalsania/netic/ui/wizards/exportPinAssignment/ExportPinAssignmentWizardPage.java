/*
 * Shows the destination path field for the pin assignment export and decides whether the page may
 * finish. The typed path lives in an inner Bean whose "path" property is bound both ways to the
 * text field. Typing, browsing and bean changes all trigger updatePageComplete, which checks the
 * project and the destination and sets the error message. The wizard reads the result through
 * getPath.
 */
package com.zalsania.netic.ui.wizards.exportPinAssignment;

import com.zalsania.common.util.AbstractBean;
import com.zalsania.netic.core.projects.INetIcProject;
import com.zalsania.netproxy.shared.utils.LabelModifier;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.beans.BeanProperties;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.jface.databinding.swt.WidgetProperties;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Define the "Export Pin Assignment" wizard page.
 * 
 */
public class ExportPinAssignmentWizardPage extends WizardPage {
	/**
	 * Simple bean that holds the wizard data.
	 */
	protected class Bean extends AbstractBean {
		
		/* Properties */
		private String path;
		
		/**
		 * @param path the path where the pin assignment CSV file will be exported
		 */
		public void setPath(String path) {
			// no validation needed
			String old = this.path;
			// The property name fired must match the "path" name observed in initDataBindings.
			// Otherwise the binding and the page-state listener would not see changes.
			this.path = path;
			firePropertyChange("path", old, path);	//$NON-NLS-1$
		}
		
		/**
		 * @return the path where the pin assignment CSV file will be exported
		 */
		public String getPath() {
			return path;
		}
		
	}

	/**
	 * Keeps the context created in createControl, which owns the text-to-bean binding.
	 */
	private DataBindingContext m_bindingContext;
	
	/* Wizard internal model */
	private Bean bean;
	private Text text;
	
	private INetIcProject project;
	

	/**
	 * Initialize the wizard page.
	 */
	protected ExportPinAssignmentWizardPage(String pageName, String initialPath, INetIcProject netIcProject) {
		super(pageName);
		this.project = netIcProject;
		setTitle(ExportPinAssignmentMessages.EXPORT_PIN_ASSIGNMENT_TITLE);
		setDescription(ExportPinAssignmentMessages.EXPORT_PIN_ASSIGNMENT_DESCRIPTION);
		bean = new Bean();
		// The path is set before any controls or listeners exist. initDataBindings later copies it
		// into the text field when the binding is made.
		bean.setPath(initialPath);
	}
	
	
	@Override
	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NULL);
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 3;
		container.setLayout(gridLayout);
		setControl(container);
		
		// CONTROLS
		Label destinationLabel = new Label(container, SWT.NONE);
		destinationLabel.setText(ExportPinAssignmentMessages.DESTINATION_LABEL);
		destinationLabel.setLayoutData(new GridData(SWT.END, SWT.CENTER, false, false, 1, 1));
				
		text = new Text(container, SWT.BORDER);
		text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		text.addModifyListener(new ModifyListener()
		{
			public void modifyText(final ModifyEvent e)
			{
				// Validation runs on every keystroke, so the error message and the Finish button
				// track the text as it is edited.
				updatePageComplete();
			}
		});
		
		LabelModifier.setLabelAsRequired(destinationLabel, text, ExportPinAssignmentMessages.DESTINATION_TOOLTIP);
		
		Button btnBrowse = new Button(container, SWT.NONE);
		btnBrowse.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				browseForDestinationFile();
			}
		});
		btnBrowse.setText(ExportPinAssignmentMessages.BROWSE);
		
		// DATA BINDINGS
		m_bindingContext = initDataBindings();
		
		// PAGE STATE
		bean.addPropertyChangeListener(evt -> updatePageComplete());
		
		updatePageComplete();
	}
	
	
	protected DataBindingContext initDataBindings() {
		DataBindingContext bindingContext = new DataBindingContext();
		IObservableValue observeTextTextObserveWidget = WidgetProperties.text(SWT.Modify).observe(text);
		IObservableValue pathBeanObserveValue = BeanProperties.value("path").observe(bean); //$NON-NLS-1$
		// With null strategies, the bean is updated on each text modification. The text field
		// starts from the bean's current value, which is the initial path.
		bindingContext.bindValue(observeTextTextObserveWidget, pathBeanObserveValue, null, null);
		return bindingContext;
	}
	
	/**
	 * Show destination file browser dialog.
	 */
	protected void browseForDestinationFile() {
		FileDialog dialog = new FileDialog(getShell(), SWT.SAVE);
		
		String[] filterNames = new String[] {ExportPinAssignmentMessages.CSV_FILTER_NAME};
		String[] filterExtensions = new String[] {"*.csv"};
		
		dialog.setFilterNames(filterNames);
		dialog.setFilterExtensions(filterExtensions);
		if (bean.getPath() != null) {
			dialog.setFilterPath(bean.getPath());
			
			// A path ending in a separator is treated as a folder, so the default file name is
			// proposed inside it.
			if (bean.getPath().endsWith(File.separator)) {
				dialog.setFileName(bean.getPath() + ExportPinAssignmentWizard.DEFAULT_FILE_NAME);		
			} else {
				dialog.setFileName(bean.getPath());
			}
			
		}
		
		String selected = dialog.open();
		if (selected == null)
			return;
		
		// The path is set through the text field, not the bean directly, so the binding updates
		// the bean and validation runs.
		text.setText(selected);
	}

	/**
	 * @return destination file path
	 */
	public String getPath() {
		return bean.getPath();
	}

	/**
	 * Validate the destination and update the page state.
	 */
	protected void updatePageComplete() {
		// The page starts incomplete and only reaches setPageComplete(true) when every check
		// passes.
		setPageComplete(false);
		
		// Check for open project
		if (project == null) {
			setErrorMessage(ExportPinAssignmentMessages.ERR_NO_OPEN_PROJECT);
			return;
		}
		
		// The check works on the field's current content.
		String text = this.text.getText();
		File file = new File(text);
				
		// Folder verification
		if (!file.exists() && !isCreatable(file)) {
			setErrorMessage(ExportPinAssignmentMessages.ERR_NO_CREATE_PERMISSIONS);
			return;
		}
		// Catches a missing intermediate folder, such as "C:\out\new\pins.csv" where only C:\out
		// exists and is writable. It also rejects text ending in a backslash.
		if ((!file.exists() && file.getParentFile() != null && !file.getParentFile().isDirectory()) || text.endsWith("\\")) {
			setErrorMessage(ExportPinAssignmentMessages.ERR_DIRECTORY_DOES_NOT_EXIST);
			return;
		}
		// An existing regular file passes. Overwriting it is confirmed later in performFinish.
		if (file.exists() && file.isDirectory()) {
			setErrorMessage(ExportPinAssignmentMessages.ERR_SELECTED_DIRECTORY);
			return;
		}

		setPageComplete(true);
		setMessage(null);
		setErrorMessage(null);
	}
	
	/**
	 * Check permissions to create a file at the given path.
	 */
	private boolean isCreatable(File file)
	{
		// Walks up the parents until one exists, then reports whether that folder is writable. It
		// returns false when it runs out of parents before finding one.
		File parentFile = file.getParentFile();
		if (parentFile == null)
			return false;
		if (parentFile.exists())
		{
			//  path is an existing folder -> check if writable
			return Files.isWritable(parentFile.toPath());
		}
		//  path is a not-existing folder -> check if parent folder is writable
		return isCreatable(parentFile);
	}
}
