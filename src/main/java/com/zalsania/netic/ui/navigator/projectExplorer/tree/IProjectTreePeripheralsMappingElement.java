package com.zalsania.netic.ui.navigator.projectExplorer.tree;

/**
 * The node of a project's peripherals mapping; its children are the mapping configurations.
 */
public interface IProjectTreePeripheralsMappingElement extends IProjectTreeElement {
}
