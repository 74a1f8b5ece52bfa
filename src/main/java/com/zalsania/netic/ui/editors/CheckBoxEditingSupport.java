package com.zalsania.netic.ui.editors;

import com.zalsania.common.util.AbstractBean;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;

/**
 * Simple Demonstration for Editing Support in a Table.
 *
 */
public class CheckBoxEditingSupport extends EditingSupport {

	  private TableViewer tableViewer;
	  private AbstractBean bean;
	  private String propertyName;
	  
	  /**
	   * This constructor will take as input the table viewer. We need the tableviewer as
	   * input for refreshing the table viewer so the data binding get updated.
	   *
	   * @param viewer TableViewer
	   */
	
	  
	  public CheckBoxEditingSupport(TableViewer viewer, AbstractBean bean, String propertyName) {
	     super(viewer);
	     this.tableViewer = viewer;
	     this.bean = bean;
	     this.propertyName = propertyName;
	  }
		protected CellEditor getCellEditor(Object element) {
	      // The cell editor is created without a parent composite.
	      return new CheckboxCellEditor(null,SWT.CHECK);
	   }
	
	   protected boolean canEdit(Object element) {
	      return true;
	   }
	
	   /**
	    * Every row reports true, so the checkbox always shows checked whatever the element holds.
	    */
	   protected Object getValue(Object element) 
	   {      
	      return true;
	   }
	
	   /**
	    * The edited value is not written back to any element; the viewer is only refreshed.
	    */
	   protected void setValue(Object element, Object value) {
	      tableViewer.refresh();
	   }
	}
