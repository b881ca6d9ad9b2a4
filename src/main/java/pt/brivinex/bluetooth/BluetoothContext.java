package pt.brivinex.bluetooth;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

public class BluetoothContext extends FREContext {

    // ---------------------------------------------------------------------------------------------
	// FLEX EVENT HANDLING
	// ---------------------------------------------------------------------------------------------

	// Happens when the context is disposed
	// Clears the last data read and the bluetoothAdapter, and closes the device connection
	@Override
	public void dispose() {
		new DisconnectFunction().call(this, null);
		// Both are static, so they outlive this context. After dispose, initialize must run again
		// before any function that uses the adapter.
		GetLastDataReadFunction.setDataRead(null);
		InitializeFunction.bluetoothAdapter = null;
	}

    // ---------------------------------------------------------------------------------------------
	// EXTENSION METHODS
	// ---------------------------------------------------------------------------------------------

	/*
	Returns a map containing all the methods implemented in the Extension
	This method's return type cannot be changed.
	*/
	@Override
	public Map<String, FREFunction> getFunctions() {
		// The keys are the names the ActionScript side calls, so renaming one breaks that call.
		// enable and disable map to StartFunction and StopFunction.
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		functionMap.put("showSettings", new ShowSettingsFunction());
        functionMap.put("initialize", new InitializeFunction());
        functionMap.put("isEnabled", new IsEnabledFunction());
        functionMap.put("enable", new StartFunction());
        functionMap.put("disable", new StopFunction());
        functionMap.put("getPairedDevices", new GetPairedDevicesFunction());
        functionMap.put("connect", new ConnectFunction());
        functionMap.put("disconnect",new DisconnectFunction());
        functionMap.put("sendData", new SendDataFunction());
        functionMap.put("getLastDataRead", new GetLastDataReadFunction());
        functionMap.put("startService", new StartServiceFunction());
        functionMap.put("isServicePaused", new IsServicePausedFunction());
        functionMap.put("pauseService", new PauseServiceFunction());
        functionMap.put("resumeService", new ResumeServiceFunction());
        functionMap.put("stopService", new StopServiceFunction());
		return functionMap;
	}

}
