/*
 * Draws a 32-pin package as a scrollable SWT view. Pin numbers and descriptions sit in a central
 * block, with pins 1 to 16 listed down the left and pins 32 down to 17 down the right, each as a
 * label showing the signal assigned to that pin. Label text, visibility and descriptions flow one
 * way from a PinConfigurationBean through JFace data bindings, so the widgets mirror the bean but
 * never write to it. In Customer mode, a task queued on the UI thread turns a fixed set of pin
 * labels into drag sources and drop targets. Signals from a local selection can then be dropped
 * onto pins, swapped between pins, or dragged onto the background to clear them, with a
 * PinsValidator consulted before signals are removed or replaced. After each bean change the
 * component rebuilds per-label decorations: a close mark on every occupied registered pin, and an
 * alert mark on pins whose standard is only partly assigned.
 */
package com.zalsania.netic.ui.editors.pinAssignment;

import com.zalsania.netic.core.NetIcCore;
import com.zalsania.netic.core.model.IComSignal;
import com.zalsania.netic.core.model.IComStandard;
import com.zalsania.netic.core.model.IDuplicateSignalManager;
import com.zalsania.netic.core.model.IPin;
import com.zalsania.netic.core.model.IPinConfiguration;
import com.zalsania.netic.ui.editors.pinAssignment.affectedElements.PinsValidator;
import com.zalsania.netproxy.shared.visualstyle.CloseControlDecoration;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.beans.BeanProperties;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.databinding.validation.ValidationStatus;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.databinding.swt.WidgetProperties;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.wb.swt.ResourceManager;
import org.eclipse.wb.swt.SWTResourceManager;

/** This class is visual representation of pin configuration. Shows free and occupied pins. */
public class PinConfigurationComponent extends ScrolledComposite {
  /** Mode of pin assigning */
  public enum PinMode {
    /**
     * Of the three modes, only Customer changes behaviour in this class: the constructor then
     * calls hookCustomSupport, and without it no drag, drop or decoration handling is installed
     * here.
     */
    SPM,
    NIC,
    Customer, // manual pinning
  }

  /**
   * Consulted before changes that remove or replace signals already on pins; a result equal to
   * ValidationStatus.CANCEL_STATUS stops the change. It is constructed with this component's
   * shell.
   */
  private PinsValidator validator;
  /**
   * Holds every binding created by initDataBindings; refresh uses it to push the bean's values
   * into the widgets again.
   */
  private DataBindingContext m_bindingContext;
  /**
   * The model for all 32 pins: source of signal names, descriptions and editable flags, and the
   * object that every drop, swap and close action writes to.
   */
  private PinConfigurationBean pinningBean;

  /**
   * Created lazily by getDropAdapter and shared by all registered pin labels, so it holds no
   * per-label state and finds the target pin from the event's control instead.
   */
  protected DropTargetAdapter dropAdapter;
  /**
   * Created lazily by getDragAdapter and shared by all registered pin labels; the dragged pin is
   * found from the drag source's control.
   */
  protected DragSourceAdapter dragAdapter;

  /**
   * Pin number for every label registered by addCustomSupport. The map is created only in
   * hookCustomSupport, so it stays null outside Customer mode, and any method that reads it
   * depends on that setup. Its key set is also the set of labels that can be dragged, dropped on,
   * highlighted and decorated.
   */
  protected Map<Label, Integer> mapLabelToPinNumber;
  /**
   * Alert decoration for each registered label. setLabelMark shows it when the label's standard is
   * incomplete, and refreshDecorations hides it at the start of each rebuild.
   */
  protected Map<Label, ControlDecoration> mapLabelToDecoration;
  /**
   * Close decoration for each registered label. Clicking it clears that pin after validation, and
   * refreshDecorations shows it only while the pin holds a signal.
   */
  protected Map<Label, ControlDecoration> mapLabelToDecorationClose;
  /**
   * Rebuilt on every refreshDecorations call. Each standard maps to the labels whose signal, or
   * whose signal's duplicate, belongs to it, and each list's size is compared with that standard's
   * signal count.
   */
  Map<IComStandard, List<Label>> mapStandartsToLabels;
  /**
   * Loaded on first use by getAlertImage and then reused for every alert mark.
   */
  protected Image alertImage;

  /**
   * When false, the bean's property change listener skips refreshDecorations. addFromTree clears
   * the flag while it writes an automap, so the several setPinSignal calls do not each rebuild
   * every decoration; the drop handler then refreshes once at the end.
   */
  boolean refreshDecorations = true;

  /**
   * Path, relative to the UI plugin, of the image painted in the middle of the central block.
   */
  private static final String NETX_LOGO = "icons/netIclogo.png";

  /**
   * Signal labels for pins 1 to 16, stacked top to bottom in the left column. Each is bound to the
   * bean's pinNSignalName for its text and pinNEditable for its visibility.
   */
  private Label textLeft1;
  private Label textLeft2;
  private Label textLeft3;
  private Label textLeft4;
  private Label textLeft5;
  private Label textLeft6;
  private Label textLeft7;
  private Label textLeft8;
  private Label textLeft9;
  private Label textLeft10;
  private Label textLeft11;
  private Label textLeft12;
  /**
   * Signal labels for pins 32 down to 17, stacked top to bottom in the right column, bound the
   * same way as the left ones. The right label in row k belongs to pin 33 minus k, so row 1 pairs
   * pin 1 with pin 32 and row 16 pairs pin 16 with pin 17.
   */
  private Label textRight32;
  private Label textRight31;
  private Label textRight30;
  private Label textRight29;
  private Label textRight28;
  private Label textRight27;
  private Label textRight26;
  private Label textRight25;
  private Label textRight24;
  private Label textRight23;
  private Label textRight22;
  private Label textRight21;
  private Label textRight20;
  private Label textRight19;
  private Label textRight18;
  private Label textRight17;
  private Label textLeft13;
  private Label textLeft14;
  private Label textLeft15;
  private Label textLeft16;
  /**
   * In the central grid, textCenterN shows the fixed pin number N and lblCenterN shows the bound
   * pinNDescription. Each grid row holds number N, description N, description 33 minus N and
   * number 33 minus N, so row 1 reads 1, 1, 32, 32.
   */
  private Label textCenter1;
  private Label lblCenter1;
  private Label lblCenter32;
  private Label textCenter32;
  private Label textCenter2;
  private Label textCenter3;
  private Label textCenter4;
  private Label textCenter5;
  private Label textCenter6;
  private Label textCenter7;
  private Label textCenter8;
  private Label textCenter9;
  private Label textCenter10;
  private Label textCenter11;
  private Label textCenter12;
  private Label textCenter13;
  private Label textCenter14;
  private Label textCenter15;
  private Label textCenter16;
  private Label textCenter31;
  private Label textCenter30;
  private Label textCenter29;
  private Label textCenter28;
  private Label textCenter27;
  private Label textCenter26;
  private Label textCenter25;
  private Label textCenter24;
  private Label textCenter23;
  private Label textCenter22;
  private Label textCenter21;
  private Label textCenter20;
  private Label textCenter19;
  private Label textCenter18;
  private Label textCenter17;
  private Label lblCenter2;
  private Label lblCenter3;
  private Label lblCenter4;
  private Label lblCenter5;
  private Label lblCenter6;
  private Label lblCenter7;
  private Label lblCenter8;
  private Label lblCenter9;
  private Label lblCenter10;
  private Label lblCenter11;
  private Label lblCenter12;
  private Label lblCenter13;
  private Label lblCenter14;
  private Label lblCenter15;
  private Label lblCenter16;
  private Label lblCenter31;
  private Label lblCenter30;
  private Label lblCenter29;
  private Label lblCenter28;
  private Label lblCenter27;
  private Label lblCenter26;
  private Label lblCenter25;
  private Label lblCenter24;
  private Label lblCenter23;
  private Label lblCenter22;
  private Label lblCenter21;
  private Label lblCenter20;
  private Label lblCenter19;
  private Label lblCenter18;
  private Label lblCenter17;

  /**
   * Content of this scrolled composite and a three-column grid of left column, central block and
   * right column. addDropSupportMainComposite also makes it a drop target, so dropping a dragged
   * pin on it clears that pin.
   */
  private Composite compositeMain;

  /**
   * Background captured from textLeft1 right after its color is set. normalizeDropTargets restores
   * every registered label to it after the green and red drag highlighting, which works because
   * all pin labels are created with the same color.
   */
  private Color dropTargetsBackground;

  /**
   * Set once in the constructor and read only there, to decide whether Customer support is
   * installed.
   */
  private PinMode pinMode;

  /**
   * Obtained from the NetIcCore default instance when the component is created. refreshDecorations
   * asks it for each assigned signal's duplicate, so that signal also counts toward the
   * duplicate's standard.
   */
  private IDuplicateSignalManager duplicateSignalManager = NetIcCore.getDefault().getDuplicateSignalManager();

  /** Creates component with specified pin binding bean */
  public PinConfigurationComponent(Composite parent, int style, PinConfigurationBean pinningBean, String toolTipText, PinMode pinMode) {
    // Horizontal and vertical scroll bars and a border are added to whatever style bits the caller
    // passes, because the pin view scrolls when its viewport is smaller than its content.
    super(parent, style | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
    this.pinMode = pinMode;

    this.pinningBean = pinningBean;
    // The validator receives this control's shell, which exists once the super constructor has
    // attached the component to its parent.
    validator = new PinsValidator(getShell());

    // INHERIT_DEFAULT lets children without their own background show the parent's color, so empty
    // areas match the parent while pin labels keep the colors set on them below.
    setBackground(parent.getBackground());
    setBackgroundMode(SWT.INHERIT_DEFAULT);
	compositeMain = new Composite(this, SWT.NONE);
	// Three columns: left pins, central block and right pins, with 10 pixels between them; false
	// keeps the columns at their own widths instead of making them equal.
	GridLayout gl_compositeMain = new GridLayout(3, false);
	gl_compositeMain.horizontalSpacing = 10;
	compositeMain.setLayout(gl_compositeMain);
    if (toolTipText != null) {
      compositeMain.setToolTipText(toolTipText);
    }

    Composite compositeLeft = new Composite(compositeMain, SWT.NONE);
    // Aligned right while grabbing spare width, so the left column stays against the central block
    // as the view widens; compositeRight mirrors this with left alignment.
    compositeLeft.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, true, true, 1, 1));
    GridLayout gl_compositeLeft = new GridLayout(1, false);
    gl_compositeLeft.marginWidth = 7;
    gl_compositeLeft.marginHeight = 7;
    compositeLeft.setLayout(gl_compositeLeft);
    textLeft1 = new Label(compositeLeft, SWT.BORDER | SWT.SHADOW_IN);
    textLeft1.setAlignment(SWT.CENTER);
    textLeft1.setBackground(SWTResourceManager.getColor(224, 255, 255));
    // The 100-pixel width hint on the first label sets the column's width, and the other left
    // labels fill that width horizontally.
    GridData gd_textLeft1 = new GridData(SWT.FILL, SWT.CENTER, true, true, 1, 1);
    gd_textLeft1.widthHint = 100;
    textLeft1.setLayoutData(gd_textLeft1);
    // Read back from the label after setBackground, so the stored color is exactly what the label
    // reports. Every later signal label is given the same color, which is why one stored value can
    // restore both columns.
    dropTargetsBackground = textLeft1.getBackground();
    // The remaining left labels repeat the first label's color and alignment, each filling the
    // column and grabbing vertical space so the 16 rows spread evenly.
    textLeft2 = new Label(compositeLeft, SWT.BORDER);
    textLeft2.setAlignment(SWT.CENTER);
    textLeft2.setBackground(SWTResourceManager.getColor(224, 255, 255));
    textLeft2.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 1, 1));
    textLeft3 = new Label(compositeLeft, SWT.BORDER);
    textLeft3.setAlignment(SWT.CENTER);
    textLeft3.setBackground(SWTResourceManager.getColor(224, 255, 255));
    textLeft3.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 1, 1));
    textLeft4 = new Label(compositeLeft, SWT.BORDER);
    textLeft4.setAlignment(SWT.CENTER);
    textLeft4.setBackground(SWTResourceManager.getColor(224, 255, 255));
    textLeft4.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 1, 1));
    textLeft5 = new Label(compositeLeft, SWT.BORDER);
    textLeft5.setAlignment(SWT.CENTER);
    textLeft5.setBackground(SWTResourceManager.getColor(224, 255, 255));
    textLeft5.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 1, 1));
    textLeft6 = new Label(compositeLeft, SWT.BORDER);
    textLeft6.setAlignment(SWT.CENTER);
    textLeft6.setBackground(SWTResourceManager.getColor(224, 255, 255));
    textLeft6.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 1, 1));
    textLeft7 = new Label(compositeLeft, SWT.BORDER);
    textLeft7.setAlignment(SWT.CENTER);
    textLeft7.setBackground(SWTResourceManager.getColor(224, 255, 255));
    textLeft7.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 1, 1));
    textLeft8 = new Label(compositeLeft, SWT.BORDER);
    textLeft8.setAlignment(SWT.CENTER);
    textLeft8.setBackground(SWTResourceManager.getColor(224, 255, 255));
    textLeft8.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 1, 1));
    textLeft9 = new Label(compositeLeft, SWT.BORDER);
    textLeft9.setAlignment(SWT.CENTER);
    textLeft9.setBackground(SWTResourceManager.getColor(224, 255, 255));
    textLeft9.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 1, 1));
    textLeft10 = new Label(compositeLeft, SWT.BORDER);
    textLeft10.setAlignment(SWT.CENTER);
    textLeft10.setBackground(SWTResourceManager.getColor(224, 255, 255));
    textLeft10.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 1, 1));
    textLeft11 = new Label(compositeLeft, SWT.BORDER);
    textLeft11.setAlignment(SWT.CENTER);
    textLeft11.setBackground(SWTResourceManager.getColor(224, 255, 255));
    textLeft11.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 1, 1));
    textLeft12 = new Label(compositeLeft, SWT.BORDER);
    textLeft12.setAlignment(SWT.CENTER);
    textLeft12.setBackground(SWTResourceManager.getColor(224, 255, 255));
    textLeft12.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 1, 1));
    textLeft13 = new Label(compositeLeft, SWT.BORDER);
    textLeft13.setAlignment(SWT.CENTER);
    textLeft13.setBackground(SWTResourceManager.getColor(224, 255, 255));
    textLeft13.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 1, 1));
    textLeft14 = new Label(compositeLeft, SWT.BORDER);
    textLeft14.setAlignment(SWT.CENTER);
    textLeft14.setBackground(SWTResourceManager.getColor(224, 255, 255));
    textLeft14.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 1, 1));
    textLeft15 = new Label(compositeLeft, SWT.BORDER);
    textLeft15.setAlignment(SWT.CENTER);
    textLeft15.setBackground(SWTResourceManager.getColor(224, 255, 255));
    textLeft15.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 1, 1));
    textLeft16 = new Label(compositeLeft, SWT.BORDER);
    textLeft16.setAlignment(SWT.CENTER);
    textLeft16.setBackground(SWTResourceManager.getColor(224, 255, 255));
    textLeft16.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 1, 1));

    // The central block holds the pin numbers and descriptions in a four-column grid over the
    // painted image. It does not grab horizontal space, and its width hint asks for 320 pixels
    // whatever the description text.
    Composite compositeCenter = new Composite(compositeMain, SWT.BORDER);
    GridData gd_compositeCenter = new GridData(SWT.CENTER, SWT.CENTER, false, true, 1, 1);
    gd_compositeCenter.widthHint = 320;
    compositeCenter.setLayoutData(gd_compositeCenter);
    compositeCenter.setLayout(new GridLayout(4, false));
    compositeCenter.addPaintListener(new PaintListener() {
      // Runs on each repaint of the central block and centers the image with x = (block width -
      // image width) / 2, and y likewise. For a 320-pixel block and a 100-pixel image, x is 110; a
      // block smaller than the image gives a negative offset, so the image is clipped on both
      // sides.
      public void paintControl(PaintEvent e) {
        Image logoImage = ResourceManager.getPluginImage("com.zalsania.netic.ui", NETX_LOGO);
        Rectangle imageBounds = logoImage.getBounds();
        Rectangle compositeBounds = compositeCenter.getBounds();
        e.gc.drawImage(logoImage, (compositeBounds.width - imageBounds.width) / 2, (compositeBounds.height - imageBounds.height) / 2);
      }
    });
    // Each number label gets a 20-pixel width hint so the number columns stay narrow. A few pins
    // get a dark gray background and pins 13 to 20 the list-selection system color; the rest keep
    // the inherited background.
    textCenter1 = new Label(compositeCenter, SWT.BORDER);
    textCenter1.setAlignment(SWT.CENTER);
    textCenter1.setBackground(SWTResourceManager.getColor(SWT.COLOR_DARK_GRAY));
    GridData gd_textCenter1 = new GridData(SWT.FILL, SWT.CENTER, false, true, 1, 1);
    gd_textCenter1.widthHint = 20;
    textCenter1.setLayoutData(gd_textCenter1);
    textCenter1.setText("1");

    // The text set on each lblCenter label is replaced when initDataBindings binds it to the
    // bean's description, because a new binding copies the bean value into its widget by default.
    lblCenter1 = new Label(compositeCenter, SWT.NONE);
    lblCenter1.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, true, 1, 1));
    lblCenter1.setText("New Label");

    // Right-aligned so descriptions for pins 17 to 32 sit against their number column on the far
    // side of the block.
    lblCenter32 = new Label(compositeCenter, SWT.NONE);
    lblCenter32.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, true, true, 1, 1));
    lblCenter32.setText("New Label");

    textCenter32 = new Label(compositeCenter, SWT.BORDER);
    textCenter32.setAlignment(SWT.CENTER);
    textCenter32.setBackground(SWTResourceManager.getColor(SWT.COLOR_DARK_GRAY));
    GridData gd_textCenter32 = new GridData(SWT.FILL, SWT.CENTER, false, true, 1, 1);
    gd_textCenter32.widthHint = 20;
    textCenter32.setLayoutData(gd_textCenter32);
    textCenter32.setText("32");

    textCenter2 = new Label(compositeCenter, SWT.BORDER);
    textCenter2.setAlignment(SWT.CENTER);
    textCenter2.setBackground(SWTResourceManager.getColor(SWT.COLOR_DARK_GRAY));
    textCenter2.setText("2");
    GridData gd_textCenter2 = new GridData(SWT.FILL, SWT.CENTER, false, true, 1, 1);
    gd_textCenter2.widthHint = 20;
    textCenter2.setLayoutData(gd_textCenter2);

    lblCenter2 = new Label(compositeCenter, SWT.NONE);
    lblCenter2.setText("New Label");

    lblCenter31 = new Label(compositeCenter, SWT.NONE);
    lblCenter31.setText("New Label");
    lblCenter31.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));

    textCenter31 = new Label(compositeCenter, SWT.BORDER);
    textCenter31.setAlignment(SWT.CENTER);
    textCenter31.setText("31");
    GridData gd_textCenter31 = new GridData(SWT.FILL, SWT.CENTER, false, true, 1, 1);
    gd_textCenter31.widthHint = 20;
    textCenter31.setLayoutData(gd_textCenter31);

    textCenter3 = new Label(compositeCenter, SWT.BORDER);
    textCenter3.setAlignment(SWT.CENTER);
    textCenter3.setText("3");
    GridData gd_textCenter3 = new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1);
    gd_textCenter3.widthHint = 20;
    textCenter3.setLayoutData(gd_textCenter3);

    lblCenter3 = new Label(compositeCenter, SWT.NONE);
    lblCenter3.setText("New Label");

    lblCenter30 = new Label(compositeCenter, SWT.NONE);
    lblCenter30.setText("New Label");
    lblCenter30.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));

    textCenter30 = new Label(compositeCenter, SWT.BORDER);
    textCenter30.setAlignment(SWT.CENTER);
    textCenter30.setText("30");
    GridData gd_textCenter30 = new GridData(SWT.FILL, SWT.CENTER, false, true, 1, 1);
    gd_textCenter30.widthHint = 20;
    textCenter30.setLayoutData(gd_textCenter30);

    textCenter4 = new Label(compositeCenter, SWT.BORDER);
    textCenter4.setAlignment(SWT.CENTER);
    textCenter4.setText("4");
    GridData gd_textCenter4 = new GridData(SWT.FILL, SWT.CENTER, false, true, 1, 1);
    gd_textCenter4.widthHint = 20;
    textCenter4.setLayoutData(gd_textCenter4);

    lblCenter4 = new Label(compositeCenter, SWT.NONE);
    lblCenter4.setText("New Label");

    lblCenter29 = new Label(compositeCenter, SWT.NONE);
    lblCenter29.setText("New Label");
    lblCenter29.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));

    textCenter29 = new Label(compositeCenter, SWT.BORDER);
    textCenter29.setAlignment(SWT.CENTER);
    textCenter29.setText("29");
    GridData gd_textCenter29 = new GridData(SWT.FILL, SWT.CENTER, false, true, 1, 1);
    gd_textCenter29.widthHint = 20;
    textCenter29.setLayoutData(gd_textCenter29);

    textCenter5 = new Label(compositeCenter, SWT.BORDER);
    textCenter5.setAlignment(SWT.CENTER);
    textCenter5.setText("5");
    GridData gd_textCenter5 = new GridData(SWT.FILL, SWT.CENTER, false, true, 1, 1);
    gd_textCenter5.widthHint = 20;
    textCenter5.setLayoutData(gd_textCenter5);

    lblCenter5 = new Label(compositeCenter, SWT.NONE);
    lblCenter5.setText("New Label");

    lblCenter28 = new Label(compositeCenter, SWT.NONE);
    lblCenter28.setText("New Label");
    lblCenter28.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));

    textCenter28 = new Label(compositeCenter, SWT.BORDER);
    textCenter28.setAlignment(SWT.CENTER);
    textCenter28.setText("28");
    GridData gd_textCenter28 = new GridData(SWT.FILL, SWT.CENTER, false, true, 1, 1);
    gd_textCenter28.widthHint = 20;
    textCenter28.setLayoutData(gd_textCenter28);

    textCenter6 = new Label(compositeCenter, SWT.BORDER);
    textCenter6.setAlignment(SWT.CENTER);
    textCenter6.setText("6");
    GridData gd_textCenter6 = new GridData(SWT.FILL, SWT.CENTER, false, true, 1, 1);
    gd_textCenter6.widthHint = 20;
    textCenter6.setLayoutData(gd_textCenter6);

    lblCenter6 = new Label(compositeCenter, SWT.NONE);
    lblCenter6.setText("New Label");

    lblCenter27 = new Label(compositeCenter, SWT.NONE);
    lblCenter27.setText("New Label");
    lblCenter27.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));

    textCenter27 = new Label(compositeCenter, SWT.BORDER);
    textCenter27.setAlignment(SWT.CENTER);
    textCenter27.setText("27");
    GridData gd_textCenter27 = new GridData(SWT.FILL, SWT.CENTER, false, true, 1, 1);
    gd_textCenter27.widthHint = 20;
    textCenter27.setLayoutData(gd_textCenter27);

    textCenter7 = new Label(compositeCenter, SWT.BORDER);
    textCenter7.setAlignment(SWT.CENTER);
    textCenter7.setText("7");
    GridData gd_textCenter7 = new GridData(SWT.FILL, SWT.CENTER, false, true, 1, 1);
    gd_textCenter7.widthHint = 20;
    textCenter7.setLayoutData(gd_textCenter7);

    lblCenter7 = new Label(compositeCenter, SWT.NONE);
    lblCenter7.setText("New Label");

    lblCenter26 = new Label(compositeCenter, SWT.NONE);
    lblCenter26.setText("New Label");
    lblCenter26.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));

    textCenter26 = new Label(compositeCenter, SWT.BORDER);
    textCenter26.setAlignment(SWT.CENTER);
    textCenter26.setText("26");
    GridData gd_textCenter26 = new GridData(SWT.FILL, SWT.CENTER, false, true, 1, 1);
    gd_textCenter26.widthHint = 20;
    textCenter26.setLayoutData(gd_textCenter26);

    textCenter8 = new Label(compositeCenter, SWT.BORDER);
    textCenter8.setAlignment(SWT.CENTER);
    textCenter8.setBackground(SWTResourceManager.getColor(SWT.COLOR_DARK_GRAY));
    textCenter8.setText("8");
    GridData gd_textCenter8 = new GridData(SWT.FILL, SWT.CENTER, false, true, 1, 1);
    gd_textCenter8.widthHint = 20;
    textCenter8.setLayoutData(gd_textCenter8);

    lblCenter8 = new Label(compositeCenter, SWT.NONE);
    lblCenter8.setText("New Label");

    lblCenter25 = new Label(compositeCenter, SWT.NONE);
    lblCenter25.setText("New Label");
    lblCenter25.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));

    textCenter25 = new Label(compositeCenter, SWT.BORDER);
    textCenter25.setAlignment(SWT.CENTER);
    textCenter25.setText("25");
    GridData gd_textCenter25 = new GridData(SWT.FILL, SWT.CENTER, false, true, 1, 1);
    gd_textCenter25.widthHint = 20;
    textCenter25.setLayoutData(gd_textCenter25);

    textCenter9 = new Label(compositeCenter, SWT.BORDER);
    textCenter9.setAlignment(SWT.CENTER);
    textCenter9.setBackground(SWTResourceManager.getColor(SWT.COLOR_DARK_GRAY));
    textCenter9.setText("9");
    GridData gd_textCenter9 = new GridData(SWT.FILL, SWT.CENTER, false, true, 1, 1);
    gd_textCenter9.widthHint = 20;
    textCenter9.setLayoutData(gd_textCenter9);

    lblCenter9 = new Label(compositeCenter, SWT.NONE);
    lblCenter9.setText("New Label");

    lblCenter24 = new Label(compositeCenter, SWT.NONE);
    lblCenter24.setText("New Label");
    lblCenter24.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));

    textCenter24 = new Label(compositeCenter, SWT.BORDER);
    textCenter24.setAlignment(SWT.CENTER);
    textCenter24.setBackground(SWTResourceManager.getColor(SWT.COLOR_DARK_GRAY));
    textCenter24.setText("24");
    GridData gd_textCenter24 = new GridData(SWT.FILL, SWT.CENTER, false, true, 1, 1);
    gd_textCenter24.widthHint = 20;
    textCenter24.setLayoutData(gd_textCenter24);

    textCenter10 = new Label(compositeCenter, SWT.BORDER);
    textCenter10.setAlignment(SWT.CENTER);
    textCenter10.setText("10");
    GridData gd_textCenter10 = new GridData(SWT.FILL, SWT.CENTER, false, true, 1, 1);
    gd_textCenter10.widthHint = 20;
    textCenter10.setLayoutData(gd_textCenter10);

    lblCenter10 = new Label(compositeCenter, SWT.NONE);
    lblCenter10.setText("New Label");

    lblCenter23 = new Label(compositeCenter, SWT.NONE);
    lblCenter23.setText("New Label");
    lblCenter23.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));

    textCenter23 = new Label(compositeCenter, SWT.BORDER);
    textCenter23.setAlignment(SWT.CENTER);
    textCenter23.setText("23");
    GridData gd_textCenter23 = new GridData(SWT.FILL, SWT.CENTER, false, true, 1, 1);
    gd_textCenter23.widthHint = 20;
    textCenter23.setLayoutData(gd_textCenter23);

    textCenter11 = new Label(compositeCenter, SWT.BORDER);
    textCenter11.setAlignment(SWT.CENTER);
    textCenter11.setText("11");
    GridData gd_textCenter11 = new GridData(SWT.FILL, SWT.CENTER, false, true, 1, 1);
    gd_textCenter11.widthHint = 20;
    textCenter11.setLayoutData(gd_textCenter11);

    lblCenter11 = new Label(compositeCenter, SWT.NONE);
    lblCenter11.setText("New Label");

    lblCenter22 = new Label(compositeCenter, SWT.NONE);
    lblCenter22.setText("New Label");
    lblCenter22.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));

    textCenter22 = new Label(compositeCenter, SWT.BORDER);
    textCenter22.setAlignment(SWT.CENTER);
    textCenter22.setText("22");
    GridData gd_textCenter22 = new GridData(SWT.FILL, SWT.CENTER, false, true, 1, 1);
    gd_textCenter22.widthHint = 20;
    textCenter22.setLayoutData(gd_textCenter22);

    textCenter12 = new Label(compositeCenter, SWT.BORDER);
    textCenter12.setAlignment(SWT.CENTER);
    textCenter12.setText("12");
    GridData gd_textCenter12 = new GridData(SWT.FILL, SWT.CENTER, false, true, 1, 1);
    gd_textCenter12.widthHint = 20;
    textCenter12.setLayoutData(gd_textCenter12);

    lblCenter12 = new Label(compositeCenter, SWT.NONE);
    lblCenter12.setText("New Label");

    lblCenter21 = new Label(compositeCenter, SWT.NONE);
    lblCenter21.setText("New Label");
    lblCenter21.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));

    textCenter21 = new Label(compositeCenter, SWT.BORDER);
    textCenter21.setAlignment(SWT.CENTER);
    textCenter21.setText("21");
    GridData gd_textCenter21 = new GridData(SWT.FILL, SWT.CENTER, false, true, 1, 1);
    gd_textCenter21.widthHint = 20;
    textCenter21.setLayoutData(gd_textCenter21);

    textCenter13 = new Label(compositeCenter, SWT.BORDER);
    textCenter13.setAlignment(SWT.CENTER);
    // Pins 13 to 20 use SWT.COLOR_LIST_SELECTION, a system color, so their exact shade depends on
    // the platform theme.
    textCenter13.setBackground(SWTResourceManager.getColor(SWT.COLOR_LIST_SELECTION));
    textCenter13.setText("13");
    GridData gd_textCenter13 = new GridData(SWT.FILL, SWT.CENTER, false, true, 1, 1);
    gd_textCenter13.widthHint = 20;
    textCenter13.setLayoutData(gd_textCenter13);

    lblCenter13 = new Label(compositeCenter, SWT.NONE);
    lblCenter13.setText("New Label");

    lblCenter20 = new Label(compositeCenter, SWT.NONE);
    lblCenter20.setText("New Label");
    lblCenter20.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));

    textCenter20 = new Label(compositeCenter, SWT.BORDER);
    textCenter20.setAlignment(SWT.CENTER);
    textCenter20.setBackground(SWTResourceManager.getColor(SWT.COLOR_LIST_SELECTION));
    textCenter20.setText("20");
    GridData gd_textCenter20 = new GridData(SWT.FILL, SWT.CENTER, false, true, 1, 1);
    gd_textCenter20.widthHint = 20;
    textCenter20.setLayoutData(gd_textCenter20);

    textCenter14 = new Label(compositeCenter, SWT.BORDER);
    textCenter14.setAlignment(SWT.CENTER);
    textCenter14.setBackground(SWTResourceManager.getColor(SWT.COLOR_LIST_SELECTION));
    textCenter14.setText("14");
    GridData gd_textCenter14 = new GridData(SWT.FILL, SWT.CENTER, false, true, 1, 1);
    gd_textCenter14.widthHint = 20;
    textCenter14.setLayoutData(gd_textCenter14);

    lblCenter14 = new Label(compositeCenter, SWT.NONE);
    lblCenter14.setText("New Label");

    lblCenter19 = new Label(compositeCenter, SWT.NONE);
    lblCenter19.setText("New Label");
    lblCenter19.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));

    textCenter19 = new Label(compositeCenter, SWT.BORDER);
    textCenter19.setAlignment(SWT.CENTER);
    textCenter19.setBackground(SWTResourceManager.getColor(SWT.COLOR_LIST_SELECTION));
    textCenter19.setText("19");
    GridData gd_textCenter19 = new GridData(SWT.FILL, SWT.CENTER, false, true, 1, 1);
    gd_textCenter19.widthHint = 20;
    textCenter19.setLayoutData(gd_textCenter19);

    textCenter15 = new Label(compositeCenter, SWT.BORDER);
    textCenter15.setAlignment(SWT.CENTER);
    textCenter15.setBackground(SWTResourceManager.getColor(SWT.COLOR_LIST_SELECTION));
    textCenter15.setText("15");
    GridData gd_textCenter15 = new GridData(SWT.FILL, SWT.CENTER, false, true, 1, 1);
    gd_textCenter15.widthHint = 20;
    textCenter15.setLayoutData(gd_textCenter15);

    lblCenter15 = new Label(compositeCenter, SWT.NONE);
    lblCenter15.setText("New Label");

    lblCenter18 = new Label(compositeCenter, SWT.NONE);
    lblCenter18.setText("New Label");
    lblCenter18.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));

    textCenter18 = new Label(compositeCenter, SWT.BORDER);
    textCenter18.setAlignment(SWT.CENTER);
    textCenter18.setBackground(SWTResourceManager.getColor(SWT.COLOR_LIST_SELECTION));
    textCenter18.setText("18");
    GridData gd_textCenter18 = new GridData(SWT.FILL, SWT.CENTER, false, true, 1, 1);
    gd_textCenter18.widthHint = 20;
    textCenter18.setLayoutData(gd_textCenter18);

    textCenter16 = new Label(compositeCenter, SWT.BORDER);
    textCenter16.setAlignment(SWT.CENTER);
    textCenter16.setBackground(SWTResourceManager.getColor(SWT.COLOR_LIST_SELECTION));
    textCenter16.setText("16");
    GridData gd_textCenter16 = new GridData(SWT.FILL, SWT.CENTER, false, true, 1, 1);
    gd_textCenter16.widthHint = 20;
    textCenter16.setLayoutData(gd_textCenter16);

    lblCenter16 = new Label(compositeCenter, SWT.NONE);
    lblCenter16.setText("New Label");

    lblCenter17 = new Label(compositeCenter, SWT.NONE);
    lblCenter17.setText("New Label");
    lblCenter17.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));

    textCenter17 = new Label(compositeCenter, SWT.BORDER);
    textCenter17.setAlignment(SWT.CENTER);
    textCenter17.setBackground(SWTResourceManager.getColor(SWT.COLOR_LIST_SELECTION));
    textCenter17.setText("17");
    GridData gd_textCenter17 = new GridData(SWT.FILL, SWT.CENTER, false, true, 1, 1);
    gd_textCenter17.widthHint = 20;
    textCenter17.setLayoutData(gd_textCenter17);
    // Keyboard traversal runs through the pin numbers 1 to 32 in order, instead of the row-by-row
    // creation order 1, 32, 2, 31 and so on.
    compositeCenter.setTabList(new Control[] { textCenter1, textCenter2, textCenter3, textCenter4, textCenter5, textCenter6, textCenter7, textCenter8,
        textCenter9, textCenter10, textCenter11, textCenter12, textCenter13, textCenter14, textCenter15, textCenter16, textCenter17, textCenter18,
        textCenter19, textCenter20, textCenter21, textCenter22, textCenter23, textCenter24, textCenter25, textCenter26, textCenter27, textCenter28,
        textCenter29, textCenter30, textCenter31, textCenter32 });

    // Mirror of compositeLeft: aligned left so it stays against the central block, with the same
    // 7-pixel margins.
    Composite compositeRight = new Composite(compositeMain, SWT.NONE);
    compositeRight.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, true, 1, 1));
    GridLayout gl_compositeRight = new GridLayout(1, false);
    gl_compositeRight.marginWidth = 7;
    gl_compositeRight.marginHeight = 7;
    compositeRight.setLayout(gl_compositeRight);
    // The right column lists pins from 32 down to 17 so that each label lines up with the grid row
    // holding its number; the 100-pixel hint sets the column width as on the left.
    textRight32 = new Label(compositeRight, SWT.BORDER);
    textRight32.setAlignment(SWT.CENTER);
    textRight32.setBackground(SWTResourceManager.getColor(224, 255, 255));
    GridData gd_textRight32 = new GridData(SWT.FILL, SWT.CENTER, false, true, 1, 1);
    gd_textRight32.widthHint = 100;
    textRight32.setLayoutData(gd_textRight32);
    textRight32.setBounds(0, 0, 76, 21);
    textRight31 = new Label(compositeRight, SWT.BORDER);
    textRight31.setAlignment(SWT.CENTER);
    textRight31.setBackground(SWTResourceManager.getColor(224, 255, 255));
    textRight31.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 1, 1));
    textRight30 = new Label(compositeRight, SWT.BORDER);
    textRight30.setAlignment(SWT.CENTER);
    textRight30.setBackground(SWTResourceManager.getColor(224, 255, 255));
    textRight30.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 1, 1));
    textRight29 = new Label(compositeRight, SWT.BORDER);
    textRight29.setAlignment(SWT.CENTER);
    textRight29.setBackground(SWTResourceManager.getColor(224, 255, 255));
    textRight29.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 1, 1));
    textRight28 = new Label(compositeRight, SWT.BORDER);
    textRight28.setAlignment(SWT.CENTER);
    textRight28.setBackground(SWTResourceManager.getColor(224, 255, 255));
    textRight28.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 1, 1));
    textRight27 = new Label(compositeRight, SWT.BORDER);
    textRight27.setAlignment(SWT.CENTER);
    textRight27.setBackground(SWTResourceManager.getColor(224, 255, 255));
    textRight27.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 1, 1));
    textRight26 = new Label(compositeRight, SWT.BORDER);
    textRight26.setAlignment(SWT.CENTER);
    textRight26.setBackground(SWTResourceManager.getColor(224, 255, 255));
    textRight26.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 1, 1));
    textRight25 = new Label(compositeRight, SWT.BORDER);
    textRight25.setAlignment(SWT.CENTER);
    textRight25.setBackground(SWTResourceManager.getColor(224, 255, 255));
    textRight25.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 1, 1));
    textRight24 = new Label(compositeRight, SWT.BORDER);
    textRight24.setAlignment(SWT.CENTER);
    textRight24.setBackground(SWTResourceManager.getColor(224, 255, 255));
    textRight24.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 1, 1));
    textRight23 = new Label(compositeRight, SWT.BORDER);
    textRight23.setAlignment(SWT.CENTER);
    textRight23.setBackground(SWTResourceManager.getColor(224, 255, 255));
    textRight23.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 1, 1));
    textRight22 = new Label(compositeRight, SWT.BORDER);
    textRight22.setAlignment(SWT.CENTER);
    textRight22.setBackground(SWTResourceManager.getColor(224, 255, 255));
    textRight22.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 1, 1));
    textRight21 = new Label(compositeRight, SWT.BORDER);
    textRight21.setAlignment(SWT.CENTER);
    textRight21.setBackground(SWTResourceManager.getColor(224, 255, 255));
    textRight21.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 1, 1));
    textRight20 = new Label(compositeRight, SWT.BORDER);
    textRight20.setAlignment(SWT.CENTER);
    textRight20.setBackground(SWTResourceManager.getColor(224, 255, 255));
    textRight20.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 1, 1));
    textRight19 = new Label(compositeRight, SWT.BORDER);
    textRight19.setAlignment(SWT.CENTER);
    textRight19.setBackground(SWTResourceManager.getColor(224, 255, 255));
    textRight19.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 1, 1));
    textRight18 = new Label(compositeRight, SWT.BORDER);
    textRight18.setAlignment(SWT.CENTER);
    textRight18.setBackground(SWTResourceManager.getColor(224, 255, 255));
    textRight18.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 1, 1));
    textRight17 = new Label(compositeRight, SWT.BORDER);
    textRight17.setAlignment(SWT.CENTER);
    textRight17.setBackground(SWTResourceManager.getColor(224, 255, 255));
    textRight17.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 1, 1));
    // Bindings can be created only after every bound label exists, because each binding observes a
    // widget field that is null until the code above assigns it.
    m_bindingContext = initDataBindings();
    // The minimum size is the main composite's preferred size, so scroll bars appear once the
    // viewport is smaller than that, while expanding in both directions stretches the content when
    // the viewport is larger.
    setContent(compositeMain);
    setMinSize(compositeMain.computeSize(SWT.DEFAULT, SWT.DEFAULT));
    setExpandHorizontal(true);
    setExpandVertical(true);

    // Drag and drop, decorations and the validity listener are installed only in Customer mode; in
    // the other modes the label and decoration maps stay null.
    if (pinMode == PinMode.Customer) {
      hookCustomSupport();
    }
  }

  /**
   * Builds 96 one-way bindings, three per pin: the description into the pin's lblCenter label, the
   * editable flag into its signal label's visibility, and the signal name into its signal label's
   * text. Every binding uses POLICY_NEVER from widget to bean, so widgets never write back, and
   * the default strategy from bean to widget, so values are copied at creation and again on bean
   * change events or refresh. The property names are looked up on the bean by string at runtime,
   * not checked by the compiler.
   */
  protected DataBindingContext initDataBindings() {
    DataBindingContext bindingContext = new DataBindingContext();
    IObservableValue observeTextLblCenter1ObserveWidget = WidgetProperties.text().observe(lblCenter1);
    IObservableValue pin1DescriptionPinningBeanObserveValue = BeanProperties.value("pin1Description").observe(pinningBean);
    bindingContext.bindValue(observeTextLblCenter1ObserveWidget, pin1DescriptionPinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeTextLblCenter2ObserveWidget = WidgetProperties.text().observe(lblCenter2);
    IObservableValue pin2DescriptionPinningBeanObserveValue = BeanProperties.value("pin2Description").observe(pinningBean);
    bindingContext.bindValue(observeTextLblCenter2ObserveWidget, pin2DescriptionPinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeTextLblCenter32ObserveWidget = WidgetProperties.text().observe(lblCenter32);
    IObservableValue pin32DescriptionPinningBeanObserveValue = BeanProperties.value("pin32Description").observe(pinningBean);
    bindingContext.bindValue(observeTextLblCenter32ObserveWidget, pin32DescriptionPinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeTextLblCenter31ObserveWidget = WidgetProperties.text().observe(lblCenter31);
    IObservableValue pin31DescriptionPinningBeanObserveValue = BeanProperties.value("pin31Description").observe(pinningBean);
    bindingContext.bindValue(observeTextLblCenter31ObserveWidget, pin31DescriptionPinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeTextLblCenter3ObserveWidget = WidgetProperties.text().observe(lblCenter3);
    IObservableValue pin3DescriptionPinningBeanObserveValue = BeanProperties.value("pin3Description").observe(pinningBean);
    bindingContext.bindValue(observeTextLblCenter3ObserveWidget, pin3DescriptionPinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeTextLblCenter30ObserveWidget = WidgetProperties.text().observe(lblCenter30);
    IObservableValue pin30DescriptionPinningBeanObserveValue = BeanProperties.value("pin30Description").observe(pinningBean);
    bindingContext.bindValue(observeTextLblCenter30ObserveWidget, pin30DescriptionPinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeTextLblCenter4ObserveWidget = WidgetProperties.text().observe(lblCenter4);
    IObservableValue pin4DescriptionPinningBeanObserveValue = BeanProperties.value("pin4Description").observe(pinningBean);
    bindingContext.bindValue(observeTextLblCenter4ObserveWidget, pin4DescriptionPinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeTextLblCenter29ObserveWidget = WidgetProperties.text().observe(lblCenter29);
    IObservableValue pin29DescriptionPinningBeanObserveValue = BeanProperties.value("pin29Description").observe(pinningBean);
    bindingContext.bindValue(observeTextLblCenter29ObserveWidget, pin29DescriptionPinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeTextLblCenter5ObserveWidget = WidgetProperties.text().observe(lblCenter5);
    IObservableValue pin5DescriptionPinningBeanObserveValue = BeanProperties.value("pin5Description").observe(pinningBean);
    bindingContext.bindValue(observeTextLblCenter5ObserveWidget, pin5DescriptionPinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeTextLblCenter28ObserveWidget = WidgetProperties.text().observe(lblCenter28);
    IObservableValue pin28DescriptionPinningBeanObserveValue = BeanProperties.value("pin28Description").observe(pinningBean);
    bindingContext.bindValue(observeTextLblCenter28ObserveWidget, pin28DescriptionPinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeTextLblCenter6ObserveWidget = WidgetProperties.text().observe(lblCenter6);
    IObservableValue pin6DescriptionPinningBeanObserveValue = BeanProperties.value("pin6Description").observe(pinningBean);
    bindingContext.bindValue(observeTextLblCenter6ObserveWidget, pin6DescriptionPinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeTextLblCenter27ObserveWidget = WidgetProperties.text().observe(lblCenter27);
    IObservableValue pin27DescriptionPinningBeanObserveValue = BeanProperties.value("pin27Description").observe(pinningBean);
    bindingContext.bindValue(observeTextLblCenter27ObserveWidget, pin27DescriptionPinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeTextLblCenter7ObserveWidget = WidgetProperties.text().observe(lblCenter7);
    IObservableValue pin7DescriptionPinningBeanObserveValue = BeanProperties.value("pin7Description").observe(pinningBean);
    bindingContext.bindValue(observeTextLblCenter7ObserveWidget, pin7DescriptionPinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeTextLblCenter26ObserveWidget = WidgetProperties.text().observe(lblCenter26);
    IObservableValue pin26DescriptionPinningBeanObserveValue = BeanProperties.value("pin26Description").observe(pinningBean);
    bindingContext.bindValue(observeTextLblCenter26ObserveWidget, pin26DescriptionPinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeTextLblCenter8ObserveWidget = WidgetProperties.text().observe(lblCenter8);
    IObservableValue pin8DescriptionPinningBeanObserveValue = BeanProperties.value("pin8Description").observe(pinningBean);
    bindingContext.bindValue(observeTextLblCenter8ObserveWidget, pin8DescriptionPinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeTextLblCenter25ObserveWidget = WidgetProperties.text().observe(lblCenter25);
    IObservableValue pin25DescriptionPinningBeanObserveValue = BeanProperties.value("pin25Description").observe(pinningBean);
    bindingContext.bindValue(observeTextLblCenter25ObserveWidget, pin25DescriptionPinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeTextLblCenter9ObserveWidget = WidgetProperties.text().observe(lblCenter9);
    IObservableValue pin9DescriptionPinningBeanObserveValue = BeanProperties.value("pin9Description").observe(pinningBean);
    bindingContext.bindValue(observeTextLblCenter9ObserveWidget, pin9DescriptionPinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeTextLblCenter24ObserveWidget = WidgetProperties.text().observe(lblCenter24);
    IObservableValue pin24DescriptionPinningBeanObserveValue = BeanProperties.value("pin24Description").observe(pinningBean);
    bindingContext.bindValue(observeTextLblCenter24ObserveWidget, pin24DescriptionPinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeTextLblCenter10ObserveWidget = WidgetProperties.text().observe(lblCenter10);
    IObservableValue pin10DescriptionPinningBeanObserveValue = BeanProperties.value("pin10Description").observe(pinningBean);
    bindingContext.bindValue(observeTextLblCenter10ObserveWidget, pin10DescriptionPinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeTextLblCenter23ObserveWidget = WidgetProperties.text().observe(lblCenter23);
    IObservableValue pin23DescriptionPinningBeanObserveValue = BeanProperties.value("pin23Description").observe(pinningBean);
    bindingContext.bindValue(observeTextLblCenter23ObserveWidget, pin23DescriptionPinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeTextLblCenter11ObserveWidget = WidgetProperties.text().observe(lblCenter11);
    IObservableValue pin11DescriptionPinningBeanObserveValue = BeanProperties.value("pin11Description").observe(pinningBean);
    bindingContext.bindValue(observeTextLblCenter11ObserveWidget, pin11DescriptionPinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeTextLblCenter22ObserveWidget = WidgetProperties.text().observe(lblCenter22);
    IObservableValue pin22DescriptionPinningBeanObserveValue = BeanProperties.value("pin22Description").observe(pinningBean);
    bindingContext.bindValue(observeTextLblCenter22ObserveWidget, pin22DescriptionPinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeTextLblCenter12ObserveWidget = WidgetProperties.text().observe(lblCenter12);
    IObservableValue pin12DescriptionPinningBeanObserveValue = BeanProperties.value("pin12Description").observe(pinningBean);
    bindingContext.bindValue(observeTextLblCenter12ObserveWidget, pin12DescriptionPinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeTextLblCenter21ObserveWidget = WidgetProperties.text().observe(lblCenter21);
    IObservableValue pin21DescriptionPinningBeanObserveValue = BeanProperties.value("pin21Description").observe(pinningBean);
    bindingContext.bindValue(observeTextLblCenter21ObserveWidget, pin21DescriptionPinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeTextLblCenter13ObserveWidget = WidgetProperties.text().observe(lblCenter13);
    IObservableValue pin13DescriptionPinningBeanObserveValue = BeanProperties.value("pin13Description").observe(pinningBean);
    bindingContext.bindValue(observeTextLblCenter13ObserveWidget, pin13DescriptionPinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeTextLblCenter20ObserveWidget = WidgetProperties.text().observe(lblCenter20);
    IObservableValue pin20DescriptionPinningBeanObserveValue = BeanProperties.value("pin20Description").observe(pinningBean);
    bindingContext.bindValue(observeTextLblCenter20ObserveWidget, pin20DescriptionPinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeTextLblCenter14ObserveWidget = WidgetProperties.text().observe(lblCenter14);
    IObservableValue pin14DescriptionPinningBeanObserveValue = BeanProperties.value("pin14Description").observe(pinningBean);
    bindingContext.bindValue(observeTextLblCenter14ObserveWidget, pin14DescriptionPinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeTextLblCenter19ObserveWidget = WidgetProperties.text().observe(lblCenter19);
    IObservableValue pin19DescriptionPinningBeanObserveValue = BeanProperties.value("pin19Description").observe(pinningBean);
    bindingContext.bindValue(observeTextLblCenter19ObserveWidget, pin19DescriptionPinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeTextLblCenter15ObserveWidget = WidgetProperties.text().observe(lblCenter15);
    IObservableValue pin15DescriptionPinningBeanObserveValue = BeanProperties.value("pin15Description").observe(pinningBean);
    bindingContext.bindValue(observeTextLblCenter15ObserveWidget, pin15DescriptionPinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeTextLblCenter18ObserveWidget = WidgetProperties.text().observe(lblCenter18);
    IObservableValue pin18DescriptionPinningBeanObserveValue = BeanProperties.value("pin18Description").observe(pinningBean);
    bindingContext.bindValue(observeTextLblCenter18ObserveWidget, pin18DescriptionPinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeTextLblCenter16ObserveWidget = WidgetProperties.text().observe(lblCenter16);
    IObservableValue pin16DescriptionPinningBeanObserveValue = BeanProperties.value("pin16Description").observe(pinningBean);
    bindingContext.bindValue(observeTextLblCenter16ObserveWidget, pin16DescriptionPinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeTextLblCenter17ObserveWidget = WidgetProperties.text().observe(lblCenter17);
    IObservableValue pin17DescriptionPinningBeanObserveValue = BeanProperties.value("pin17Description").observe(pinningBean);
    bindingContext.bindValue(observeTextLblCenter17ObserveWidget, pin17DescriptionPinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    // A pin whose editable flag is false has its signal label hidden. GridLayout still reserves a
    // hidden control's cell unless its GridData excludes it, so the columns keep their rows
    // aligned with the central block.
    IObservableValue observeVisibleTextLeft1ObserveWidget = WidgetProperties.visible().observe(textLeft1);
    IObservableValue pin1EditablePinningBeanObserveValue = BeanProperties.value("pin1Editable").observe(pinningBean);
    bindingContext.bindValue(observeVisibleTextLeft1ObserveWidget, pin1EditablePinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeVisibleTextLeft2ObserveWidget = WidgetProperties.visible().observe(textLeft2);
    IObservableValue pin2EditablePinningBeanObserveValue = BeanProperties.value("pin2Editable").observe(pinningBean);
    bindingContext.bindValue(observeVisibleTextLeft2ObserveWidget, pin2EditablePinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeVisibleTextLeft3ObserveWidget = WidgetProperties.visible().observe(textLeft3);
    IObservableValue pin3EditablePinningBeanObserveValue = BeanProperties.value("pin3Editable").observe(pinningBean);
    bindingContext.bindValue(observeVisibleTextLeft3ObserveWidget, pin3EditablePinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeVisibleTextLeft4ObserveWidget = WidgetProperties.visible().observe(textLeft4);
    IObservableValue pin4EditablePinningBeanObserveValue = BeanProperties.value("pin4Editable").observe(pinningBean);
    bindingContext.bindValue(observeVisibleTextLeft4ObserveWidget, pin4EditablePinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeVisibleTextLeft5ObserveWidget = WidgetProperties.visible().observe(textLeft5);
    IObservableValue pin5EditablePinningBeanObserveValue = BeanProperties.value("pin5Editable").observe(pinningBean);
    bindingContext.bindValue(observeVisibleTextLeft5ObserveWidget, pin5EditablePinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeVisibleTextLeft6ObserveWidget = WidgetProperties.visible().observe(textLeft6);
    IObservableValue pin6EditablePinningBeanObserveValue = BeanProperties.value("pin6Editable").observe(pinningBean);
    bindingContext.bindValue(observeVisibleTextLeft6ObserveWidget, pin6EditablePinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeVisibleTextLeft7ObserveWidget = WidgetProperties.visible().observe(textLeft7);
    IObservableValue pin7EditablePinningBeanObserveValue = BeanProperties.value("pin7Editable").observe(pinningBean);
    bindingContext.bindValue(observeVisibleTextLeft7ObserveWidget, pin7EditablePinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeVisibleTextLeft8ObserveWidget = WidgetProperties.visible().observe(textLeft8);
    IObservableValue pin8EditablePinningBeanObserveValue = BeanProperties.value("pin8Editable").observe(pinningBean);
    bindingContext.bindValue(observeVisibleTextLeft8ObserveWidget, pin8EditablePinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeVisibleTextLeft9ObserveWidget = WidgetProperties.visible().observe(textLeft9);
    IObservableValue pin9EditablePinningBeanObserveValue = BeanProperties.value("pin9Editable").observe(pinningBean);
    bindingContext.bindValue(observeVisibleTextLeft9ObserveWidget, pin9EditablePinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeVisibleTextLeft10ObserveWidget = WidgetProperties.visible().observe(textLeft10);
    IObservableValue pin10EditablePinningBeanObserveValue = BeanProperties.value("pin10Editable").observe(pinningBean);
    bindingContext.bindValue(observeVisibleTextLeft10ObserveWidget, pin10EditablePinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeVisibleTextLeft11ObserveWidget = WidgetProperties.visible().observe(textLeft11);
    IObservableValue pin11EditablePinningBeanObserveValue = BeanProperties.value("pin11Editable").observe(pinningBean);
    bindingContext.bindValue(observeVisibleTextLeft11ObserveWidget, pin11EditablePinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeVisibleTextLeft12ObserveWidget = WidgetProperties.visible().observe(textLeft12);
    IObservableValue pin12EditablePinningBeanObserveValue = BeanProperties.value("pin12Editable").observe(pinningBean);
    bindingContext.bindValue(observeVisibleTextLeft12ObserveWidget, pin12EditablePinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeVisibleTextLeft13ObserveWidget = WidgetProperties.visible().observe(textLeft13);
    IObservableValue pin13EditablePinningBeanObserveValue = BeanProperties.value("pin13Editable").observe(pinningBean);
    bindingContext.bindValue(observeVisibleTextLeft13ObserveWidget, pin13EditablePinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeVisibleTextLeft14ObserveWidget = WidgetProperties.visible().observe(textLeft14);
    IObservableValue pin14EditablePinningBeanObserveValue = BeanProperties.value("pin14Editable").observe(pinningBean);
    bindingContext.bindValue(observeVisibleTextLeft14ObserveWidget, pin14EditablePinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeVisibleTextLeft15ObserveWidget = WidgetProperties.visible().observe(textLeft15);
    IObservableValue pin15EditablePinningBeanObserveValue = BeanProperties.value("pin15Editable").observe(pinningBean);
    bindingContext.bindValue(observeVisibleTextLeft15ObserveWidget, pin15EditablePinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeVisibleTextLeft16ObserveWidget = WidgetProperties.visible().observe(textLeft16);
    IObservableValue pin16EditablePinningBeanObserveValue = BeanProperties.value("pin16Editable").observe(pinningBean);
    bindingContext.bindValue(observeVisibleTextLeft16ObserveWidget, pin16EditablePinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeVisibleTextRight17ObserveWidget = WidgetProperties.visible().observe(textRight17);
    IObservableValue pin17EditablePinningBeanObserveValue = BeanProperties.value("pin17Editable").observe(pinningBean);
    bindingContext.bindValue(observeVisibleTextRight17ObserveWidget, pin17EditablePinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeVisibleTextRight18ObserveWidget = WidgetProperties.visible().observe(textRight18);
    IObservableValue pin18EditablePinningBeanObserveValue = BeanProperties.value("pin18Editable").observe(pinningBean);
    bindingContext.bindValue(observeVisibleTextRight18ObserveWidget, pin18EditablePinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeVisibleTextRight19ObserveWidget = WidgetProperties.visible().observe(textRight19);
    IObservableValue pin19EditablePinningBeanObserveValue = BeanProperties.value("pin19Editable").observe(pinningBean);
    bindingContext.bindValue(observeVisibleTextRight19ObserveWidget, pin19EditablePinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeVisibleTextRight20ObserveWidget = WidgetProperties.visible().observe(textRight20);
    IObservableValue pin20EditablePinningBeanObserveValue = BeanProperties.value("pin20Editable").observe(pinningBean);
    bindingContext.bindValue(observeVisibleTextRight20ObserveWidget, pin20EditablePinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeVisibleTextRight21ObserveWidget = WidgetProperties.visible().observe(textRight21);
    IObservableValue pin21EditablePinningBeanObserveValue = BeanProperties.value("pin21Editable").observe(pinningBean);
    bindingContext.bindValue(observeVisibleTextRight21ObserveWidget, pin21EditablePinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeVisibleTextRight22ObserveWidget = WidgetProperties.visible().observe(textRight22);
    IObservableValue pin22EditablePinningBeanObserveValue = BeanProperties.value("pin22Editable").observe(pinningBean);
    bindingContext.bindValue(observeVisibleTextRight22ObserveWidget, pin22EditablePinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeVisibleTextRight23ObserveWidget = WidgetProperties.visible().observe(textRight23);
    IObservableValue pin23EditablePinningBeanObserveValue = BeanProperties.value("pin23Editable").observe(pinningBean);
    bindingContext.bindValue(observeVisibleTextRight23ObserveWidget, pin23EditablePinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeVisibleTextRight24ObserveWidget = WidgetProperties.visible().observe(textRight24);
    IObservableValue pin24EditablePinningBeanObserveValue = BeanProperties.value("pin24Editable").observe(pinningBean);
    bindingContext.bindValue(observeVisibleTextRight24ObserveWidget, pin24EditablePinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeVisibleTextRight25ObserveWidget = WidgetProperties.visible().observe(textRight25);
    IObservableValue pin25EditablePinningBeanObserveValue = BeanProperties.value("pin25Editable").observe(pinningBean);
    bindingContext.bindValue(observeVisibleTextRight25ObserveWidget, pin25EditablePinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeVisibleTextRight26ObserveWidget = WidgetProperties.visible().observe(textRight26);
    IObservableValue pin26EditablePinningBeanObserveValue = BeanProperties.value("pin26Editable").observe(pinningBean);
    bindingContext.bindValue(observeVisibleTextRight26ObserveWidget, pin26EditablePinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeVisibleTextRight27ObserveWidget = WidgetProperties.visible().observe(textRight27);
    IObservableValue pin27EditablePinningBeanObserveValue = BeanProperties.value("pin27Editable").observe(pinningBean);
    bindingContext.bindValue(observeVisibleTextRight27ObserveWidget, pin27EditablePinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeVisibleTextRight28ObserveWidget = WidgetProperties.visible().observe(textRight28);
    IObservableValue pin28EditablePinningBeanObserveValue = BeanProperties.value("pin28Editable").observe(pinningBean);
    bindingContext.bindValue(observeVisibleTextRight28ObserveWidget, pin28EditablePinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeVisibleTextRight29ObserveWidget = WidgetProperties.visible().observe(textRight29);
    IObservableValue pin29EditablePinningBeanObserveValue = BeanProperties.value("pin29Editable").observe(pinningBean);
    bindingContext.bindValue(observeVisibleTextRight29ObserveWidget, pin29EditablePinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeVisibleTextRight30ObserveWidget = WidgetProperties.visible().observe(textRight30);
    IObservableValue pin30EditablePinningBeanObserveValue = BeanProperties.value("pin30Editable").observe(pinningBean);
    bindingContext.bindValue(observeVisibleTextRight30ObserveWidget, pin30EditablePinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeVisibleTextRight31ObserveWidget = WidgetProperties.visible().observe(textRight31);
    IObservableValue pin31EditablePinningBeanObserveValue = BeanProperties.value("pin31Editable").observe(pinningBean);
    bindingContext.bindValue(observeVisibleTextRight31ObserveWidget, pin31EditablePinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeVisibleTextRight32ObserveWidget = WidgetProperties.visible().observe(textRight32);
    IObservableValue pin32EditablePinningBeanObserveValue = BeanProperties.value("pin32Editable").observe(pinningBean);
    bindingContext.bindValue(observeVisibleTextRight32ObserveWidget, pin32EditablePinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    // Signal names become the label text; dragStart later tests this text and refuses to drag a
    // label whose text is empty.
    IObservableValue observeTextTextLeft1ObserveWidget = WidgetProperties.text().observe(textLeft1);
    IObservableValue pin1SignalNamePinningBeanObserveValue = BeanProperties.value("pin1SignalName").observe(pinningBean);
    bindingContext.bindValue(observeTextTextLeft1ObserveWidget, pin1SignalNamePinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeTextTextLeft2ObserveWidget = WidgetProperties.text().observe(textLeft2);
    IObservableValue pin2SignalNamePinningBeanObserveValue = BeanProperties.value("pin2SignalName").observe(pinningBean);
    bindingContext.bindValue(observeTextTextLeft2ObserveWidget, pin2SignalNamePinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeTextTextLeft3ObserveWidget = WidgetProperties.text().observe(textLeft3);
    IObservableValue pin3SignalNamePinningBeanObserveValue = BeanProperties.value("pin3SignalName").observe(pinningBean);
    bindingContext.bindValue(observeTextTextLeft3ObserveWidget, pin3SignalNamePinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeTextTextLeft4ObserveWidget = WidgetProperties.text().observe(textLeft4);
    IObservableValue pin4SignalNamePinningBeanObserveValue = BeanProperties.value("pin4SignalName").observe(pinningBean);
    bindingContext.bindValue(observeTextTextLeft4ObserveWidget, pin4SignalNamePinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeTextTextLeft5ObserveWidget = WidgetProperties.text().observe(textLeft5);
    IObservableValue pin5SignalNamePinningBeanObserveValue = BeanProperties.value("pin5SignalName").observe(pinningBean);
    bindingContext.bindValue(observeTextTextLeft5ObserveWidget, pin5SignalNamePinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeTextTextLeft6ObserveWidget = WidgetProperties.text().observe(textLeft6);
    IObservableValue pin6SignalNamePinningBeanObserveValue = BeanProperties.value("pin6SignalName").observe(pinningBean);
    bindingContext.bindValue(observeTextTextLeft6ObserveWidget, pin6SignalNamePinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeTextTextLeft7ObserveWidget = WidgetProperties.text().observe(textLeft7);
    IObservableValue pin7SignalNamePinningBeanObserveValue = BeanProperties.value("pin7SignalName").observe(pinningBean);
    bindingContext.bindValue(observeTextTextLeft7ObserveWidget, pin7SignalNamePinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeTextTextLeft8ObserveWidget = WidgetProperties.text().observe(textLeft8);
    IObservableValue pin8SignalNamePinningBeanObserveValue = BeanProperties.value("pin8SignalName").observe(pinningBean);
    bindingContext.bindValue(observeTextTextLeft8ObserveWidget, pin8SignalNamePinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeTextTextLeft9ObserveWidget = WidgetProperties.text().observe(textLeft9);
    IObservableValue pin9SignalNamePinningBeanObserveValue = BeanProperties.value("pin9SignalName").observe(pinningBean);
    bindingContext.bindValue(observeTextTextLeft9ObserveWidget, pin9SignalNamePinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeTextTextLeft10ObserveWidget = WidgetProperties.text().observe(textLeft10);
    IObservableValue pin10SignalNamePinningBeanObserveValue = BeanProperties.value("pin10SignalName").observe(pinningBean);
    bindingContext.bindValue(observeTextTextLeft10ObserveWidget, pin10SignalNamePinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeTextTextLeft11ObserveWidget = WidgetProperties.text().observe(textLeft11);
    IObservableValue pin11SignalNamePinningBeanObserveValue = BeanProperties.value("pin11SignalName").observe(pinningBean);
    bindingContext.bindValue(observeTextTextLeft11ObserveWidget, pin11SignalNamePinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeTextTextLeft12ObserveWidget = WidgetProperties.text().observe(textLeft12);
    IObservableValue pin12SignalNamePinningBeanObserveValue = BeanProperties.value("pin12SignalName").observe(pinningBean);
    bindingContext.bindValue(observeTextTextLeft12ObserveWidget, pin12SignalNamePinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeTextTextLeft13ObserveWidget = WidgetProperties.text().observe(textLeft13);
    IObservableValue pin13SignalNamePinningBeanObserveValue = BeanProperties.value("pin13SignalName").observe(pinningBean);
    bindingContext.bindValue(observeTextTextLeft13ObserveWidget, pin13SignalNamePinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeTextTextLeft14ObserveWidget = WidgetProperties.text().observe(textLeft14);
    IObservableValue pin14SignalNamePinningBeanObserveValue = BeanProperties.value("pin14SignalName").observe(pinningBean);
    bindingContext.bindValue(observeTextTextLeft14ObserveWidget, pin14SignalNamePinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeTextTextLeft15ObserveWidget = WidgetProperties.text().observe(textLeft15);
    IObservableValue pin15SignalNamePinningBeanObserveValue = BeanProperties.value("pin15SignalName").observe(pinningBean);
    bindingContext.bindValue(observeTextTextLeft15ObserveWidget, pin15SignalNamePinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeTextTextLeft16ObserveWidget = WidgetProperties.text().observe(textLeft16);
    IObservableValue pin16SignalNamePinningBeanObserveValue = BeanProperties.value("pin16SignalName").observe(pinningBean);
    bindingContext.bindValue(observeTextTextLeft16ObserveWidget, pin16SignalNamePinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeTextTextRight32ObserveWidget = WidgetProperties.text().observe(textRight32);
    IObservableValue pin32SignalNamePinningBeanObserveValue = BeanProperties.value("pin32SignalName").observe(pinningBean);
    bindingContext.bindValue(observeTextTextRight32ObserveWidget, pin32SignalNamePinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeTextTextRight31ObserveWidget = WidgetProperties.text().observe(textRight31);
    IObservableValue pin31SignalNamePinningBeanObserveValue = BeanProperties.value("pin31SignalName").observe(pinningBean);
    bindingContext.bindValue(observeTextTextRight31ObserveWidget, pin31SignalNamePinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeTextTextRight30ObserveWidget = WidgetProperties.text().observe(textRight30);
    IObservableValue pin30SignalNamePinningBeanObserveValue = BeanProperties.value("pin30SignalName").observe(pinningBean);
    bindingContext.bindValue(observeTextTextRight30ObserveWidget, pin30SignalNamePinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeTextTextRight29ObserveWidget = WidgetProperties.text().observe(textRight29);
    IObservableValue pin29SignalNamePinningBeanObserveValue = BeanProperties.value("pin29SignalName").observe(pinningBean);
    bindingContext.bindValue(observeTextTextRight29ObserveWidget, pin29SignalNamePinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeTextTextRight28ObserveWidget = WidgetProperties.text().observe(textRight28);
    IObservableValue pin28SignalNamePinningBeanObserveValue = BeanProperties.value("pin28SignalName").observe(pinningBean);
    bindingContext.bindValue(observeTextTextRight28ObserveWidget, pin28SignalNamePinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeTextTextRight27ObserveWidget = WidgetProperties.text().observe(textRight27);
    IObservableValue pin27SignalNamePinningBeanObserveValue = BeanProperties.value("pin27SignalName").observe(pinningBean);
    bindingContext.bindValue(observeTextTextRight27ObserveWidget, pin27SignalNamePinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeTextTextRight26ObserveWidget = WidgetProperties.text().observe(textRight26);
    IObservableValue pin26SignalNamePinningBeanObserveValue = BeanProperties.value("pin26SignalName").observe(pinningBean);
    bindingContext.bindValue(observeTextTextRight26ObserveWidget, pin26SignalNamePinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeTextTextRight25ObserveWidget = WidgetProperties.text().observe(textRight25);
    IObservableValue pin25SignalNamePinningBeanObserveValue = BeanProperties.value("pin25SignalName").observe(pinningBean);
    bindingContext.bindValue(observeTextTextRight25ObserveWidget, pin25SignalNamePinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeTextTextRight24ObserveWidget = WidgetProperties.text().observe(textRight24);
    IObservableValue pin24SignalNamePinningBeanObserveValue = BeanProperties.value("pin24SignalName").observe(pinningBean);
    bindingContext.bindValue(observeTextTextRight24ObserveWidget, pin24SignalNamePinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeTextTextRight23ObserveWidget = WidgetProperties.text().observe(textRight23);
    IObservableValue pin23SignalNamePinningBeanObserveValue = BeanProperties.value("pin23SignalName").observe(pinningBean);
    bindingContext.bindValue(observeTextTextRight23ObserveWidget, pin23SignalNamePinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeTextTextRight22ObserveWidget = WidgetProperties.text().observe(textRight22);
    IObservableValue pin22SignalNamePinningBeanObserveValue = BeanProperties.value("pin22SignalName").observe(pinningBean);
    bindingContext.bindValue(observeTextTextRight22ObserveWidget, pin22SignalNamePinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeTextTextRight21ObserveWidget = WidgetProperties.text().observe(textRight21);
    IObservableValue pin21SignalNamePinningBeanObserveValue = BeanProperties.value("pin21SignalName").observe(pinningBean);
    bindingContext.bindValue(observeTextTextRight21ObserveWidget, pin21SignalNamePinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeTextTextRight20ObserveWidget = WidgetProperties.text().observe(textRight20);
    IObservableValue pin20SignalNamePinningBeanObserveValue = BeanProperties.value("pin20SignalName").observe(pinningBean);
    bindingContext.bindValue(observeTextTextRight20ObserveWidget, pin20SignalNamePinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeTextTextRight19ObserveWidget = WidgetProperties.text().observe(textRight19);
    IObservableValue pin19SignalNamePinningBeanObserveValue = BeanProperties.value("pin19SignalName").observe(pinningBean);
    bindingContext.bindValue(observeTextTextRight19ObserveWidget, pin19SignalNamePinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeTextTextRight18ObserveWidget = WidgetProperties.text().observe(textRight18);
    IObservableValue pin18SignalNamePinningBeanObserveValue = BeanProperties.value("pin18SignalName").observe(pinningBean);
    bindingContext.bindValue(observeTextTextRight18ObserveWidget, pin18SignalNamePinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    IObservableValue observeTextTextRight17ObserveWidget = WidgetProperties.text().observe(textRight17);
    IObservableValue pin17SignalNamePinningBeanObserveValue = BeanProperties.value("pin17SignalName").observe(pinningBean);
    bindingContext.bindValue(observeTextTextRight17ObserveWidget, pin17SignalNamePinningBeanObserveValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
    return bindingContext;
  }

  /** Initialize custom support for pin-signal dragging */
  protected void hookCustomSupport() {
    // The three maps are created here, before the queued task runs, so they exist but stay empty
    // until the task has registered the labels.
    mapLabelToPinNumber = new HashMap<Label, Integer>();
    mapLabelToDecoration = new HashMap<Label, ControlDecoration>();
    mapLabelToDecorationClose = new HashMap<Label, ControlDecoration>();

    // The setup is queued with asyncExec, so it runs later from the UI thread's event loop, after
    // the constructor has returned, with a busy cursor shown while drop targets, drag sources and
    // decorations are built.
    getDisplay().asyncExec(() -> BusyIndicator.showWhile(Display.getCurrent(), () -> {
      // Only these eighteen pins, 3 to 7, 10 to 12, 21 to 23 and 25 to 31, get drag and drop and
      // decorations. All other pins stay display-only, and every lookup in mapLabelToPinNumber
      // covers just these labels.
      addCustomSupport(textLeft3, 3);
      addCustomSupport(textLeft4, 4);
      addCustomSupport(textLeft5, 5);
      addCustomSupport(textLeft6, 6);
      addCustomSupport(textLeft7, 7);
      addCustomSupport(textLeft10, 10);
      addCustomSupport(textLeft11, 11);
      addCustomSupport(textLeft12, 12);
      addCustomSupport(textRight21, 21);
      addCustomSupport(textRight22, 22);
      addCustomSupport(textRight23, 23);
      addCustomSupport(textRight25, 25);
      addCustomSupport(textRight26, 26);
      addCustomSupport(textRight27, 27);
      addCustomSupport(textRight28, 28);
      addCustomSupport(textRight29, 29);
      addCustomSupport(textRight30, 30);
      addCustomSupport(textRight31, 31);

      // Each registered label keeps its own drop target, and this one is attached to the main
      // composite itself for drops used to clear a pin.
      addDropSupportMainComposite();

      // addValidityCheck creates mapStandartsToLabels, which refreshDecorations clears, so it has
      // to run before the refresh that follows.
      addValidityCheck();

      // initial refresh
      refreshDecorations();
    }));
  }

  /** Drop support on the main composite: dropping a pin there clears its signal */
  protected void addDropSupportMainComposite() {
    // Only local selection transfers are accepted, so the dragged object is read from
    // LocalSelectionTransfer's shared selection rather than from the event data.
    Transfer[] types = new Transfer[] { LocalSelectionTransfer.getTransfer() };
    // Move, copy and default are accepted at registration; dragEnter then turns each of these into
    // a move.
    int operations = DND.DROP_MOVE | DND.DROP_COPY | DND.DROP_DEFAULT;
    DropTarget target = new DropTarget(compositeMain, operations);
    target.setTransfer(types);
    target.addDropListener(new DropTargetAdapter() {
      public void dragEnter(DropTargetEvent event) {
        // A move, copy or default operation becomes a move when the drag source offers move, and
        // is refused otherwise; any other detail value is left as it came.
        if (event.detail == DND.DROP_MOVE || event.detail == DND.DROP_DEFAULT || event.detail == DND.DROP_COPY) {
          if ((event.operations & DND.DROP_MOVE) != 0) {
            event.detail = DND.DROP_MOVE;
          } else {
            event.detail = DND.DROP_NONE;
            return;
          }
        }
      }

      public void drop(DropTargetEvent event) {
        // The cast assumes the shared selection is structured, which holds for label drags because
        // dragStart stores a StructuredSelection with the pin number.
        IStructuredSelection sel = (IStructuredSelection) LocalSelectionTransfer.getTransfer().getSelection();

        // Only a pin number from a label drag clears anything; any other object dropped on the
        // background, such as a signal, does nothing.
        if (!(sel.getFirstElement() instanceof Integer)) {
          return;
        }
        // The pin's current signal is validated first, and CANCEL_STATUS leaves it on the pin.
        if (validator.validate(pinningBean.getPinSignal((Integer) sel.getFirstElement())) == ValidationStatus.CANCEL_STATUS) {
          return;
        }

        // This handler does not call refreshDecorations itself; after clearing, decorations change
        // only through the bean listener added in addValidityCheck.
        pinningBean.clearPinSignal((Integer) sel.getFirstElement());
      }
    });
  }

  /** Make specified label dragable and dropable */
  protected void addCustomSupport(Label text, int pinNumber) {
    // Initialize drop support
    DropTarget dropTarget = new DropTarget(text, DND.DROP_MOVE | DND.DROP_COPY | DND.DROP_LINK | DND.DROP_DEFAULT);
    // Each label accepts link as well as move, copy and default at registration; the shared
    // dragEnter then narrows any accepted drop to DROP_LINK.
    dropTarget.setTransfer(new Transfer[] { LocalSelectionTransfer.getTransfer() });
    // All labels share one adapter, which finds the target pin from the event's control through
    // mapLabelToPinNumber.
    dropTarget.addDropListener(getDropAdapter());

    // Initialize drag support
    DragSource source = new DragSource(text, DND.DROP_MOVE | DND.DROP_LINK);
    // A label can be dragged as move or link: the label drop adapter requires link and the main
    // composite requires move, so a label drag can end on either.
    source.setTransfer(new Transfer[] { LocalSelectionTransfer.getTransfer() });
    source.addDragListener(getDragAdapter());

    int style;
    int styleClose;
    // Pins above 17 are in the right column, so their alert mark goes on the left, next to the
    // central block, and their close mark on the outer right. Pin 21 gets the alert on the left
    // and the close mark on the right; pin 5 gets the reverse. Pin 17 would take the left-column
    // placement, but it is not among the pins registered in hookCustomSupport.
    if (pinNumber > 17) {
      style = SWT.LEFT | SWT.CENTER;
      styleClose = SWT.RIGHT | SWT.CENTER;
    } else {
      style = SWT.RIGHT | SWT.CENTER;
      styleClose = SWT.LEFT | SWT.CENTER;
    }

    // Decorations are drawn on the label's grandparent, the main composite, so a mark beside a
    // label can reach beyond the column's own composite.
    ControlDecoration decoration = new ControlDecoration(text, style, text.getParent().getParent());
    mapLabelToDecoration.put(text, decoration);

    CloseControlDecoration decorationClose = new CloseControlDecoration(text, styleClose, text.getParent().getParent());
    // The close mark gets the remove-signal hint, a 3-pixel margin from the label and a listener
    // that clears the pin after validation.
    decorationClose.setDescriptionText(PinAssignmentMessages.REMOVE_SIGNAL);
    decorationClose.setMarginWidth(3);
    decorationClose.addSelectionListener(new SelectionAdapter() {
      @Override
      public void widgetSelected(SelectionEvent e) {
        // The clicked decoration arrives in e.data. Its control is looked up in
        // mapLabelToPinNumber to find the pin, so events without a decoration, or for a control
        // that is not registered, change nothing.
        if (e.data instanceof ControlDecoration) {
          Control control = ((ControlDecoration) e.data).getControl();
          Integer pinNumber = mapLabelToPinNumber.get(control);
          if (pinNumber != null) {
            // As with a drop on the background, the current signal is validated and CANCEL_STATUS
            // keeps it on the pin.
            if (validator.validate(pinningBean.getPinSignal(pinNumber)) == ValidationStatus.CANCEL_STATUS) {
              return;
            }

            // No refresh is called here; the bean's change listener from addValidityCheck updates
            // the decorations after the pin is cleared.
            pinningBean.clearPinSignal(pinNumber);
          }
        }
      }
    })
    ;
    mapLabelToDecorationClose.put(text, decorationClose);

    // The pin number is stored last, after both decorations have been created and registered for
    // this label.
    text.setToolTipText(PinAssignmentMessages.SIGNAL_LABEL_TOOLTIP);
    // remember values
    mapLabelToPinNumber.put(text, pinNumber);
  }

  /** Return drop adapter for label */
  protected DropTargetAdapter getDropAdapter() {
    // One adapter is created on first use and reused by every label, so handler code must take the
    // pin from the event, not from creation-time variables.
    if (dropAdapter == null) {
      dropAdapter = new DropTargetAdapter() {
        // Handles both kinds of drop. A signal is assigned to the target pin, a pin number is
        // swapped with the target, and anything else changes nothing. Decorations are rebuilt once
        // at the end in each case, including after a validation cancel or an automap.
        public void drop(DropTargetEvent event) {
          IStructuredSelection sel = (IStructuredSelection) LocalSelectionTransfer.getTransfer().getSelection();

          // The selection type tells the two kinds of drag apart: a signal object comes from a
          // local selection of signals, while an Integer comes from a label's dragStart.
          if (sel.getFirstElement() instanceof IComSignal) {
            addFromTree(event, (IComSignal) sel.getFirstElement());
          } else if (sel.getFirstElement() instanceof Integer) {
            switchWithPin(event, (Integer) sel.getFirstElement());
          }

          refreshDecorations();
        }

        /** Add signal from model tree to pin configuration */
        private void addFromTree(DropTargetEvent event, IComSignal signal) {
          // The target pin comes from the drop target's control. Unboxing to int assumes the
          // control is registered, which holds because only registered labels receive this drop
          // target.
          int pinNumber = mapLabelToPinNumber.get(((DropTarget) event.widget).getControl());

          // Validation is skipped only when the pin already holds a signal from the same standard,
          // so replacing one signal with another from that standard asks nothing. An empty pin or
          // a signal from a different standard goes through the validator with the current signal,
          // which may be null.
          boolean changeStandart = true;
          if (pinningBean.getPinSignal(pinNumber) != null) {
            if (signal.getStandart().equals(pinningBean.getPinSignal(pinNumber).getStandart())) {
              changeStandart = false;
            }
          }
          
          if (changeStandart) {
            if (validator.validate(pinningBean.getPinSignal(pinNumber)) == ValidationStatus.CANCEL_STATUS) {
              return;
            }
          }
          
          // add pin signal
          pinningBean.setPinSignal(pinNumber, signal);

          // The dropped signal is already set at this point, so a later cancel or a declined
          // question only skips the automap and leaves the dropped signal on the target pin. A
          // standard without an automap stops here after that single assignment.
          Map<Integer, IComSignal> autoMap = signal.getStandart().getAutoMap();
          if (autoMap == null) {
            return;
          }

          // check other pins maybe we will overwrite them
          //  Dont show message if signal to mapping was selected as automatic!
          List<String> forOverwriting = new ArrayList<String>();
          // The list starts with the signal now read from the target pin and adds every signal the
          // automap would displace, so one validation covers all signals this drop replaces.
          List<IComSignal> signalsForOverwriting = new ArrayList<IComSignal>();
          signalsForOverwriting.add(pinningBean.getPinSignal(pinNumber));
          for (Integer pin : autoMap.keySet()) {
            // Only pins holding a different signal object count, and empty pins never do. With an
            // automap of pin 21 to A and pin 22 to B, where pin 21 already holds A and pin 22
            // holds C, only pin 22 is listed and the message names "22".
            IComSignal prev = pinningBean.getPinSignal(pin);
            // we overwrite existing signal
            if (prev != null && prev != autoMap.get(pin)) {
              forOverwriting.add(pin.toString());
              signalsForOverwriting.add(prev);
            }
          }
          if (!forOverwriting.isEmpty()) {
            // The message is built from the standard's name and the comma-joined pin list, such as
            // "21, 22". It is passed to the validator with setMsg and reused for the question
            // dialog below.
            String msg = String.format(PinAssignmentMessages.AUTOMAPPING_OVERWRITE_MESSAGE, signal.getStandart().getName(), String.join(", ", forOverwriting));
            validator.setMsg(msg);
            IStatus status = validator.validate(signalsForOverwriting.toArray(new IComSignal[] {}));
            // CANCEL_STATUS stops before any automap pin is written.
            if (status == ValidationStatus.CANCEL_STATUS) {
              return;
            }
            // On a status matching INFO, the user must also confirm the overwrite in a question
            // dialog, and answering no stops before the automap is applied. Any other status that
            // is not CANCEL_STATUS applies the automap without asking.
            if (status.matches(IStatus.INFO)) {
              if (!MessageDialog.openQuestion(getShell(), PinAssignmentMessages.AUTOMAPPING_OVERWRITE_TITLE, msg)) {
                return;
              }
            }
          }

          // apply automapping with auto-refresh of decorations disabled
          refreshDecorations = false;
          // Every automap entry is written, including pins that already hold the mapped signal,
          // and the target pin too if the automap lists it.
          autoMap.forEach((pn, sig) -> pinningBean.setPinSignal(pn, sig));
          // Restored right after the writes so later bean changes refresh decorations again; the
          // drop handler's closing refreshDecorations covers the writes made while the flag was
          // false.
          refreshDecorations = true;
        }

        /** Swap signal between pins */
        private void switchWithPin(DropTargetEvent event, int pinFrom) {
          // Both signals are read before either pin changes, so the swap uses the original values.
          // Dragging pin 3 holding A onto pin 4 holding B puts A on pin 4 if the bean allows it,
          // then B on pin 3 if allowed; otherwise pin 3 is cleared.
          IComSignal pinFromSignal = pinningBean.getPinSignal(pinFrom);

          int pinTo = mapLabelToPinNumber.get(((DropTarget) event.widget).getControl());
          IComSignal pinToSignal = pinningBean.getPinSignal(pinTo);

          // dragEnter has already accepted the drop only when the bean allowed this assignment, so
          // the check here repeats that test against the bean's current state.
          if (pinningBean.canSetPinSignal(pinTo, pinFromSignal)) {
            pinningBean.setPinSignal(pinTo, pinFromSignal);
          }
          if (pinningBean.canSetPinSignal(pinFrom, pinToSignal)) {
            pinningBean.setPinSignal(pinFrom, pinToSignal);
          } else {
            // When the target's old signal cannot go back to the source pin, the source is cleared
            // instead, so the dragged signal does not stay on both pins.
            pinningBean.clearPinSignal(pinFrom);
          }
        }

        // Decides on entry whether the label accepts the drag. The detail is reset to DROP_NONE
        // first so each early return refuses the drop, and it becomes DROP_LINK only after all
        // checks pass. The source must offer link, the selection must be a signal or a pin holding
        // a signal, and the bean must allow that signal on this pin.
        public void dragEnter(DropTargetEvent event) {
          int detail = event.detail;
          event.detail = DND.DROP_NONE;

          // Only the four standard operations are considered; any other requested detail is
          // refused.
          if (detail != DND.DROP_LINK && detail != DND.DROP_DEFAULT && detail != DND.DROP_COPY && detail != DND.DROP_MOVE) {
            return;
          }

          // The drag source must offer link, because link is the only operation this target
          // grants.
          if ((event.operations & DND.DROP_LINK) == 0) {
            return;
          }

          IStructuredSelection sel = (IStructuredSelection) LocalSelectionTransfer.getTransfer().getSelection();
          IComSignal signal = null;
          if (sel.getFirstElement() instanceof IComSignal) {
            signal = (IComSignal) sel.getFirstElement();
          } else if (sel.getFirstElement() instanceof Integer) {
            // A label drag carries a pin number, which is turned into that pin's signal here, so
            // dragging from a pin that holds no signal is refused.
            signal = pinningBean.getPinSignal((Integer) sel.getFirstElement());
          }

          if (signal == null) {
            return;
          }

          // The same test highlightDropTargets uses for green, so labels shown green during a drag
          // are the ones that accept the drop.
          int pinNumber = mapLabelToPinNumber.get(((DropTarget) event.widget).getControl());
          if (!pinningBean.canSetPinSignal(pinNumber, signal)) {
            return;
          }

          // All checks was ok - can drop
          event.detail = DND.DROP_LINK;
        }
      };
    }
    return dropAdapter;
  }

  /**
   * One drag adapter is shared by all registered labels, created on first use.
   */
  protected DragSourceAdapter getDragAdapter() {
    if (dragAdapter == null) {
      dragAdapter = new DragSourceAdapter() {
        @Override
        public void dragStart(DragSourceEvent event) {
          // Only events from a DragSource are handled; anything else is refused.
          if (event.widget instanceof DragSource) {
            Control ctrl = ((DragSource) event.widget).getControl();
            int pinNumber = mapLabelToPinNumber.get(ctrl);
            // The dragged data is the pin number, placed in the shared LocalSelectionTransfer
            // selection where both drop handlers read it back.
            LocalSelectionTransfer.getTransfer().setSelection(new StructuredSelection(pinNumber));
            // Highlighting starts before doit is decided. The drag proceeds only when the label
            // shows text, so a label without a signal name cannot be dragged.
            onDragStarted(pinningBean.getPinSignal(pinNumber));
            event.doit = ((Label) ctrl).getText().length() != 0;
          } else {
            event.doit = false;
          }
        }

        @Override
        public void dragFinished(DragSourceEvent event) {
          onDragFinished();
          // Backgrounds are restored whether or not the drag ended in a drop.
          super.dragFinished(event);
        }
      };
    }
    return dragAdapter;
  }

  /** Update widgets from the bound bean */
  public void refresh() {
    // Pushes every bound bean value into its widget again. Widgets never write back to the bean,
    // so nothing is overwritten in the other direction.
    m_bindingContext.updateTargets();
  }

  /** Start dragging selection from model tree */
  public void onDragStarted(Object selection) {
    // Only signal selections are highlighted; a null signal from an empty pin, or any other
    // object, leaves the labels as they are. Highlighting reads mapLabelToPinNumber, so it depends
    // on hookCustomSupport having run.
    if (selection instanceof IComSignal) {
      highlightDropTargets(selection);
    }
  }

  /**
   * Called from the shared drag adapter when any label drag ends, and public alongside
   * onDragStarted.
   */
  public void onDragFinished() {
    normalizeDropTargets();
  }

  /**
   * Package-level access to the bound bean for other classes in this package.
   */
  PinConfigurationBean getBean() {
    return pinningBean;
  }

  /** Mark labels regarding whether the signal can be dropped on them */
  protected void highlightDropTargets(Object selection) {
    // The cast assumes callers pass an IComSignal, which onDragStarted checks before calling.
    IComSignal signal = (IComSignal) selection;
    for (Label text : mapLabelToPinNumber.keySet()) {
      int pinNumber = mapLabelToPinNumber.get(text);
      // Each registered label turns green if the bean would accept the signal on its pin and red
      // otherwise; unregistered labels keep their color.
      if (pinningBean.canSetPinSignal(pinNumber, signal)) {
        text.setBackground(SWTResourceManager.getColor(SWT.COLOR_GREEN));
      } else {
        text.setBackground(SWTResourceManager.getColor(SWT.COLOR_RED));
      }
    }
  }

  /** Remove customly painted drop source information */
  protected void normalizeDropTargets() {
    // Every registered label returns to the single stored color; unregistered labels were never
    // recolored, so they are skipped.
    for (Label text : mapLabelToPinNumber.keySet()) {
      text.setBackground(dropTargetsBackground);
    }
  }

  /** Add controller of validity */
  protected void addValidityCheck() {
    // The map is created here rather than in hookCustomSupport, so refreshDecorations cannot run
    // before this method.
    mapStandartsToLabels = new HashMap<IComStandard, List<Label>>();

    // The listener reacts to every bean property change, whatever the property, and rebuilds all
    // decorations unless refreshDecorations has been set false during an automap.
    pinningBean.addPropertyChangeListener(new PropertyChangeListener() {
      @Override
      public void propertyChange(PropertyChangeEvent evt) {
        if (refreshDecorations) {
          refreshDecorations();
        }
      }
    });
    // initial refresh
    refreshDecorations();
  }

  /** Refresh correctness marks of the pin labels */
  protected void refreshDecorations() {
    // first hide all marks
    for (ControlDecoration decoration : mapLabelToDecoration.values()) {
      // All marks are hidden first, so each call rebuilds them from the bean's current pins alone
      // and no mark from an earlier state remains.
      decoration.hide();
    }
    for (ControlDecoration decoration : mapLabelToDecorationClose.values()) {
      decoration.hide();
    }
    // The grouping is cleared for the same reason and rebuilt in the loop below.
    mapStandartsToLabels.clear();
    // Decorations are computed from the bean's pin configuration rather than from label text.
    IPinConfiguration pinConfig = pinningBean.getPinConfig();
    for (Iterator<Entry<Label, Integer>> it = mapLabelToPinNumber.entrySet().iterator(); it.hasNext();) {
      Entry<Label, Integer> entry = it.next();
      Label lbl = entry.getKey();
      int pinNumber = entry.getValue();
      // Pins are stored zero-based, so pin 3 is at index 2. The pin array must be at least as long
      // as the highest registered pin number, 31.
      IPin pin = pinConfig.getPins()[pinNumber - 1];

      // skip empty pins
      if (pin.getSignal() == null) {
        // An empty pin gets neither mark and is not counted toward any standard.
        continue;
      }

      // show close mark
      showClose(lbl);
      // The standard of the assigned signal is the key under which this label is counted for
      // completeness.
      IComStandard standard = pin.getSignal().getStandart();

      // collect signals by standard
      List<Label> listLabel = mapStandartsToLabels.get(standard);
      // The first label for a standard creates its list, and later labels with that standard join
      // it.
      if (listLabel == null) {
        listLabel = new ArrayList<Label>();
        mapStandartsToLabels.put(standard, listLabel);
      }
      listLabel.add(lbl);

      // A signal with a duplicate also counts toward the duplicate's standard, so a label can
      // appear in two lists. A label holding S, whose duplicate belongs to standard T, is added
      // under S's standard and under T.
      IComSignal duplicateSignal = duplicateSignalManager.getDuplicate(pin.getSignal());
      if (duplicateSignal != null) {
        IComStandard duplStandard = duplicateSignal.getStandart();
        List<Label> listLabelDup = mapStandartsToLabels.get(duplStandard);
        if (listLabelDup == null) {
          listLabelDup = new ArrayList<Label>();
          mapStandartsToLabels.put(duplStandard, listLabelDup);
        }
        listLabelDup.add(lbl);
      }
    }

    // check invalidity of standards
    for (Iterator<Entry<IComStandard, List<Label>>> it = mapStandartsToLabels.entrySet().iterator(); it.hasNext();) {
      Entry<IComStandard, List<Label>> entry = it.next();
      IComStandard standart = entry.getKey();
      List<Label> listLabel = entry.getValue();
      // check invalidity of standart
      if (entry.getKey().getSignals().length != listLabel.size()) {
        // A label counted under two incomplete standards is marked twice, and the text from the
        // standard visited later stays, in HashMap iteration order.
        for (Label l : listLabel) {
          // standards with these ids are never marked as incomplete
          final int id = standart.getId();
          if (id == 6 || id == 11 || id == 12 || id == 10) {
            continue;
          }
          // The hover text names the incomplete standard through the DECORATION_TEXT format.
          setLabelMark(l, String.format(PinAssignmentMessages.DECORATION_TEXT, entry.getKey().getName()));
        }
      }
    }
  }

  /** Show close mark of the label */
  protected void showClose(Label label) {
    // A label without a close decoration is skipped.
    ControlDecoration decoration = mapLabelToDecorationClose.get(label);
    if (decoration == null) {
      return;
    }
    decoration.show();
  }

  /** Set validity mark on component with error message */
  protected void setLabelMark(Label l, String text) {
    // A label without an alert decoration is skipped. Null text hides the mark; any other text
    // becomes the hover description, shown with the alert image.
    ControlDecoration decoration = mapLabelToDecoration.get(l);
    if (decoration == null) {
      return;
    }

    if (text == null) {
      decoration.hide();
    } else {
      decoration.setDescriptionText(text);
      decoration.setImage(getAlertImage());
      decoration.show();
    }
  }

  /**
   * Loaded from the UI plugin's icons the first time an alert is shown, then kept in alertImage
   * for later marks.
   */
  protected Image getAlertImage() {
    if (alertImage == null) {
      alertImage = ResourceManager.getPluginImage("com.zalsania.netic.ui", "icons/alert.png");
    }
    return alertImage;
  }
}
