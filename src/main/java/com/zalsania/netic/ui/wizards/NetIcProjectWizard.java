package com.zalsania.netic.ui.wizards;

import com.zalsania.netic.core.projects.INetIcProjectManager;
import com.zalsania.netic.ui.localization.LocalizationUtil;
import com.zalsania.netproxy.shared.DI.DIUtils;
import com.zalsania.solutionmanager.wizardpages.ZalsaniaWizardNewProjectCreationPage;

import java.net.URI;

import javax.inject.Inject;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.URIUtil;
import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.dialogs.WizardNewProjectCreationPage;

/**
 * Wizard for new netIC project.
 * 
 */
public class NetIcProjectWizard extends Wizard implements INewWizard {

	/**
	 * Wizard message inner class.
	 * 
	 */
	static class WizardMessages extends NLS {
		/**
		 * Filled in by the static initializer below from the localized message bundle; they stay
		 * null until this class is loaded.
		 */
		public static String WIZARD_TITLE;
		public static String START_PAGE_TITLE;
		public static String START_PAGE_DESCRIPTION;

		static {
			LocalizationUtil.initializeMessages(WizardMessages.class);
		}
	}

	private WizardNewProjectCreationPage startPage;
	private Image defaultPageImage = null;

	/**
	 * project manager used to create the new project.
	 */
	@Inject
	private INetIcProjectManager projectManager;

	/**
	 * Constructor of the project wizard.
	 */
	public NetIcProjectWizard() {
		// Must run before any use of projectManager, which is only set by this injection.
		ContextInjectionFactory.inject(this, DIUtils.getActiveContext());
		// initialize the wizard UI
		setWindowTitle(WizardMessages.WIZARD_TITLE);
	}

	@Override
	public void init(IWorkbench workbench, IStructuredSelection selection) {
	}

	/**
	 * Provides a blank image as the default wizard page image.
	 */
	public Image getDefaultPageImage() {
		// lazily create a blank 1x1 pixel image as the default
		if (defaultPageImage == null) {
			// Created on the current display, so this must be called on the UI thread; the image
			// is released in dispose.
			defaultPageImage = new Image(Display.getCurrent(), 1, 1);
		}
		return defaultPageImage;
	}

	@Override
	public boolean performFinish() {
		// resolve project name
		String projectName = startPage.getProjectName();
		// Stays null when the default location is used, leaving placement to the project manager.
		URI projectLocation = null;
		if (!startPage.useDefaults()) {
			// Must specify the project name if we're going to give a custom
			// location.
			projectLocation = URIUtil.append(startPage.getLocationURI(), projectName);
		}

		IProject processProject = projectManager.createProject(projectName, projectLocation);
		// Returning false keeps the wizard open when no project was created.
		if (processProject != null) {
			return true;
		}
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.wizard.Wizard#addPages()
	 */
	public void addPages() {
		// startPage is only set here, so performFinish depends on addPages having run first.
		startPage = new ZalsaniaWizardNewProjectCreationPage("startPage");
		startPage.setTitle(WizardMessages.START_PAGE_TITLE);
		startPage.setDescription(WizardMessages.START_PAGE_DESCRIPTION);
		addPage(startPage);
	}
	
	@Override
	public void createPageControls(Composite pageContainer) {
		super.createPageControls(pageContainer);
		   
		 // ensure that the dialog cannot be shrunk below its current size
		 getShell().getDisplay().asyncExec(new Runnable() {
			@Override
			public void run(){
				getShell().setMinimumSize(getShell().getSize());
			}
		 });
	}
	
	@Override
	public void dispose() {
		// The image is only created on demand, so it may never exist.
		if (defaultPageImage != null) {
			defaultPageImage.dispose();
		}
		super.dispose();
	}

}
