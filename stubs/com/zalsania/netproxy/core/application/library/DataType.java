// Stand-in for the maker's netProxy library (only the members this plug-in calls).
package com.zalsania.netproxy.core.application.library;

/**
 * Data type of an object element; T is the Java type of its values.
 */
public final class DataType<T> {

	public static final DataType<Boolean> BOOL = new DataType<>("BOOL", 1); //$NON-NLS-1$
	public static final DataType<Byte> INT8 = new DataType<>("INT8", 1); //$NON-NLS-1$
	public static final DataType<Short> UINT8 = new DataType<>("UINT8", 1); //$NON-NLS-1$
	public static final DataType<Short> INT16 = new DataType<>("INT16", 2); //$NON-NLS-1$
	public static final DataType<Integer> UINT16 = new DataType<>("UINT16", 2); //$NON-NLS-1$
	public static final DataType<Integer> INT32 = new DataType<>("INT32", 4); //$NON-NLS-1$
	public static final DataType<Long> UINT32 = new DataType<>("UINT32", 4); //$NON-NLS-1$
	public static final DataType<Float> FLOAT32 = new DataType<>("FLOAT32", 4); //$NON-NLS-1$

	private static final DataType<?>[] TYPES = { BOOL, INT8, UINT8, INT16, UINT16, INT32, UINT32, FLOAT32 };

	private final String name;

	private final int byteSize;

	private DataType(String name, int byteSize) {
		this.name = name;
		this.byteSize = byteSize;
	}

	/**
	 * @return the size of one value in bytes
	 */
	public int getByteSize() {
		return byteSize;
	}

	/**
	 * @return the data type of that name, or null if there is none
	 */
	public static DataType<?> valueOf(String name) {
		for (DataType<?> type : TYPES) {
			if (type.name.equals(name)) {
				return type;
			}
		}
		return null;
	}

	/**
	 * @return the name, e.g. "UINT8"
	 */
	@Override
	public String toString() {
		return name;
	}
}
