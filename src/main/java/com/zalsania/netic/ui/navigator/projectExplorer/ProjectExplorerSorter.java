/*
 * Orders project children by a fixed rank per element type, with folders placed after every listed
 * tree element type. ViewerSorter compares these category numbers first. Entries of the same rank
 * are then ordered by their label text.
 */
package com.zalsania.netic.ui.navigator.projectExplorer;

import com.zalsania.netic.ui.navigator.projectExplorer.tree.IProjectTreeCANElement;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.IProjectTreePeripheralsMappingElement;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.IProjectTreePinAssignmentElement;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.IProjectTreeSerialIOShiftRegisterElement;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.IProjectTreeStartupScriptElement;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.IProjectTreeUARTElement;

import java.text.Collator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.core.resources.IFolder;
import org.eclipse.jface.viewers.ViewerSorter;

public class ProjectExplorerSorter extends ViewerSorter
{
  private Map<Class<?>, Integer> itemsOrder;

  public ProjectExplorerSorter()
  {
    initializeItemsOrder();
  }

  public ProjectExplorerSorter(Collator collator)
  {
    super(collator);
    initializeItemsOrder();
  }

  private void initializeItemsOrder()
  {
    itemsOrder = new HashMap<Class<?>, Integer>();

    initializeItemsOrder(itemsOrder);
  }

  /**
   * Called during construction, so a subclass override runs before that subclass's own fields are
   * initialized. The ranks run from 0 for pin assignment to 6 for folders.
   */
  protected void initializeItemsOrder(Map<Class<?>, Integer> itemsOrder)
  {
    int order = 0;

    itemsOrder.put(IProjectTreePinAssignmentElement.class, order++);
    itemsOrder.put(IProjectTreeSerialIOShiftRegisterElement.class, order++);
    itemsOrder.put(IProjectTreePeripheralsMappingElement.class, order++);
    itemsOrder.put(IProjectTreeUARTElement.class, order++);
    itemsOrder.put(IProjectTreeCANElement.class, order++);
    itemsOrder.put(IProjectTreeStartupScriptElement.class, order++);
    itemsOrder.put(IFolder.class, order++);
  }

  @SuppressWarnings("rawtypes")
  @Override
  public int category(Object element)
  {
    // The first matching key found in unspecified HashMap order gives the rank, for example 3 for
    // a UART element.
    Iterator iterator = itemsOrder.keySet().iterator();

    while (iterator.hasNext())
    {
      Class itemType = (Class) iterator.next();

      if (itemType.isInstance(element))
      {
        return itemsOrder.get(itemType);
      }
    }

    // Unlisted elements get 0, the same rank as pin assignment, so they sort among those nodes by
    // label.
    return 0;
  }
}
