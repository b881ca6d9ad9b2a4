/*
 * Sends a request over the socket held by ConnectFunction and waits for the device's reply on a
 * new thread. The data is turned into bytes from hex text or plain text, a listener thread is
 * started, and then the bytes are written. The listener hex-encodes whatever arrives and may send
 * the same bytes again. It stores an accepted reply in GetLastDataReadFunction and dispatches
 * RETURN_DATA, since call itself returns nothing. The ActionScript entry passes true for
 * ignoreLastValue, while StartServiceFunction passes false.
 */
package pt.brivinex.bluetooth;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SendDataFunction implements FREFunction {

	// ---------------------------------------------------------------------------------------------
	// PRIVATE PROPERTIES
	// ---------------------------------------------------------------------------------------------
	
	// strings used on external method
	private static final String FORMAT_HEX_STRING = "FORMAT_HEX_STRING";
	private static final String FORMAT_STRING = "FORMAT_STRING";
	private static final boolean DEBUG = false;
	private static final String INFO_TAG = "bluetooth_tag_info";

	// ===============================================================================================================================

	// ---------------------------------------------------------------------------------------------
	// FUNCTION CALL
	// ---------------------------------------------------------------------------------------------
	
	public FREObject call(FREContext context, FREObject[] args) {
		
		try
		{
			// Expects data, format and the expected reply length; a missing or mistyped argument
			// sends nothing.
			call(context, args[0].getAsString(), args[1].getAsString(), args[2].getAsInt(), true);
		}
		catch (Exception e)
		{
		}

		return null;
	}
	
	/**
	 * A format other than the two constants sends nothing.
	 */
	public void call(FREContext context, String data, String format, int packageLength, Boolean ignoreLastValue) {
		
		// send data
		try {
			if (format.equals(FORMAT_HEX_STRING)) {
				this.sendHexStringData(context, data, packageLength, ignoreLastValue);
			}
			else if (format.equals(FORMAT_STRING)) {
				this.sendStringData(context, data, packageLength, ignoreLastValue);
			}

		}
		catch (InterruptedException e) {
		}
	}
	
	// ===============================================================================================================================
	
	// ---------------------------------------------------------------------------------------------
	// PRIVATE METHODS
	// ---------------------------------------------------------------------------------------------
	
	// send data in hex string format
	private void sendHexStringData(FREContext context, String data, int packageLength, Boolean ignoreLastValue) throws InterruptedException {

		this.sendData(context, BluetoothUtils.hexStringToByteArray(data), packageLength, ignoreLastValue, 0);

	}
	
	// send data in string format
	private void sendStringData(FREContext context, String data, int packageLength, Boolean ignoreLastValue) throws InterruptedException {

		// getBytes() encodes with the platform default charset.
		this.sendData(context, data.getBytes(), packageLength, ignoreLastValue, 0);

	}
	
	// send byte array; resends counts the times this data was sent again for a reply of another length
	private void sendData(FREContext context, byte[] data, int packageLength, Boolean ignoreLastValue, int resends) throws InterruptedException {
		
		try {

			// The listener is started before the write, and every resend comes back through here,
			// so each send gets its own listener thread.
			this.beginListenForData(context, data, packageLength, ignoreLastValue, resends);
			
			// Any failure here, such as no socket yet, is swallowed: nothing is written and no
			// event follows from this send.
			OutputStream outputStream = ConnectFunction.getSocket().getOutputStream();
			
			outputStream.write(data);
			Thread.sleep(100);
			outputStream.flush();

		}
		catch (Exception ex) {
		}
		
	}
	
	// ===============================================================================================================================
	
	// ---------------------------------------------------------------------------------------------
	// EVENT HANDLER
	// ---------------------------------------------------------------------------------------------
	
	// waits for the response on a worker thread; resends on a wrong length or, when ignoring the last value, on no response
	private void beginListenForData(final FREContext context, final byte[] data, final int packageLength, final Boolean ignoreLastValue, final int resends) throws IOException, InterruptedException{

		final int maximumReadAttempts = 3;
		// After 3 resends a reply of another length is taken as it is.
		final int maximumResends = 3;
		Thread workerThread = new Thread(new Runnable(){
			public void run(){
				
				try {
					
					InputStream inputStream = ConnectFunction.getSocket().getInputStream();
					
					int readAttempts = maximumReadAttempts;
					while (true){

						if(inputStream.available()!=0){

							final ByteArrayOutputStream baos = new ByteArrayOutputStream();

							// Drains only the bytes already buffered; bytes that arrive after this
							// are not part of this read.
							while(inputStream.available()>0){

								baos.write(inputStream.read());

							}

							// read response
							if (baos.size() !=0){
								
								// The reply is compared and stored as trimmed hex text, not as
								// bytes.
								String dataRead = BluetoothUtils.bytesToHex(baos.toByteArray()).trim();
								
								// packageLength counts hex characters of the reply, and 0 turns
								// the check off. Example: with packageLength 8, a 6-character
								// reply triggers resends numbered 1, 2 and 3, and the fourth short
								// reply is accepted.
								if (packageLength > 0 && dataRead.length() != packageLength && resends < maximumResends){
									
									// Resends the same data and starts a new listener.
									sendData(context, data, packageLength, ignoreLastValue, resends + 1);
									
									return;
								}
								else if (!ignoreLastValue && GetLastDataReadFunction.getDataRead() != null && GetLastDataReadFunction.getDataRead().equals(dataRead)) {
									
									// Without ignoring the last value, a reply equal to the stored
									// one ends quietly with no event.
									return;
								}

								// change last data read on static method
								GetLastDataReadFunction.setDataRead(dataRead);

								// ActionScript fetches the value itself with getLastDataRead after
								// this event.
								context.dispatchStatusEventAsync(BluetoothEvent.RETURN_DATA, "status");

							}

							return;
						}
							
						Thread.sleep(500);
						readAttempts = readAttempts - 1;
						
						// readAttempts goes 3, 2, 1, 0 across three 500 ms sleeps, so the stream
						// is checked three times, about 1.5 seconds, before giving up.
						if (readAttempts == 0){
							// Only the ActionScript path resends on silence, and it keeps the same
							// resends count.
							if (ignoreLastValue) sendData(context, data, packageLength, ignoreLastValue, resends);
							
							return;	
						}
					}
				}
				catch(Exception e){
				}
			}
		});
		
		workerThread.start();
	}
	
	// ===============================================================================================================================

}
