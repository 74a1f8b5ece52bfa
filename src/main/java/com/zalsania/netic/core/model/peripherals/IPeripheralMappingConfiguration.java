package com.zalsania.netic.core.model.peripherals;

import com.zalsania.common.util.IBean;
import com.zalsania.netic.core.projects.INetIcProject;
import com.zalsania.netproxy.core.application.objects.IInstanceElement;

/**
 * A peripherals mapping configuration: one mapping element for each element of the netProxy
 * application's instances, and the labels of each peripheral. The elements of an object whose
 * labels belong to one peripheral are mapped to it, those of an object whose labels belong to
 * several get an error and no peripheral; this auto-mapping is done for all elements when labels
 * are set, and for new elements when the application changes. The elements mapped to SSIO and to
 * GPIO form lists in the order the user gives them, a newly mapped element coming last.
 * <p>
 * Fires "inputElements" and "outputElements" when the application changes, "ssioInputElements",
 * "ssioOutputElements", "gpioInputElements" and "gpioOutputElements" when these lists change, and
 * "disposed".
 */
public interface IPeripheralMappingConfiguration extends IBean {

	String getName();

	/**
	 * The project of the peripherals mapping that owns this configuration.
	 */
	INetIcProject getProject();

	/** The mapping elements of the application's inputs, in the order of the application. */
	IPeripheralMappingElement[] getInputElements();

	/** The mapping elements of the application's outputs, in the order of the application. */
	IPeripheralMappingElement[] getOutputElements();

	/**
	 * These are only the input elements mapped to SSIO, in the order of the SSIO list. The setter
	 * expects the same elements reordered. An element left out loses its place in the list.
	 */
	IInstanceElement[] getSsioInputElements();

	/** Reorders the input elements mapped to SSIO. */
	void setSsioInputElements(IInstanceElement[] elements);

	IInstanceElement[] getSsioOutputElements();

	/** Reorders the output elements mapped to SSIO. */
	void setSsioOutputElements(IInstanceElement[] elements);

	/**
	 * These are only the input elements mapped to GPIO, in list order. As with SSIO, the setter
	 * expects all of them.
	 */
	IGpioMappingElement[] getGpioInputElements();

	/** Reorders the input elements mapped to GPIO. */
	void setGpioInputElements(IGpioMappingElement[] elements);

	IGpioMappingElement[] getGpioOutputElements();

	/** Reorders the output elements mapped to GPIO. */
	void setGpioOutputElements(IGpioMappingElement[] elements);

	/** NONE and the peripherals that have a signal on a pin of the active pin configuration. */
	Peripherals[] getPeripherals();

	/** The object labels whose elements are mapped to the peripheral. */
	String[] getLabels(Peripherals peripheral);

	/** Sets the labels of the peripheral and auto-maps all elements. */
	void setLabels(Peripherals peripheral, String[] labels);

	/** True once its project is gone, which it tells by "disposed". */
	boolean isDisposed();
}
