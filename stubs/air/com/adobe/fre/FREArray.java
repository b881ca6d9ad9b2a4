// Stand-in for the Adobe AIR runtime's Java API (com.adobe.fre), which no registry serves.
package com.adobe.fre;

import java.util.ArrayList;
import java.util.List;

/**
 * An ActionScript Array of FREObjects; setting past its end grows it, as in ActionScript.
 */
public class FREArray extends FREObject {

	private final List<FREObject> items = new ArrayList<FREObject>();

	private FREArray() {
		super(null);
	}

	public static FREArray newArray(int length) throws FREASErrorException, FREWrongThreadException {
		FREArray array = new FREArray();
		while (array.items.size() < length) {
			array.items.add(null);
		}
		return array;
	}

	public long getLength() throws FREInvalidObjectException, FREWrongThreadException {
		return items.size();
	}

	public FREObject getObjectAt(long index) throws FREInvalidObjectException, FREWrongThreadException {
		return items.get((int) index);
	}

	public void setObjectAt(long index, FREObject value) throws FREInvalidObjectException, FRETypeMismatchException, FREWrongThreadException {
		while (items.size() <= index) {
			items.add(null);
		}
		items.set((int) index, value);
	}

	@Override
	public String toString() {
		return items.toString();
	}
}
