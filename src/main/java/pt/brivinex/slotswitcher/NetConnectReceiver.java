/*
 * Receives the LG dedicated-network-connected broadcast and passes it to AIR as a
 * SLOT_SWITCH_FINISHED status event.
 */
package pt.brivinex.slotswitcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class NetConnectReceiver extends BroadcastReceiver {

	private static final String ACTION_NETWORK_CONNECTED = "com.lge.intent.action.dedicatednetworkconnected";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(ACTION_NETWORK_CONNECTED)) {
			Log.d("SlotSwitcher", "Dedicated network connected");
			// Uses the context saved by InitializeFunction, which is null until that function has
			// been called.
			InitializeFunction.context.dispatchStatusEventAsync(SlotSwitcherEvent.SLOT_SWITCH_FINISHED, "status");
		}
	}

}
