/*
 * Entry point the AIR runtime loads for this extension; it only hands out a context, and its other
 * lifecycle methods do nothing.
 */
package pt.brivinex.bluetooth;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class BluetoothExtension implements FREExtension {

	// ---------------------------------------------------------------------------------------------
	// EXTENSION EVENT HANDLING
	// ---------------------------------------------------------------------------------------------

	public void initialize() { }

	/**
	 * Ignores contextType, so every request gets a fresh BluetoothContext.
	 */
	public FREContext createContext(String contextType) {
		return new BluetoothContext();
	}

	public void dispose() { }

	// ===============================================================================================================================
}
