/*
 * Exports the open project's pin assignment to a CSV file through a one-page wizard. init injects
 * the project manager and restores the last used path from the plugin's dialog settings. addPages
 * then builds the page with that path. performFinish reads the path back from the page, forces a
 * .csv extension and asks before overwriting. It writes the CSV with generateCSVFile and stores
 * the path for the next run. The injected projectManager is shared by addPages and the writer, so
 * injection in init must come before both.
 */
package com.zalsania.netic.ui.wizards.exportPinAssignment;

import com.zalsania.netic.core.model.IPin;
import com.zalsania.netic.core.model.IPinAssignment;
import com.zalsania.netic.core.projects.INetIcProjectManager;
import com.zalsania.netic.ui.NetIcPlugin;
import com.zalsania.netic.ui.editors.pinAssignment.PinAssignmentMessages;
import com.zalsania.netproxy.shared.DI.DIUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.inject.Inject;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IExportWizard;
import org.eclipse.ui.IWorkbench;

/**
 * Export pin assignment wizard.
 */
public class ExportPinAssignmentWizard extends Wizard implements IExportWizard {
	private static final String FILE_EXTENSION = ".csv"; //$NON-NLS-1$
	private static final String NEW_LINE = "\n"; //$NON-NLS-1$
	private static final CharSequence SEPARATOR = ","; //$NON-NLS-1$
		
	private static final String SETTINGS_SECTION = "ExportPinAssignmentWizard"; //$NON-NLS-1$
	private static final String SETTINGS_FOLDER_KEY = "destFolder"; //$NON-NLS-1$
	
	private static final String EXPORT_PAGE_NAME = "exportPinAssignment"; //$NON-NLS-1$
	
	public static final String DEFAULT_FILE_NAME = "pin_assignment.csv";

	/**
	 * Filled by the injection in init; it stays null if the active context has no matching object,
	 * in which case addPages adds no page.
	 */
	@Inject
	private INetIcProjectManager projectManager;

	/**
	 * Holds the initial path for the page from init, then the final, extension-corrected file path
	 * during performFinish.
	 */
	private String path;
	private Image defaultPageImage;
	
	public ExportPinAssignmentWizard() {
		// No impl.
	}

	
	@Override
	public boolean performFinish() {
		ExportPinAssignmentWizardPage page = ((ExportPinAssignmentWizardPage)getPage(EXPORT_PAGE_NAME));
		path = page.getPath();
		// Appends the extension unless the text after the last dot equals ".csv" in any case. For
		// example, "pins.CSV" is kept, "out.txt" becomes "out.txt.csv", and "pins" becomes
		// "pins.csv".
		if ((path.lastIndexOf(".") == -1)
			|| !(path.substring(path.lastIndexOf("."), path.length())).equalsIgnoreCase(FILE_EXTENSION)) {
			path = path + FILE_EXTENSION;
		}
		File file = new File(path);
		try {
			if (file.exists()) {
				// An existing file is only overwritten after the user confirms. Answering no
				// returns false, which keeps the wizard open.
				if (!MessageDialog.openQuestion(this.getShell(), 
						ExportPinAssignmentMessages.CONFIRM_TITLE,
						String.format(ExportPinAssignmentMessages.OVERWRITE_QUESTION, file.getName())))
				{
					return false;
				}
			} else {
				// The page only accepts a path whose parent folder already exists, so
				// createNewFile is not expected to need missing directories.
				file.createNewFile();
			}
			generateCSVFile(file);
		} catch (IOException ex) {
			Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, ex.getMessage(), ex);
			MessageDialog.openError(getShell(), 
					ExportPinAssignmentMessages.EXPORT_PIN_ASSIGNMENT_ERROR_DIALOG_TITLE,
					String.format(ExportPinAssignmentMessages.EXPORT_PIN_ASSIGNMENT_ERROR_DIALOG_MESSAGE, file.getPath()));
			return false;
		}
		
		// The full file path, not just its folder, is stored under the folder key. init reads it
		// back as the next initial path.
		getDialogSettings().put(SETTINGS_FOLDER_KEY, this.path);
		return true;
	}


	/**
	 * Generates the CSV file to the given location
	 * @param csvFile - File to generate information to
	 * @throws IOException
	 */
	private void generateCSVFile(File csvFile) throws IOException {
		// The writer is closed also when writing fails; the caller reports the failure and keeps the
		// wizard open.
		FileWriter writer = new FileWriter(csvFile);
		// The file is laid out as "<configuration label>,<active configuration>", then a row
		// holding only a separator, then the two column headers, then one "index,signal" row per
		// pin.
		try {
			// Copy the active configuration
			String activeConfig = null;
			writer.append(ExportPinAssignmentMessages.CSV_CONFIGURATION);
			writer.append(SEPARATOR);
			IPinAssignment pinAssignment = projectManager.getProject().getPinAssignment();
			// The configurations are compared by identity. Any active configuration that is
			// neither the SPM nor the custom object is labelled as the NIC50RE-compatible one.
			if (pinAssignment.getActiveConfiguration() == pinAssignment.getPinConfigSPM()) {
				activeConfig = PinAssignmentMessages.COMBO_SPM_HOST_IFACE;
			} else if (pinAssignment.getActiveConfiguration() == pinAssignment.getPinConfigCustom()) {
				activeConfig = PinAssignmentMessages.COMBO_CUSTOMER;
			} else {
				activeConfig = PinAssignmentMessages.COMBO_NIC50RE_COMPATIBLE;
			}
			writer.append(activeConfig);
			writer.append(NEW_LINE);
		
			// Empty row
			writer.append(SEPARATOR);
			writer.append(NEW_LINE);
		
			// Adding column names
			writer.append(ExportPinAssignmentMessages.CSV_PIN_NUMBER_COLUMN);
			writer.append(SEPARATOR);
			writer.append(ExportPinAssignmentMessages.CSV_SIGNAL_COLUMN);
			writer.append(NEW_LINE);
		
			// Copy the contents of the table
			int index = 1;
			// Pin numbers are the 1-based positions in the active configuration's pin list. A null
			// pin, or a pin without a signal, still takes a number and gets an empty signal cell.
			for (IPin pin : projectManager.getProject().getPinAssignment().getActiveConfiguration().getPins()) {
				String pinName = "";
				if (pin != null && pin.getSignal() != null) {
					pinName = pin.getSignal().getName();
				}
				// A signal name containing a comma is wrapped in double quotes so it stays in one
				// CSV column. For example, "A,B" is written as "\"A,B\"".
				if (pinName.indexOf(",") != -1) {
					pinName = "\"" + pinName + "\"";
				}
			
				writer.append(Integer.toString(index));
				writer.append(SEPARATOR);
				writer.append(pinName);
				writer.append(NEW_LINE);
				index++;
			}
		
			writer.flush();
		} finally {
			writer.close();
		}
	}

	
	@Override
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		// To enable dependency injection on wizards.
		ContextInjectionFactory.inject(this, DIUtils.getActiveContext());
		
		// Reuses the wizard's own section of the plugin dialog settings, creating it on first use,
		// so the stored path survives between runs.
		IDialogSettings pluginSettings = NetIcPlugin.getDefault().getDialogSettings();
		IDialogSettings wizardSettings = pluginSettings.getSection(SETTINGS_SECTION);
		if (wizardSettings == null) {
			wizardSettings = pluginSettings.addNewSection(SETTINGS_SECTION);
		}
		
		setDialogSettings(wizardSettings);
		this.path = getDialogSettings().get(SETTINGS_FOLDER_KEY);
		if (path == null) {
			// With nothing stored yet, the initial suggestion is the default file name in the
			// user's home directory.
			path = System.getProperty("user.home") + File.separator + DEFAULT_FILE_NAME;
		}
	}


	@Override
	public void addPages() {
		// Check if we have a project manager
		if ((projectManager != null) && (projectManager.getProject() != null)) {
			ExportPinAssignmentWizardPage page = new ExportPinAssignmentWizardPage(EXPORT_PAGE_NAME,
					this.path, projectManager.getProject());
			addPage(page);
		}
	}
	
	
	@Override
	public Image getDefaultPageImage() {
		if (defaultPageImage == null) {
			// A lazily created 1x1 image stands in for the page image. Display.getCurrent means
			// this must run on the UI thread, and dispose releases the image.
			defaultPageImage = new Image(Display.getCurrent(), 1, 1);
		}
		
		return defaultPageImage;
	}
	
	
	@Override
	public void createPageControls(Composite pageContainer) {
		super.createPageControls(pageContainer);
		// This is required in order to properly display the correct Wizard dialog size.
		getShell().getDisplay().asyncExec(new Runnable() {
			
			@Override
			public void run() {
				// Posted with asyncExec so it runs after the dialog has laid out and sized the
				// shell. The final size then becomes the minimum size.
				getShell().setMinimumSize(getShell().getSize());
			}
		});
	}


	@Override
	public String getWindowTitle() {
		return ExportPinAssignmentMessages.EXPORT_PIN_ASSIGNMENT_WINDOW_TITLE;
	}
	
	@Override
	public void dispose() {
		if (defaultPageImage != null) {
			defaultPageImage.dispose();
		}
		super.dispose();
	}
}
