/*
 * Runs a background polling service. Every secondsWait seconds, unless paused, it turns the radio
 * on if needed and finds the named paired device. It then replaces ConnectFunction's shared socket
 * with a freshly connected one and sends the given data through SendDataFunction, whose listener
 * raises RETURN_DATA. Setting stopService ends the loop and clears the last reply, while the pause
 * flag in InitializeFunction only skips rounds.
 */
package pt.brivinex.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.util.UUID;

public class StartServiceFunction implements FREFunction {

	// ---------------------------------------------------------------------------------------------
	// PUBLIC PROPERTIES
	// ---------------------------------------------------------------------------------------------
	
	public static volatile boolean stopService = false;
	
	// ===============================================================================================================================
	
	// ---------------------------------------------------------------------------------------------
	// PRIVATE PROPERTIES
	// ---------------------------------------------------------------------------------------------
	
	private static final boolean DEBUG = false;
	private static final String INFO_TAG = "bluetooth_tag_info";
	private static int failedConnectionCount = 0;
	// the thread of the service started last; an older one ends at its next round
	private static volatile Thread worker;

	// ===============================================================================================================================

	// ---------------------------------------------------------------------------------------------
	// FUNCTION METHOD
	// ---------------------------------------------------------------------------------------------
	
	public FREObject call(final FREContext context, FREObject[] args) {
		
		// Each call starts another worker thread, which ends the one started before. All of them
		// share this flag and stop together.
		stopService = false;
		String deviceName = null;
		String data = null;
		String format = null;
		int packageLength = 0;
		int secondsWait = 5;
		
		try {
			// Arguments are read in order and a failure stops the reading, so later ones keep
			// their defaults: if args[3] fails, packageLength stays 0 and the wait stays 5
			// seconds.
			deviceName = args[0].getAsString();
			data = args[1].getAsString();
			format = args[2].getAsString();
			packageLength = args[3].getAsInt();
			secondsWait = args[4].getAsInt();
		}
		catch (Exception e) {
		}

        final String _deviceName = deviceName;
	    final String _data = data;
	    final String _format = format;
	    final int _packageLength = packageLength;
	    final int _secondsWait = secondsWait;
	    Thread workerThread = new Thread(new Runnable(){
			@Override
			public void run(){
				
				// an exception restarts the polling loop
				while(true){
					try {
						while(true){
							// The wait comes before the first round, so the first connect happens
							// secondsWait seconds after the call, for example 5000 ms with the
							// default.
							Thread.sleep(_secondsWait * 1000);
							// A newer call has replaced worker, so this older thread ends.
							if (worker != Thread.currentThread()) {
								return;
							}
							if (StartServiceFunction.stopService) {
								GetLastDataReadFunction.setDataRead(null);
								return;
							}
							if (!InitializeFunction.servicePaused){
								
							    // enabling bluetooth
								if (!InitializeFunction.bluetoothAdapter.isEnabled()) {      
									// enable() only starts turning the radio on; this round goes
									// on without waiting for it.
									InitializeFunction.bluetoothAdapter.enable();
								}

								// check if passed device exists on paired devices
						    	BluetoothDevice device = BluetoothUtils.getPairedDeviceByName(_deviceName);
						    	
						    	if (device != null) {
						    		try
						    		{
						    			// get current socket
						    			BluetoothSocket socket = ConnectFunction.getSocket();
						    			
						    			// close current socket
						    			if (socket != null) {
						    				// Closes the shared socket's streams and the socket
						    				// itself before setSocket replaces it with the one
						    				// SendDataFunction will write to.
						    				socket.getOutputStream().close();
						    				socket.getInputStream().close();
						    				socket.close();
						    			}
						    			// get new socket
						    			socket = device.createInsecureRfcommSocketToServiceRecord(UUID.fromString(device.getUuids()[0].toString()));
						    			// set new socket
						    			ConnectFunction.setSocket(socket);
						    			
										// cancel discovery before connecting
										InitializeFunction.cancelDiscovery();
										// Blocks this worker until the device answers or the
										// attempt fails; a failure goes to the catch below.
										socket.connect();
										
										// send data
										SendDataFunction sendData = new SendDataFunction();
										// Passing false means a reply equal to the last one raises
										// no event, and silence is not followed by a resend.
										sendData.call(context, _data, _format, _packageLength, false);
										
										failedConnectionCount = 0;
						    	    }
						    		catch (Exception e) {
						    			
										failedConnectionCount++;
										
										// The count is at least 1 after the increment, so every
										// failed round clears the last reply.
										if (failedConnectionCount > 0) {
											GetLastDataReadFunction.setDataRead(null);
										}
						    	    }
						    	}
							}
						}
					}
					catch(Exception e){
				    }
				}
			}
	    });
		
	    // Set before start so the new thread finds itself as worker after its first wait.
	    worker = workerThread;
	    workerThread.start();

		return null;
	}

	// ===============================================================================================================================

}
