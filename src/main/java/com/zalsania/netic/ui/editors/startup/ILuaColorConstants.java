/*
 * RGB values, one per Lua syntax category, which the editor turns into colours through its colour
 * manager.
 */
package com.zalsania.netic.ui.editors.startup;

import org.eclipse.swt.graphics.RGB;

public interface ILuaColorConstants {
	RGB KEYWORD = new RGB(127, 0, 75);
	RGB COMMENT = new RGB(63, 127, 95);
	RGB STRING = new RGB(42, 0, 255);
	RGB NUMBER = new RGB(185, 20, 20);
	RGB DOC = new RGB(125, 159, 191);
	RGB DEFAULT = new RGB(0, 0, 0);
}
