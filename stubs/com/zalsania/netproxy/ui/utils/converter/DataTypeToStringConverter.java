// Stand-in for the maker's netProxy UI library (only the members this plug-in calls).
package com.zalsania.netproxy.ui.utils.converter;

import com.zalsania.netproxy.core.application.library.DataType;

import org.eclipse.core.databinding.conversion.Converter;

/**
 * Converts a data type to its name, e.g. "UINT8"; no type gives "".
 */
public class DataTypeToStringConverter extends Converter<DataType<?>, String> {

	public DataTypeToStringConverter() {
		super(DataType.class, String.class);
	}

	@Override
	public String convert(DataType<?> fromObject) {
		return fromObject == null ? "" : fromObject.toString(); //$NON-NLS-1$
	}
}
