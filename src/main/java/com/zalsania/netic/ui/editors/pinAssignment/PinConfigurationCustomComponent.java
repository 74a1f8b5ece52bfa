/*
 * Builds the customer pin assignment editor: a pin view on the left and, on the right, a tree of
 * selectable pin types, their standards and signals, from which free signals are dragged onto
 * pins. usedSignals holds each assigned signal plus the signals it blocks through incompatibility
 * or duplication. It is seeded from the bean's pins at construction and then kept current by a
 * listener on the bean's "pinNSignal" events. mapSignalToTreeElements is filled while the tree
 * input is built and finds the rows to relabel after each change.
 */
package com.zalsania.netic.ui.editors.pinAssignment;

import com.zalsania.netic.core.NetIcCore;
import com.zalsania.netic.core.model.IComSignal;
import com.zalsania.netic.core.model.IComStandard;
import com.zalsania.netic.core.model.IDuplicateSignalManager;
import com.zalsania.netic.core.model.IIncompatibleSignalManager;
import com.zalsania.netic.core.model.IPin;
import com.zalsania.netic.core.model.IPinType;
import com.zalsania.netproxy.shared.utils.ZalsaniaColorManager;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Hauptkomponente für den UserPinConfig-Editor
 * 
 */
public class PinConfigurationCustomComponent extends Composite {
    /**
     * This is the left-hand pin view. Its bean supplies the pin state for both the seeding loop
     * and the change listener.
     */
    PinConfigurationComponent compositePinConfigComponent;

    /**
     * This is shared mutable state: the label provider receives this same instance, and dragStart
     * refuses any signal contained in it.
     */
    private Set<IComSignal> usedSignals = new HashSet<IComSignal>();
    /**
     * Both managers are fetched once when the component is created and reused for every lookup.
     */
    private IIncompatibleSignalManager incompatibleManager = NetIcCore.getDefault().getIncompatibleSignalManager();
    private IDuplicateSignalManager duplicateManager = NetIcCore.getDefault().getDuplicateSignalManager();

    TreeViewer treeViewer;

    /**
     * Konstruktor
     * 
     * @param parent Parent Composite
     * @param style Style für dieses Composite
     * @param pinning Das anzuzeigende PinningBean
     */
    public PinConfigurationCustomComponent(Composite parent, int style, PinConfigurationBean pinning) {
        super(parent, style);

        // The layout has two columns. The pin view takes spare space in both directions, while the
        // tree column grows only vertically and has a width hint of 220.
        GridLayout gridLayout = new GridLayout(2, false);
        gridLayout.marginHeight = 0;
        gridLayout.marginWidth = 0;
        setLayout(gridLayout);

        compositePinConfigComponent = new PinConfigurationComponent(this, SWT.BORDER, pinning,
            PinAssignmentMessages.MAIN_COMPOSITE_TOOLTIP, PinConfigurationComponent.PinMode.Customer);
        compositePinConfigComponent.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

        Composite compositeTree = new Composite(this, SWT.NONE);
        GridLayout gl_compositeTree = new GridLayout(1, false);
        gl_compositeTree.marginHeight = 0;
        compositeTree.setLayout(gl_compositeTree);
        GridData gd_compositeTree = new GridData(SWT.FILL, SWT.FILL, false, true, 1, 1);
        gd_compositeTree.widthHint = 220;
        compositeTree.setLayoutData(gd_compositeTree);

        // The tree input must be built before hookUsedSignalsSupport runs, because building it
        // fills mapSignalToTreeElements, which the change listener needs. That map already exists
        // at this point, since Java runs field initializers after super and before the rest of the
        // constructor body.
        treeViewer = new TreeViewer(compositeTree, SWT.BORDER);
        treeViewer.setContentProvider(new PinConfigurationTreeContentProvider());
        treeViewer.setLabelProvider(new PinConfigurationTreeLabelProvider(usedSignals));
        treeViewer.setInput(getInputFromTypes(NetIcCore.getDefault().getPinTypeList().getSelectableTypes()));
        treeViewer.getTree().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
        treeViewer.getTree().setToolTipText(PinAssignmentMessages.TREE_TOOLTIP);

        Label dragAndDropHint = new Label(compositeTree, SWT.BORDER);
        dragAndDropHint.setAlignment(SWT.CENTER);
        dragAndDropHint.setText(PinAssignmentMessages.MAIN_COMPOSITE_TOOLTIP);
        dragAndDropHint.setBackground(ZalsaniaColorManager.getInstance().getLightGrayColor());
        dragAndDropHint.setLayoutData(new GridData(SWT.FILL, SWT.BOTTOM, true, false, 1, 1));

        hookDragSupport();
        hookUsedSignalsSupport();
    }

    /**
     * Setzt Drag-Operationen auf.
     */
    private void hookDragSupport() {
        // Only a link operation is offered, and the payload travels through
        // LocalSelectionTransfer, which keeps it inside the running process instead of serializing
        // it.
        int operations = DND.DROP_LINK;
        Transfer[] transfersTypes = new Transfer[] { LocalSelectionTransfer.getTransfer() };
        treeViewer.addDragSupport(operations, transfersTypes, new DragSourceAdapter() {
            @Override
            public void dragStart(DragSourceEvent event) {
                IStructuredSelection sel = (IStructuredSelection) treeViewer.getSelection();
                Object elem = sel.getFirstElement();

                // Nur noch nicht belegte Signale dürfen gezogen werden; die
                // Pin-Ansicht wird über den Drag-Beginn informiert
                if (elem instanceof TreeElementSignal
                    && !usedSignals.contains(((TreeElementSignal) elem).getSignal())) {

                    IComSignal signal = ((TreeElementSignal) elem).getSignal();
                    // The transfer carries the model signal, not the tree element, so the drop
                    // side receives an IComSignal.
                    LocalSelectionTransfer.getTransfer().setSelection(new StructuredSelection(signal));

                    // The pin view is told which signal is being dragged before the drag begins;
                    // the onDragFinished call in dragFinished is its counterpart.
                    compositePinConfigComponent.onDragStarted(signal);
                    event.doit = true;
                } else {
                    // Folders, used signals and an empty selection, where getFirstElement gives
                    // null, all cancel the drag.
                    event.doit = false;
                }

            }

            @Override
            public void dragFinished(DragSourceEvent event) {
                compositePinConfigComponent.onDragFinished();
                super.dragFinished(event);
            }
        });
    }

    private Set<IComSignal> getIncompatibleSignals(IComSignal signal) {
        return incompatibleManager.getIncompatibleSignals(signal);
    }

    private IComSignal getDuplicateSignal(IComSignal signal) {
        return duplicateManager.getDuplicate(signal);
    }

    /**
     * Seeds usedSignals from the current pins: each assigned signal blocks itself, every signal in
     * its incompatible set, and its duplicate if it has one. Example: pin 2 holds A, whose
     * incompatible set is {B, C} and whose duplicate is D, so A, B, C and D all count as used and
     * cannot be dragged.
     */
    private void hookUsedSignalsSupport() {
        for (IPin pin : compositePinConfigComponent.getBean().getPinConfig().getPins()) {
            IComSignal signal = pin.getSignal();
            if (signal != null) {
                usedSignals.add(signal);
                for (IComSignal incompSignal : getIncompatibleSignals(signal)) {
                    usedSignals.add(incompSignal);
                }

                IComSignal duplicateSignal = getDuplicateSignal(signal);
                if (duplicateSignal != null) {
                    usedSignals.add(duplicateSignal);
                }
            }
        }

        compositePinConfigComponent.getBean().addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                // Keeps only "pinNSignal" events. "pinNSignalName" ends in "Name" and is skipped,
                // so each bean change is handled once.
                if (evt.getPropertyName().endsWith("Signal") == false) {
                    return;
                }

                // Signale, deren Darstellung im Tree aktualisiert werden muss
                List<IComSignal> forUpdate = new ArrayList<IComSignal>();

                // The bean fires after the pin has changed, so the pin scan below already sees the
                // new assignment. When an event has both an old and a new value, release runs
                // before blocking, so a signal freed by the old value but blocked by the new one
                // ends up used.
                if (evt.getOldValue() != null) {
                    // Only the old signal is removed here. An incompatible signal stays blocked
                    // while some pin still holds a signal from its own incompatible set or its
                    // duplicate, and the old signal's duplicate while some pin holds a signal
                    // incompatible with it.
                    usedSignals.remove(evt.getOldValue());


                    IPin[] pins = compositePinConfigComponent.getBean().getPinConfig().getPins();

                    // Für Inkompatible Signale -> Check
                    for (IComSignal signal : getIncompatibleSignals((IComSignal) evt.getOldValue())) {
                        boolean continuesToBeIncompatible = false;

                        Set<IComSignal> set = getIncompatibleSignals(signal);

                        for (int i = 0; i < pins.length; i++) {
                            if (pins[i].getSignal() == null) continue;

                            // This compares by identity. A null duplicate cannot match here,
                            // because empty pins are skipped first. Example: clearing A, which is
                            // incompatible with B, leaves B blocked if pin 4 still holds C and C
                            // is in B's incompatible set.
                            if (set.contains(pins[i].getSignal()) || pins[i].getSignal() == getDuplicateSignal(signal)) {
                                continuesToBeIncompatible = true;
                                break;
                            }
                        }

                        if (!continuesToBeIncompatible) {
                            usedSignals.remove(signal);
                            forUpdate.add(signal);
                        }
                    }

                    // Dupe
                    IComSignal dupSignal = getDuplicateSignal((IComSignal) evt.getOldValue());
                    if (dupSignal != null && Arrays.stream(pins).noneMatch(pin -> pin.getSignal() != null && getIncompatibleSignals(dupSignal).contains(pin.getSignal()))) {
                        usedSignals.remove(dupSignal);
                        forUpdate.add(dupSignal);
                    }

                    // The old signal is always relabelled, even when nothing else was released.
                    forUpdate.add((IComSignal) evt.getOldValue());
                }

                // Blocking needs no pin scan: the new signal, its incompatible set and its
                // duplicate are added unconditionally, and adding a signal that is already used
                // leaves the set unchanged.
                if (evt.getNewValue() != null) {
                    usedSignals.add((IComSignal) evt.getNewValue());

                    // Inkompatible Signale hinzufügen
                    for (IComSignal signal : getIncompatibleSignals((IComSignal) evt.getNewValue())) {
                        usedSignals.add(signal);
                        forUpdate.add(signal);
                    }

                    // Duplikat hinzufügen
                    IComSignal dup = getDuplicateSignal((IComSignal) evt.getNewValue());
                    if (dup != null) {
                        usedSignals.add(dup);
                        forUpdate.add(dup);
                    }

                    forUpdate.add((IComSignal) evt.getNewValue());
                }

                // Passing null as the properties makes JFace refresh each element's whole label,
                // so the label provider reads usedSignals again for just the affected rows.
                treeViewer.update(
                    getTreeElementsForSignals(forUpdate.toArray(new IComSignal[0])),
                    null);
            }
        });
    }

    /**
     * One signal can appear under several standards or pin types, so each signal maps to all of
     * its tree rows, and relabelling a signal touches every copy.
     */
    private Map<IComSignal, List<TreeElementSignal>> mapSignalToTreeElements =
        new HashMap<IComSignal, List<TreeElementSignal>>();

    /**
     * Inhalt für Tree zurückgeben
     */
    private Object[] getInputFromTypes(IPinType[] input) {
        // Type folders sit at the root with a null parent. Standards with ids 11 and 12 are held
        // back from the normal child list. Only for pin type id 4 are they placed, in that order,
        // in an extra "I/O" folder after the other standards; for every other type they do not
        // appear in the tree.
        List<TreeElement> list = new ArrayList<TreeElement>();
        for (IPinType pinType : input) {
            TreeElement typeElem = new TreeElementFolder(null, pinType.getName());

            List<TreeElement> childrenType = new ArrayList<TreeElement>();

            IComStandard dinput = null;
            IComStandard doutput = null;

            for (IComStandard standard : pinType.getStandarts()) {
                if (standard.getId() == 11) {
                    dinput = standard;
                }
                else if (standard.getId() == 12) {
                    doutput = standard;
                }
                else {
                    childrenType.add(createStandardElem(typeElem, standard));
                }
            }

            // DI/DO
            if (pinType.getId() == 4) {
                TreeElementFolder ioFolder = new TreeElementFolder(typeElem, "I/O");
                childrenType.add(ioFolder);

                ioFolder.setChildren(new TreeElement[] {
                        createStandardElem(ioFolder, dinput), createStandardElem(ioFolder, doutput)
                });
            }

            typeElem.setChildren(childrenType.toArray(new TreeElement[0]));
            list.add(typeElem);
        }

        return list.toArray(new TreeElement[list.size()]);
    }

    /**
     * Creates a standard folder with one leaf per signal and records each leaf in
     * mapSignalToTreeElements, which is how the listener later finds these rows to relabel.
     */
    private TreeElement createStandardElem(TreeElement parent, IComStandard standard) {
        TreeElement standardElem = new TreeElementFolder(parent, standard.getName());
        List<TreeElement> childrenStandard = new ArrayList<TreeElement>();

        for (IComSignal signal : standard.getSignals()) {
            TreeElementSignal signalElem = new TreeElementSignal(standardElem, signal);
            childrenStandard.add(signalElem);

            List<TreeElementSignal> listInMap = mapSignalToTreeElements.get(signal);
            if (listInMap == null) {
                listInMap = new ArrayList<TreeElementSignal>();
                listInMap.add(signalElem);
                mapSignalToTreeElements.put(signal, listInMap);
            }
            else {
                listInMap.add(signalElem);
            }
        }

        standardElem.setChildren(childrenStandard.toArray(new TreeElement[0]));

        return standardElem;
    }

    /**
     * Duplicate entries in the request collapse through the set, so a signal that is both the old
     * value and in an incompatible set is looked up only once. Each signal still expands to all of
     * its tree rows.
     */
    private Object[] getTreeElementsForSignals(IComSignal[] signals) {
        Set<IComSignal> set = new HashSet<IComSignal>(Arrays.asList(signals));

        List<Object> objects = new ArrayList<Object>();

        for (IComSignal signal : set) {
            List<TreeElementSignal> list = mapSignalToTreeElements.get(signal);
            objects.addAll(list);
        }

        return objects.toArray(new TreeElementSignal[objects.size()]);
    }

    /**
     * Only the pin view is refreshed; the tree's labels change through the bean listener.
     */
    public void refresh() {
        compositePinConfigComponent.refresh();
    }
}
