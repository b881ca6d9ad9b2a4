/*
 * Returns the names of the adapter's bonded devices as an ActionScript array. These are the same
 * names ConnectFunction and StartServiceFunction later use to look a device up. Needs initialize
 * to have set the adapter first.
 */
package pt.brivinex.bluetooth;

import android.bluetooth.BluetoothDevice;

import com.adobe.fre.FREASErrorException;
import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

import java.util.Set;

public class GetPairedDevicesFunction implements FREFunction {

	// ---------------------------------------------------------------------------------------------
	// FUNCTION CALL
	// ---------------------------------------------------------------------------------------------

	public FREObject call(FREContext context, FREObject[] args) {
		
		FREArray resultObject = null;

		// create result object
		try {
			resultObject = FREArray.newArray(0);
		} catch (FREASErrorException e1) {
			e1.printStackTrace();
		} catch (FREWrongThreadException e1) {
			e1.printStackTrace();
		}

		// find paired devices
		int i = 0;
		Set<BluetoothDevice> pairedDevices = InitializeFunction.bluetoothAdapter.getBondedDevices();
		// An empty bonded set returns the empty array.
		if (pairedDevices.size() > 0) {
			for (BluetoothDevice device : pairedDevices){
				
				// device name as ActionScript object
				try {
					FREObject text = FREObject.newObject(device.getName());
					resultObject.setObjectAt(i, text);
					// The index advances only after a name is stored, so a failed entry leaves no
					// gap: with three devices and the second one failing, the names land at 0 and
					// 1.
					i++;
				} catch (FREWrongThreadException e) {
					e.printStackTrace();
				} catch (FREInvalidObjectException e) {
					e.printStackTrace();
				} catch (FRETypeMismatchException e) {
					e.printStackTrace();
				}
			}
		}

		// return result
		return resultObject;
	}

	// ===============================================================================================================================

}
