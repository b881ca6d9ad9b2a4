// Stand-in for LG's switch receiver app com.lge.svreceiver, which only LG phones have: installed on
// the Robolectric phone, it takes the slot switcher's broadcasts as the real app would.
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Prints each switch request it takes; once the dedicated network slot is switched, it broadcasts
 * that the network is connected, as the phone does when that network is up.
 */
public class LgSwitchApp extends BroadcastReceiver {

	public static final String PACKAGE = "com.lge.svreceiver";

	private static final String ACTION_DEDICATED_NETWORK_SLOT = "com.lge.intent.action.dedicatednetworkslot";
	private static final String ACTION_NETWORK_CONNECTED = "com.lge.intent.action.dedicatednetworkconnected";

	/** The requests the app took since it was installed. */
	public static final List<Intent> received = new CopyOnWriteArrayList<Intent>();

	/** Installs the app on the phone of this context. */
	public static void install(Context context) {
		PackageInfo packageInfo = new PackageInfo();
		packageInfo.packageName = PACKAGE;
		packageInfo.applicationInfo = new ApplicationInfo();
		packageInfo.applicationInfo.packageName = PACKAGE;
		shadowOf(context.getPackageManager()).installPackage(packageInfo);

		IntentFilter filter = new IntentFilter(ACTION_DEDICATED_NETWORK_SLOT);
		filter.addAction("com.lge.intent.action.usernetworkmode");
		filter.addAction("com.lge.intent.action.dedicateddataslot");
		context.registerReceiver(new LgSwitchApp(), filter, Context.RECEIVER_EXPORTED);
		received.clear();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		received.add(intent);
		StringBuilder extras = new StringBuilder();
		for (String key : intent.getExtras().keySet()) {
			extras.append(' ').append(key).append('=').append(intent.getExtras().get(key));
		}
		System.out.println(PACKAGE + " received " + intent.getAction() + extras);
		if (intent.getAction().equals(ACTION_DEDICATED_NETWORK_SLOT)) {
			context.sendBroadcast(new Intent(ACTION_NETWORK_CONNECTED));
		}
	}
}
