/*
 * Closes and forgets the Bluetooth socket that ConnectFunction holds, so that afterwards
 * ConnectFunction.getSocket gives null. It always returns null to ActionScript.
 */
package pt.brivinex.bluetooth;

import android.bluetooth.BluetoothSocket;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class DisconnectFunction implements FREFunction {

	// ---------------------------------------------------------------------------------------------
	// FUNCTION CALL
	// ---------------------------------------------------------------------------------------------

	// closes the socket that connect and startService share; BluetoothEvent has no event for it
	public FREObject call(FREContext context, FREObject[] args) {

		BluetoothSocket socket = ConnectFunction.getSocket();

		// Any failure while closing the streams or the socket is ignored, so the shared socket is
		// still cleared below.
		try {
			if (socket != null) {
				socket.getOutputStream().close();
				socket.getInputStream().close();
				socket.close();
			}
		}
		catch (Exception e) {
		}

		// This runs even when there was no socket or closing failed, so a second disconnect finds
		// null and does nothing.
		ConnectFunction.setSocket(null);

		return null;
	}

	// ===============================================================================================================================
}
