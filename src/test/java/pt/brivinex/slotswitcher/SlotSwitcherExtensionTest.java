/*
 * Tests the slot switcher extension against the LG switch app stub, installed on a Robolectric
 * phone. Each call idles the main looper afterwards. That way, broadcasts the functions send, and
 * any broadcast the stub sends back, are delivered before the test checks them.
 */
package pt.brivinex.slotswitcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import phone.LgSwitchApp;

@RunWith(RobolectricTestRunner.class)
public class SlotSwitcherExtensionTest {

	private final List<String> events = new ArrayList<String>();
	private Activity activity;
	private FREContext context;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		context = new SlotSwitcherExtension().createContext("");
		context.setHost(activity, (code, level) -> events.add(code));
	}

	private FREObject call(String function) {
		FREObject result = context.getFunctions().get(function).call(context, new FREObject[0]);
		// Robolectric queues broadcasts on the main looper. Without idling, receivers would not
		// yet have run when the assertions look.
		shadowOf(Looper.getMainLooper()).idle();
		return result;
	}

	@Test
	public void initializeFindsLgSwitchApp() throws Exception {
		LgSwitchApp.install(activity.getApplicationContext());
		assertTrue(call("initialize").getAsBool());
	}

	@Test
	public void initializeGivesFalseWithoutLgSwitchApp() throws Exception {
		// Without install the package is absent from the phone, so initialize gives false.
		assertFalse(call("initialize").getAsBool());
	}

	@Test
	public void eachSwitchReachesLgSwitchAppWithTheAppsPackageExtra() throws Exception {
		LgSwitchApp.install(activity.getApplicationContext());
		call("initialize");
		call("switchUserSlot");
		call("switchDedicatedDataSlot");
		call("switchDedicatedNetworkSlot");

		List<String> actions = new ArrayList<String>();
		for (Intent intent : LgSwitchApp.received) {
			actions.add(intent.getAction());
			// Each intent must carry a true boolean extra keyed by the app's package name. The
			// default false makes a missing extra fail.
			assertTrue(intent.getBooleanExtra("air.com.sinaisvitais.app", false));
		}
		// Order matters: the actions must arrive in the order the three calls were made.
		assertEquals(Arrays.asList("com.lge.intent.action.usernetworkmode", "com.lge.intent.action.dedicateddataslot",
				"com.lge.intent.action.dedicatednetworkslot"), actions);
	}

	@Test
	public void theDedicatedNetworkSlotRaisesSlotSwitchFinishedThroughTheManifestReceiver() throws Exception {
		LgSwitchApp.install(activity.getApplicationContext());
		call("initialize");
		// The stub answers a dedicated network slot request with a network-connected broadcast.
		// The extension's manifest-registered receiver turns it into exactly one
		// SLOT_SWITCH_FINISHED.
		call("switchDedicatedNetworkSlot");
		assertEquals(Arrays.asList(SlotSwitcherEvent.SLOT_SWITCH_FINISHED), events);
	}
}
