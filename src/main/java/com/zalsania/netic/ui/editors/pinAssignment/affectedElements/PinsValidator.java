/*
 * Validates a change to one or more signals by asking the current project's peripheral mapping
 * which configurations those signals affect, then lets the user confirm or cancel in the
 * affected-elements dialog. The message shown depends on the value's type and on any text set
 * earlier with setMsg.
 */
package com.zalsania.netic.ui.editors.pinAssignment.affectedElements;

import com.zalsania.netic.core.model.IComSignal;
import com.zalsania.netic.core.model.peripherals.IPeripheralMappingConfiguration;
import com.zalsania.netic.core.projects.INetIcProjectManager;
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

/**
 * Check signal mapping and pin configuration
 */
public class PinsValidator implements IValidator {

	private Shell shell;
	/**
	 * Used as a prefix only when validating an array of signals; validating a single signal
	 * overwrites it with the standard message.
	 */
	private String msg = "";
	@Inject private INetIcProjectManager projectManager;

	public PinsValidator(Shell shell) {
		ContextInjectionFactory.inject(this, DIUtils.getActiveContext());
		this.shell = shell;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	@Override
	public IStatus validate(Object value) {

		IComSignal[] signals = null;
		if (value instanceof IComSignal) {
			IComSignal signal = (IComSignal) value;
			signals = new IComSignal[] { signal };
			msg = PinAssignmentMessages.AFFECTED_DIALOG_MESSAGE;
			msg = new StringBuffer(msg).insert(msg.length() - 23,"\n").toString();
		} else if (value instanceof IComSignal[]) {
			signals = (IComSignal[]) value;
			// The standard message, broken after its first 28 characters, is appended to the
			// current msg and stored back, so it also becomes the prefix of the next array
			// validation.
			this.msg = new StringBuilder(String.valueOf(this.msg)).append(" ").append(new StringBuffer(PinAssignmentMessages.AFFECTED_DIALOG_MESSAGE).insert(28,"\n").toString()).toString();
		}

		// A value of any other type leaves signals null and msg unchanged.
		IPeripheralMappingConfiguration[] configs = projectManager.getProject().getPeripheralMapping().checkAffectedElements(null, signals);

		if (AffectedElementsDialog.shouldShow() && configs.length > 0) {
			AffectedElementsDialog dialog = new AffectedElementsDialog(shell, configs, msg, PinAssignmentMessages.AFFECTED_DIALOG_TITLE);
			if (dialog.open() != IDialogConstants.OK_ID)
				return ValidationStatus.CANCEL_STATUS;
			else
				return ValidationStatus.OK_STATUS;
		}
		// This info status, unlike OK, marks that no confirmation was asked, either because the
		// dialog is disabled or because nothing is affected.
		return ValidationStatus.info("Dialog does not show");
	}

}
