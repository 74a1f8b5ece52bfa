/*
 * Validates a new pin configuration value by asking the current project's peripheral mapping which
 * configurations it would affect. If any are affected and the affected-elements dialog is enabled,
 * the user sees them and may cancel. Cancelling refreshes the pin assignment component and rejects
 * the value. projectManager is injected from the active context in the constructor, so validate
 * depends on the object having been built through that constructor.
 */
package com.zalsania.netic.ui.editors.pinAssignment.affectedElements;

import com.zalsania.netic.core.model.peripherals.IPeripheralMappingConfiguration;
import com.zalsania.netic.core.projects.INetIcProjectManager;
import com.zalsania.netic.ui.editors.pinAssignment.PinAssignmentComponent;
import com.zalsania.netic.ui.editors.pinAssignment.PinAssignmentMessages;
import com.zalsania.netproxy.shared.DI.DIUtils;
import com.zalsania.netproxy.ui.dialogs.affectedElements.AffectedElementsDialog;

import javax.inject.Inject;

import org.eclipse.core.databinding.validation.IValidator;
import org.eclipse.core.databinding.validation.ValidationStatus;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.widgets.Shell;

public class PinConfigurationValidator implements IValidator {

	private Shell shell;
	private PinAssignmentComponent pinAssignmentComponent;

	@Inject private INetIcProjectManager projectManager;

	public PinConfigurationValidator(Shell shell, PinAssignmentComponent pinAssignmentComponent) {
		ContextInjectionFactory.inject(this, DIUtils.getActiveContext());
		this.shell = shell;
		this.pinAssignmentComponent = pinAssignmentComponent;
	}

	@Override
	public IStatus validate(Object value) {

		// The value is unboxed to int, so it must be a non-null Integer; null is passed for the
		// signals argument because only the configuration is checked here.
		IPeripheralMappingConfiguration[] configs = projectManager.getProject().getPeripheralMapping().checkAffectedElements((int) value, null);

		if (AffectedElementsDialog.shouldShow() && configs.length > 0) {
			String msg = PinAssignmentMessages.AFFECTED_DIALOG_MESSAGE;
			// break the line before the last 23 characters of the message
			msg = new StringBuffer(msg).insert(msg.length() - 23,"\n").toString();
			AffectedElementsDialog dialog = new AffectedElementsDialog(shell, configs, msg, PinAssignmentMessages.AFFECTED_DIALOG_TITLE);
			// Any dialog result other than OK_ID counts as a cancel, and the component is
			// refreshed only in that case.
			if (dialog.open() != IDialogConstants.OK_ID) {
				pinAssignmentComponent.refresh();
				return ValidationStatus.CANCEL_STATUS;
			}
		}
		return ValidationStatus.OK_STATUS;
	}
}
