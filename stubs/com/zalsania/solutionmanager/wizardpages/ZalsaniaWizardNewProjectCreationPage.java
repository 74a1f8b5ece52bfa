// Stand-in for the maker's solution manager library.
package com.zalsania.solutionmanager.wizardpages;

import org.eclipse.ui.dialogs.WizardNewProjectCreationPage;

/**
 * The new-project page of the maker's project wizards.
 */
public class ZalsaniaWizardNewProjectCreationPage extends WizardNewProjectCreationPage {

	public ZalsaniaWizardNewProjectCreationPage(String pageName) {
		super(pageName);
	}
}
