/*
 * Event codes that the functions pass to dispatchStatusEventAsync, always with the level "status",
 * to report asynchronous results to ActionScript.
 */
package pt.brivinex.bluetooth;

public class BluetoothEvent {

	// FLEX EVENTS
	public static final String ENABLING_FINISHED = "ENABLING_FINISHED";
	public static final String DISABLING_FINISHED = "DISABLING_FINISHED";
	public static final String RETURN_DATA = "RETURN_DATA";
	public static final String CONNECTION_SUCCESS = "CONNECTION_SUCCESS";
	public static final String CONNECTION_FAIL = "CONNECTION_FAIL";

}
