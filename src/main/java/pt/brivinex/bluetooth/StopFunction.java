package pt.brivinex.bluetooth;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class StopFunction implements FREFunction {

	// ---------------------------------------------------------------------------------------------
	// FUNCTION CALL
	// ---------------------------------------------------------------------------------------------

	public FREObject call(FREContext context, FREObject[] args) {

		// disable() only starts turning the radio off, so the loop blocks the caller in 100 ms
		// steps until it is off, ten seconds at most: the user may refuse. Needs initialize first.
		InitializeFunction.bluetoothAdapter.disable();
		
		int waits = 100;
		while (InitializeFunction.bluetoothAdapter.isEnabled() && waits-- > 0){
		   try {
			   Thread.sleep(100);
		   } 
		   catch (InterruptedException e) {
			   e.printStackTrace();
			   Thread.currentThread().interrupt();
			   break;
		   }
        }

		context.dispatchStatusEventAsync(BluetoothEvent.DISABLING_FINISHED, "status");

		return null;
	}

	// ===============================================================================================================================

}
