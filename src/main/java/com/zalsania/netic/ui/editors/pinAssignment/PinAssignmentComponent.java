/*
 * Builds the pin-assignment form: a header, a read-only combo naming the active configuration, and
 * a placeholder that holds three configuration components of which only the active one is shown.
 * The combo's selection index is bound to the bean's "activeConfigIndex" property, with a
 * validator run before the model is set. The bean's property-change event then drives
 * changeConfig, which swaps the visible component. All three components must exist before
 * initDataBindings and changeConfig run, because changeConfig dereferences each of them.
 */
package com.zalsania.netic.ui.editors.pinAssignment;

import com.zalsania.netic.ui.NetIcPlugin;
import com.zalsania.netic.ui.editors.pinAssignment.affectedElements.PinConfigurationValidator;
import com.zalsania.netproxy.shared.utils.HelpSystem;
import com.zalsania.netproxy.shared.utils.ZalsaniaColorManager;
import com.zalsania.netproxy.shared.utils.ZalsaniaFontManager;
import com.zalsania.netproxy.shared.utils.RescaleImageBasedOnDPI;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.beans.BeanProperties;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.jface.databinding.swt.WidgetProperties;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.widgets.Form;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.wb.swt.ResourceManager;

public class PinAssignmentComponent extends Composite {
		
	public static final String helpContextId = "com.zalsania.netic.ui.pinAssignmentHelp"; //$NON-NLS-1$
	/**
	 * Kept so refresh can push the model's index back into the combo.
	 */
	private DataBindingContext m_bindingContext;
	/**
	 * Holds a DPI-rescaled copy of the header image that this component owns; it stays null when
	 * no rescaling happened, so dispose frees only what was created here.
	 */
	private Image headImageRescale;
	private PinAssignmentBean beanPinAssignment;
	
	private Combo combo;
	private PropertyChangeListener changeListener;
	
	
	protected PinConfigurationComponent componentNIC;
	protected PinConfigurationComponent componentSPM;
	protected PinConfigurationCustomComponent componentCustom;

	
	protected Composite compositePlaceholder;
	private final FormToolkit formToolkit = new FormToolkit(NetIcPlugin.getFormColors(Display.getDefault()));
	private Form frmForm;
	private Font normalFont;
	
	PinAssignmentComponent(Composite parent, int style, PinAssignmentBean bean) {
		super(parent, style);

		this.beanPinAssignment = bean;

		// When a parent is disposed, SWT releases its children without calling their dispose(), so
		// this listener routes that case into the overridden cleanup.
		addDisposeListener(e -> dispose());

		// Removed again in dispose(), so the bean does not keep this component after disposal.
		beanPinAssignment.addPropertyChangeListener(getPropertyChangeListener());
		
		
		this.setLayout(new FillLayout(SWT.HORIZONTAL));
		
	
		normalFont = ZalsaniaFontManager.getNormalFont();
		
		Color bodyBackgroundColor = ZalsaniaColorManager.getInstance().getLightGrayColor();
		Color headBackgroundColor = ZalsaniaColorManager.getInstance().getDarkGrayColor();
		this.setBackground(bodyBackgroundColor);
		
		Image headImage = ResourceManager.getPluginImage("com.zalsania.netic.ui", "icons/netic_pin_assignment_24x24.gif"); //$NON-NLS-1$ //$NON-NLS-2$
		headImageRescale = RescaleImageBasedOnDPI.rescaleImage(headImage);
		if (headImageRescale == headImage) {
			/* if result is the same object, no rescaling has been performed. Set to null to indicate that */
			headImageRescale = null;	
		}
	
		frmForm = formToolkit.createForm(this);
		frmForm.setImage(headImageRescale == null ? headImage : headImageRescale);

		formToolkit.paintBordersFor(frmForm);
		frmForm.setText(PinAssignmentMessages.FORM_TITLE);
		frmForm.getBody().setLayout(new GridLayout(2, false));
		
		frmForm.getBody().setBackground(bodyBackgroundColor);
		frmForm.getHead().setBackground(headBackgroundColor);
		
		Composite composite = new Composite(frmForm.getBody(), SWT.NONE);
		composite.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, false, 1, 1));
		composite.setSize(400, 33);
		composite.setLayout(new GridLayout(2, false));
		
		Label lblNewLabel = new Label(composite, SWT.NONE);
		lblNewLabel.setFont(normalFont);
		lblNewLabel.setText(PinAssignmentMessages.ACTIVE_CONFIGURATION_LABEL);
		
		combo = new Combo(composite, SWT.READ_ONLY);
		combo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		combo.setFont(normalFont);
		// The insertion order fixes the indices 0 = NIC, 1 = SPM, 2 = custom, which changeConfig
		// and the bean's active index rely on.
		combo.add(PinAssignmentMessages.COMBO_NIC50RE_COMPATIBLE);
		combo.add(PinAssignmentMessages.COMBO_SPM_HOST_IFACE);
		combo.add(PinAssignmentMessages.COMBO_CUSTOMER);
		// The combo is disabled, so its selection changes only through the bound model and not
		// through the user.
		combo.setEnabled(false);
		
		// Spans both body columns and stacks the configuration components in one column; hidden
		// ones are excluded from layout.
		compositePlaceholder = new Composite(frmForm.getBody(), SWT.NONE);
		compositePlaceholder.setFont(normalFont);
		compositePlaceholder.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
		compositePlaceholder.setSize(440, 209);
		GridLayout gl_compositePlaceholder = new GridLayout(1, false);
		gl_compositePlaceholder.marginHeight = 0;
		gl_compositePlaceholder.marginWidth = 0;
		gl_compositePlaceholder.marginLeft = 2;
		gl_compositePlaceholder.marginRight = 2;
		gl_compositePlaceholder.marginTop = 5;
		compositePlaceholder.setLayout(gl_compositePlaceholder);
		
		
		// These must run before the bindings are created, since the first model-to-combo update
		// can fire changeConfig.
		createNICConfigComponent();
		createSPMConfigComponent();
		createCustomConfigComponent();
		
		// Binding copies the model's index into the combo at once; changeConfig then shows the
		// matching component, or none when the selection is -1.
		m_bindingContext = initDataBindings();
		changeConfig(combo.getSelectionIndex());
		
		PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, helpContextId);

		frmForm.getToolBarManager().add(HelpSystem.createHelpAction(parent, helpContextId));
		frmForm.getToolBarManager().update(true);
	}
	
	@Override
	public void dispose() {
		// Only the rescaled copy is disposed; the original comes from ResourceManager and is not
		// owned here.
		if(headImageRescale != null) {
			headImageRescale.dispose();
		} 
		// Detaches the listener added in the constructor so the bean no longer calls changeConfig
		// on this disposed component.
		beanPinAssignment.removePropertyChangeListener(changeListener);
		super.dispose();
	}
	
	@Override
	public boolean setFocus() {
		// Focus goes to the placeholder holding the configuration components once it exists.
		if(compositePlaceholder != null) {
			return compositePlaceholder.setFocus();
		} else {
			return super.setFocus();
		}
	}
	
	private PropertyChangeListener getPropertyChangeListener() {
	
		// Created once and cached, so the same instance is used for adding and for removing the
		// listener.
		if(changeListener == null) {
			changeListener = new PropertyChangeListener() {

				public void propertyChange(PropertyChangeEvent evt) {
					// Only the active-index property matters; the new value arrives boxed as an
					// Integer from the bean's int.
					if(evt.getPropertyName().equals("activeConfigIndex")) {
						changeConfig((Integer)evt.getNewValue());
					}
				}
			};
		}
		
		return changeListener;
		
	}
	
	/**
	 * Hides every configuration component, then shows the one for index; any other index, e.g. -1
	 * for no combo selection, leaves all three hidden.
	 */
	private void changeConfig(int index) {
	
		// hide all configuration composites
		componentNIC.setVisible(false);
		componentCustom.setVisible(false);
		componentSPM.setVisible(false);

		((GridData)componentNIC.getLayoutData()).exclude = true;
		((GridData)componentSPM.getLayoutData()).exclude = true;
		((GridData)componentCustom.getLayoutData()).exclude = true;
		
		// show the new active composite
		if (index == 0) {
			((GridData)componentNIC.getLayoutData()).exclude = false;
			componentNIC.setVisible(true);
		} else if (index == 1){
			((GridData)componentSPM.getLayoutData()).exclude = false;
			componentSPM.setVisible(true);
		} else if (index == 2){
			((GridData)componentCustom.getLayoutData()).exclude = false;
			componentCustom.setVisible(true);
		} 
		
		// Re-layout applies the changed exclude flags, and redraw plus update repaint the
		// placeholder immediately.
		compositePlaceholder.layout();
		compositePlaceholder.redraw();
		compositePlaceholder.update();
	}
	
	private Composite createNICConfigComponent() {
		// Creates the component once; a second call, or a null bean, returns the existing field
		// unchanged.
		if(componentNIC == null && beanPinAssignment != null) {
			
			componentNIC = new PinConfigurationComponent
				(compositePlaceholder, SWT.NONE, beanPinAssignment.getNICBean(), null, PinConfigurationComponent.PinMode.NIC);
			GridData gd_componentNIC = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
			// Starts excluded and hidden from layout until changeConfig selects it.
			gd_componentNIC.exclude = true;
			componentNIC.setLayoutData(gd_componentNIC);
		}
		return componentNIC;
	}
	
	private Composite createSPMConfigComponent() {
		if(componentSPM == null && beanPinAssignment != null) {
			componentSPM = new PinConfigurationComponent
					(compositePlaceholder, SWT.NONE, beanPinAssignment.getSPMBean(), null, PinConfigurationComponent.PinMode.SPM);
			GridData gd_componentSPM = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
			gd_componentSPM.exclude = true;
			componentSPM.setLayoutData(gd_componentSPM);
		}
		return componentSPM;
	}
	
	private Composite createCustomConfigComponent(){
		if(componentCustom == null && beanPinAssignment != null) {
			componentCustom = new PinConfigurationCustomComponent(compositePlaceholder, SWT.NONE, beanPinAssignment.getCustomBean());
			GridData gd_compositeCustom = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
			gd_compositeCustom.exclude = true;
			componentCustom.setLayoutData(gd_compositeCustom);
		}
		return componentCustom;
	}

	/**
	 * Pushes the model's current index into the combo and then refreshes each configuration
	 * component.
	 */
	public void refresh() {
		m_bindingContext.updateTargets();
		componentNIC.refresh();
		componentSPM.refresh();
		componentCustom.refresh();
		
		
	}
	
	protected DataBindingContext initDataBindings() {
		DataBindingContext bindingContext = new DataBindingContext();
		IObservableValue observeSingleSelectionIndexComboObserveWidget = WidgetProperties.singleSelectionIndex().observe(combo);
		IObservableValue activeConfigIndexBeanPinAssignmentObserveValue = BeanProperties.value("activeConfigIndex").observe(beanPinAssignment);
		// Applied only on the combo-to-model direction; the model-to-combo direction passes null
		// and uses the default strategy.
		UpdateValueStrategy targetToModel = new UpdateValueStrategy();
		
		// The validator receives the shell and this component and runs before the bean's value is
		// set, so a failed validation leaves the model unchanged.
		targetToModel.setBeforeSetValidator(new PinConfigurationValidator(getShell(), this));
		bindingContext.bindValue(observeSingleSelectionIndexComboObserveWidget, activeConfigIndexBeanPinAssignmentObserveValue, targetToModel, null);
		return bindingContext;
	}
}
