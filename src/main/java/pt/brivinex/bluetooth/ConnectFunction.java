package pt.brivinex.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ConnectFunction implements FREFunction {

	// ---------------------------------------------------------------------------------------------
	// PRIVATE PROPERTIES
	// ---------------------------------------------------------------------------------------------

	// device user wants to connect
	private static BluetoothDevice device = null;
	
	private static final boolean DEBUG = false;
	private static final String INFO_TAG = "bluetooth_tag_info";
	
	// socket used to communicate with controller
	private static BluetoothSocket socket;

	// connects one at a time, in the order they were called, off the caller's thread
	private static final ExecutorService connecting = Executors.newSingleThreadExecutor();

	// ===============================================================================================================================
	
	// ---------------------------------------------------------------------------------------------
	// FUNCTION CALL
	// ---------------------------------------------------------------------------------------------
	
	public FREObject call(FREContext context, FREObject[] args) {

		// Cleared first so that a failed lookup leaves no device from an earlier call.
		device = null;
		
		String deviceName = null;

		try {
			// A missing or unreadable argument leaves deviceName null, and the exception is
			// swallowed.
			deviceName = args[0].getAsString();
		}
		catch (Exception e) {
		}

		// get the paired device, using the device's name as reference
		device = BluetoothUtils.getPairedDeviceByName(deviceName);

		// open socket: communication with controller
		try {
			if (device == null){

				// An unknown name is reported with the same CONNECTION_FAIL event as a failed
				// connect.
				context.dispatchStatusEventAsync(BluetoothEvent.CONNECTION_FAIL, "status");
			}
			else
			{
				// The connect blocks until the device answers or the attempt times out, so it runs on
				// another thread and its result comes as an event.
				final BluetoothDevice _device = device;
				connecting.execute(new Runnable(){
					public void run(){
						try {
							device = _device;
							open(context);
						}
						catch (IOException e){
						}
					}
				});
			}
		}
		catch (Exception e){
		}

		return null;
	}
	
	// ===============================================================================================================================
	
	// ---------------------------------------------------------------------------------------------
	// GETTERS AND SETTERS
	// ---------------------------------------------------------------------------------------------
	
	public static BluetoothSocket getSocket() {
		return socket;
	}

	// we want to be able to set the socket outside
	public static void setSocket(BluetoothSocket value) {

		// StartServiceFunction replaces the socket through this setter, so both paths share one
		// socket.
		socket = value;

	}
	
	// ===============================================================================================================================
	
	// ---------------------------------------------------------------------------------------------
	// PRIVATE METHODS
	// ---------------------------------------------------------------------------------------------

	// open device socket
	// attention this method will close the existing socket and create a new one
	private void open(FREContext context) throws IOException {

		try {

			// close socket
			if (socket != null) {
				// Streams and socket are closed before replacement so only one connection is kept.
				// An error here is also reported as CONNECTION_FAIL.
				socket.getOutputStream().close();
				socket.getInputStream().close();
				socket.close();
			}

			// Uses the first service UUID the device reports. If it reports none, the exception
			// path sends CONNECTION_FAIL.
			socket = device.createInsecureRfcommSocketToServiceRecord(UUID.fromString(device.getUuids()[0].toString()));
		
			// cancel discovery before connecting
			InitializeFunction.cancelDiscovery();
			// connect() blocks this thread until the attempt ends.
			socket.connect();

		}
		catch (Exception e){
			// the failed socket is released, so no connection is held
			new DisconnectFunction().call(context, null);
			context.dispatchStatusEventAsync(BluetoothEvent.CONNECTION_FAIL, "status");
			return;
		}

		// if everything went ok, dispatch a CONNECTION_SUCCESS event
		context.dispatchStatusEventAsync(BluetoothEvent.CONNECTION_SUCCESS, "status");

	}
	
	// ===============================================================================================================================
}
