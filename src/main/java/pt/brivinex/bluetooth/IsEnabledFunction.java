/*
 * Reports to ActionScript, as a Boolean, whether the Bluetooth radio is on.
 */
package pt.brivinex.bluetooth;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

public class IsEnabledFunction implements FREFunction {

	// ---------------------------------------------------------------------------------------------
	// FUNCTION CALL
	// ---------------------------------------------------------------------------------------------
	
	public FREObject call(FREContext context, FREObject[] args) {

		FREObject result = null;

		try {
			// Needs initialize to have set the adapter; the result is null if the Boolean can't be
			// created on this thread.
			result = FREObject.newObject(InitializeFunction.bluetoothAdapter.isEnabled());
		}
		catch (FREWrongThreadException e) {

			e.printStackTrace();

		}

		return result;
	}

	// ===============================================================================================================================

}
