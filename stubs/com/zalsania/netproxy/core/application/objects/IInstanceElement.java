// Stand-in for the maker's netProxy library (only the members this plug-in calls).
package com.zalsania.netproxy.core.application.objects;

import com.zalsania.netproxy.core.application.library.IObjectElement;

/**
 * An object element within one instance.
 */
public interface IInstanceElement {

	IInstance getInstance();

	IObjectElement getObjectElement();
}
