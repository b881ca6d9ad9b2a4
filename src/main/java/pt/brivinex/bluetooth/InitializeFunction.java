/*
 * Holds state shared by the other functions: the adapter that every Bluetooth call goes through,
 * and the pause flag the polling service checks. The call looks up the default adapter, replacing
 * any earlier one, and tells ActionScript whether Bluetooth is supported. It must run before any
 * function that uses bluetoothAdapter, and dispose sets the adapter back to null.
 */
package pt.brivinex.bluetooth;

import android.bluetooth.BluetoothAdapter;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

public class InitializeFunction implements FREFunction {

	// ---------------------------------------------------------------------------------------------
	// PUBLIC PROPERTIES
	// ---------------------------------------------------------------------------------------------
		
	// initialize bluetooth variables
	public static BluetoothAdapter bluetoothAdapter;

	// ===============================================================================================================================

	// ---------------------------------------------------------------------------------------------
	// PUBLIC PROPERTIES
	// ---------------------------------------------------------------------------------------------
	
	public static volatile boolean servicePaused = false;
	
	// ===============================================================================================================================

	// ---------------------------------------------------------------------------------------------
	// FUNCTION CALL
	// ---------------------------------------------------------------------------------------------
	
	public FREObject call(FREContext context, FREObject[] args) {
		
		// Returned as null when the Boolean can't be created on the calling thread.
		FREObject result = null;
	
		// init bluetooth service
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		// return false if device does not support bluetooth
		try {
			if(bluetoothAdapter == null){
				
				result = FREObject.newObject(false);
			}
			else
			{
				result = FREObject.newObject(true);
			}
		} 
		catch (FREWrongThreadException e) {
		}

		return result;
	}

	// ===============================================================================================================================

	// ---------------------------------------------------------------------------------------------
	// PUBLIC METHODS
	// ---------------------------------------------------------------------------------------------
	
	public static void cancelDiscovery() {
		// Needs the adapter set by call, and cancels only while discovery is running;
		// ConnectFunction and StartServiceFunction call this just before socket.connect().
		if (bluetoothAdapter.isDiscovering()) {
			bluetoothAdapter.cancelDiscovery();
		}
	}
	
	// ===============================================================================================================================

}
