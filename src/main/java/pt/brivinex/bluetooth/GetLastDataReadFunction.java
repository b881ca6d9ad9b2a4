/*
 * Keeps the most recent reply from the device as a hex string in one static field shared by every
 * instance. The listener in SendDataFunction writes it, and also reads it to skip repeated
 * replies. BluetoothContext.dispose and StartServiceFunction reset it to null. The call hands the
 * stored value to ActionScript.
 */
package pt.brivinex.bluetooth;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

public class GetLastDataReadFunction implements FREFunction {

	// ---------------------------------------------------------------------------------------------
	// PRIVATE PROPERTIES
	// ---------------------------------------------------------------------------------------------

	private static String dataRead;
	
	// ===============================================================================================================================
	
	// ---------------------------------------------------------------------------------------------
	// FUNCTION CALL
	// ---------------------------------------------------------------------------------------------

	public FREObject call(FREContext context, FREObject[] args) {
		
		// Stays null if the object can't be created on the calling thread.
		FREObject result = null;
		
		try {
			result = FREObject.newObject(dataRead);
		} 
		catch (FREWrongThreadException e) {
		}
		
		return result;
	}
	
	// ===============================================================================================================================
	
	// ---------------------------------------------------------------------------------------------
	// GETTERS AND SETTERS
	// ---------------------------------------------------------------------------------------------
	
	public static void setDataRead(String value) {
		dataRead = value;
	}
	
	/**
	 * Read by the listener to compare a new reply with the last one stored.
	 */
	public static String getDataRead() {
		return dataRead;
	}

	// ===============================================================================================================================
	
}
