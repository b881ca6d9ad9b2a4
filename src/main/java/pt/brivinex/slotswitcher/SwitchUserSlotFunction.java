package pt.brivinex.slotswitcher;

import android.content.Intent;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * Native interface to interact with the LG user interface
 */
public class SwitchUserSlotFunction implements FREFunction {
	
	private static final String ACTION_USER_NETWORK_MODE = "com.lge.intent.action.usernetworkmode";

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		
		Log.d("SlotSwitcher", "User network mode");

		Intent intent = new Intent();
		// Set action
		intent.setAction(ACTION_USER_NETWORK_MODE);
		// Get the package name
		String packageName = context.getActivity().getApplicationInfo().packageName;
		// The extra's key is this app's own package name, with the value true. The call arguments
		// are ignored.
		intent.putExtra(packageName, true);
		// Send broadcast
		context.getActivity().sendBroadcast(intent);
		
		// The broadcast is sent without waiting for any reply, so the caller always gets null.
		return null;
	}
	
}
