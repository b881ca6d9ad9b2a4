// Stand-in for the Adobe AIR runtime's Java API (com.adobe.fre), which no registry serves.
package com.adobe.fre;

/**
 * An ActionScript value: here a Java String, Boolean or Integer (or null).
 */
public class FREObject {

	private final Object value;

	FREObject(Object value) {
		this.value = value;
	}

	/**
	 * None of these ever throw here, whereas the AIR runtime throws FREWrongThreadException off
	 * the thread running a native function call.
	 */
	public static FREObject newObject(String value) throws FREWrongThreadException {
		return new FREObject(value);
	}

	public static FREObject newObject(boolean value) throws FREWrongThreadException {
		return new FREObject(value);
	}

	public static FREObject newObject(int value) throws FREWrongThreadException {
		return new FREObject(value);
	}

	public String getAsString() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
		return (String) as(String.class);
	}

	public int getAsInt() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
		return (Integer) as(Integer.class);
	}

	public boolean getAsBool() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
		return (Boolean) as(Boolean.class);
	}

	private Object as(Class<?> type) throws FRETypeMismatchException {
		if (value == null ? type != String.class : !type.isInstance(value)) {
			throw new FRETypeMismatchException();
		}
		return value;
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
