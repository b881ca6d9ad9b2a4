package pt.brivinex.bluetooth;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class StartFunction implements FREFunction {

	// ---------------------------------------------------------------------------------------------
	// FUNCTION CALL
	// ---------------------------------------------------------------------------------------------
	
	public FREObject call(FREContext context, FREObject[] args) {

		// enabling bluetooth
		if (!InitializeFunction.bluetoothAdpater.isEnabled()) {      
			// enable() only starts turning the radio on, so the loop below waits for it.
			InitializeFunction.bluetoothAdpater.enable();
		}
        
		// waiting until bluetooth is enabled
        while (!InitializeFunction.bluetoothAdpater.isEnabled()){
		   try {
			   // Blocks the calling thread in 100 ms steps until enabled, with no timeout.
			   Thread.sleep(100);
		   } catch (InterruptedException e) {
		   }
        }
        
        context.dispatchStatusEventAsync(BluetoothEvent.ENABLING_FINISHED, "status");

        return null;
	}

	// ===============================================================================================================================
	
}
