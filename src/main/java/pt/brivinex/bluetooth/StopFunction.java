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
		// steps until it is off, with no timeout. Needs initialize first.
		InitializeFunction.bluetoothAdpater.disable();
		
		while (InitializeFunction.bluetoothAdpater.isEnabled()){
		   try {
			   Thread.sleep(100);
		   } 
		   catch (InterruptedException e) {
			   e.printStackTrace();
		   }
        }

		context.dispatchStatusEventAsync(BluetoothEvent.DISABLING_FINISHED, "status");

		return null;
	}

	// ===============================================================================================================================

}
