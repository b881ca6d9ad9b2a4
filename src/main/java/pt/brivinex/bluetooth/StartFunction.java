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
		if (!InitializeFunction.bluetoothAdapter.isEnabled()) {      
			// enable() only starts turning the radio on, so the loop below waits for it.
			InitializeFunction.bluetoothAdapter.enable();
		}
        
		// waiting until bluetooth is enabled, ten seconds at most: the user may refuse
		int waits = 100;
        while (!InitializeFunction.bluetoothAdapter.isEnabled() && waits-- > 0){
		   try {
			   // Blocks the calling thread in 100 ms steps until enabled.
			   Thread.sleep(100);
		   } catch (InterruptedException e) {
			   Thread.currentThread().interrupt();
			   break;
		   }
        }
        
        context.dispatchStatusEventAsync(BluetoothEvent.ENABLING_FINISHED, "status");

        return null;
	}

	// ===============================================================================================================================
	
}
