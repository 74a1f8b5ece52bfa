/*
 * Makes a JFace checkbox table in which only one row stays checked through clicks. A check-state
 * listener answers each new check by calling setCheckedElements with that element alone. The
 * overriding setCheckedElements flips each differing row and sends a check event for it, so
 * listeners, the one installed here included, and any bindings on the checked elements see every
 * change.
 */
package com.zalsania.netic.ui.editors.peripheralsMapping.labelDialog;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

public class PeripheralCheckboxTableViewer extends CheckboxTableViewer {

    private PeripheralCheckboxTableViewer(Table table) {
        super(table);

        addCheckStateListener(new ICheckStateListener() {
            public void checkStateChanged(CheckStateChangedEvent event) {
                // If the check state of the clicked element is "true", then uncheck all others!
                if (event.getChecked()) {
                    // Unchecked rows produce events with getChecked false, so this call recurses
                    // at most one level.
                    PeripheralCheckboxTableViewer.this.setCheckedElements(new Object[] { event.getElement() });
                }
            }
        });
    }

    public static PeripheralCheckboxTableViewer newCheckList(Composite parent, int style) {
        Table table = new Table(parent, SWT.CHECK | style);
        return new PeripheralCheckboxTableViewer(table);
    }

    public void setCheckedElements(Object[] elements) {
        assertElementsNotNull(elements);

        Set<Object> set = new HashSet<Object>();
        for (int i = 0; i < elements.length; ++i) {
            set.add(elements[i]);
        }
        TableItem[] items = getTable().getItems();
        for (int i = 0; i < items.length; ++i) {
            TableItem item = items[i];
            Object element = item.getData();
            // Rows with null data are left as they are.
            if (element != null) {
                boolean check = set.contains(element);
                // Only changed rows are reported. Called with {a, b} while both are unchecked,
                // checking a runs the listener; then checking b runs it again and unchecks a, so
                // only b, the later row, stays checked.
                if (item.getChecked() != check) {
                    item.setChecked(check);
                    // Notify listeners.
                    Event ev = new Event();
                    ev.widget = getTable();
                    ev.detail = SWT.CHECK;
                    ev.item = item;
                    handleSelect(new SelectionEvent(ev));
                }
            }
        }
    }

    public static CheckboxTableViewer newCheckboxList(Composite composite, int style) {
        return newCheckList(composite, style);
    }
}
