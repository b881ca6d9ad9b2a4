/*
 * Drives the Bluetooth extension as the AIR runtime would, on a Robolectric phone paired with two
 * devices named Pulse and Scale that echo what they receive. Each test calls functions by name
 * through the context's map. Status events land in a queue that the host listener fills. They may
 * come from other threads, so tests block on the queue with timeouts. The helper methods chain
 * initialize, enable and connect, which must come before sendData or startService.
 */
package pt.brivinex.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.provider.Settings;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothAdapter;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import phone.PhoneRadio;
import phone.RemoteBluetoothDevices;

@RunWith(RobolectricTestRunner.class)
public class BluetoothExtensionTest {

	/**
	 * Thread-safe, because the listener may run on any thread while the test thread polls.
	 */
	private final BlockingQueue<String> events = new LinkedBlockingQueue<String>();
	private Activity activity;
	private FREContext context;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Pairing also clears each device's received messages and the out-of-range set, so every
		// test starts from the same device state.
		RemoteBluetoothDevices.pair("Pulse", "Scale");
		context = new BluetoothExtension().createContext("");
		context.setHost(activity, (code, level) -> events.add(code));
	}

	// strings and ints, as the ActionScript side passes them
	private FREObject call(String function, Object... args) throws Exception {
		FREObject[] objects = new FREObject[args.length];
		for (int i = 0; i < args.length; i++) {
			// An Integer becomes an ActionScript int. Anything else is cast to String, so passing
			// another type throws ClassCastException.
			objects[i] = args[i] instanceof Integer ? FREObject.newObject((Integer) args[i]) : FREObject.newObject((String) args[i]);
		}
		return context.getFunctions().get(function).call(context, objects);
	}

	private void enable() throws Exception {
		call("initialize");
		call("enable");
		// enable reports completion by event, so the helper waits for ENABLING_FINISHED before
		// anything that needs the radio on.
		assertEquals(BluetoothEvent.ENABLING_FINISHED, nextEvent());
	}

	private void enableAndConnect(String device) throws Exception {
		enable();
		call("connect", device);
		assertEquals(BluetoothEvent.CONNECTION_SUCCESS, nextEvent());
	}

	private String nextEvent() throws InterruptedException {
		// Gives null after 10 seconds without an event, which then fails the caller's assertEquals
		// instead of hanging.
		return events.poll(10, TimeUnit.SECONDS);
	}

	private void assertNothingReaches(String device) throws InterruptedException {
		// Waits 2 seconds for any event, then checks that the device got no message. Both must
		// hold for a call that should send nothing.
		assertNull(events.poll(2, TimeUnit.SECONDS));
		assertTrue(RemoteBluetoothDevices.received(device).isEmpty());
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		// Polls up to 100 times at 100 ms, about 10 seconds, then asserts once more, so a
		// condition that never held fails the test.
		for (int i = 0; i < 100 && !condition.call(); i++) {
			Thread.sleep(100);
		}
		assertTrue(condition.call());
	}

	@Test
	public void initializeFindsTheAdapter() throws Exception {
		assertTrue(call("initialize").getAsBool());
	}

	@Test
	public void initializeGivesFalseOnAPhoneWithoutBluetooth() throws Exception {
		// Makes Robolectric's adapter report no Bluetooth support, so initialize must return
		// false.
		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		assertFalse(call("initialize").getAsBool());
	}

	@Test
	public void enableAndDisableTurnTheRadioOnAndOff() throws Exception {
		call("initialize");
		// The Robolectric radio starts off, so isEnabled is false until enable.
		assertFalse(call("isEnabled").getAsBool());

		call("enable");
		assertEquals(BluetoothEvent.ENABLING_FINISHED, nextEvent());
		assertTrue(call("isEnabled").getAsBool());

		call("disable");
		assertEquals(BluetoothEvent.DISABLING_FINISHED, nextEvent());
		assertFalse(call("isEnabled").getAsBool());
	}

	@Test
	public void enableGivesUpWhenTheUserRefusesAndDisableEndsWhenInterrupted() throws Exception {
		call("initialize");
		PhoneRadio.refuse();
		// enable runs on another thread so the test thread can wait up to 15 seconds for its
		// ENABLING_FINISHED. That event comes even though the refused radio stays off.
		new Thread(new FutureTask<FREObject>(() -> call("enable"))).start();
		assertEquals(BluetoothEvent.ENABLING_FINISHED, events.poll(15, TimeUnit.SECONDS));
		assertFalse(call("isEnabled").getAsBool());

		// The radio is forced on while refusal still stands, so it cannot be turned off. The test
		// checks only that interrupting the disabling thread ends it within 2 seconds.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		Thread disabling = new Thread(new FutureTask<FREObject>(() -> call("disable")));
		disabling.start();
		Thread.sleep(500);
		disabling.interrupt();
		disabling.join(2000);
		assertFalse(disabling.isAlive());
	}

	@Test
	public void showSettingsOpensTheBluetoothSettings() throws Exception {
		call("showSettings");
		// Robolectric only records the started intent, so the test reads it back from the
		// activity's shadow.
		assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void getPairedDevicesGivesTheBondedNames() throws Exception {
		call("initialize");
		FREArray names = (FREArray) call("getPairedDevices");
		// Compared as sets, because the bonded devices come from a HashSet with no fixed order.
		assertEquals(2, names.getLength());
		assertEquals(new HashSet<String>(Arrays.asList("Pulse", "Scale")),
				new HashSet<String>(Arrays.asList(names.getObjectAt(0).getAsString(), names.getObjectAt(1).getAsString())));
	}

	@Test
	public void connectSucceedsWithAPairedNameAndFailsWithAnUnknownOne() throws Exception {
		enableAndConnect("Pulse");
		// After a successful connect, a name that is not among the bonded devices gives
		// CONNECTION_FAIL.
		call("connect", "Nobody");
		assertEquals(BluetoothEvent.CONNECTION_FAIL, nextEvent());
	}

	@Test
	public void connectToADeviceOutOfRangeReturnsAtOnceAndFailsLater() throws Exception {
		enable();
		// A connect to an out-of-range device sleeps 3 seconds in the socket shadow, then throws.
		// Returning within 1 second shows that connect does not wait for the socket on the calling
		// thread.
		RemoteBluetoothDevices.outOfRange("Pulse");
		long start = System.nanoTime();
		call("connect", "Pulse");
		assertTrue(System.nanoTime() - start < TimeUnit.SECONDS.toNanos(1));
		assertEquals(BluetoothEvent.CONNECTION_FAIL, nextEvent());
	}

	@Test
	public void connectFailsWhileTheRadioIsOff() throws Exception {
		call("initialize");
		// Without enable the radio is off, so connect must report its failure by event.
		call("connect", "Pulse");
		assertEquals(BluetoothEvent.CONNECTION_FAIL, nextEvent());
	}

	@Test
	public void sendDataInBothFormatsReportsEachReplyInHex() throws Exception {
		enableAndConnect("Pulse");

		// The reply echoes the bytes sent and is reported as upper-case hex. 0AFF sends 0x0A 0xFF
		// and reads back 0AFF. AB as FORMAT_STRING sends 0x41 0x42, read back as 4142.
		call("sendData", "0AFF", "FORMAT_HEX_STRING", 0);
		assertEquals(BluetoothEvent.RETURN_DATA, nextEvent());
		assertEquals("0AFF", call("getLastDataRead").getAsString());

		call("sendData", "AB", "FORMAT_STRING", 4);
		assertEquals(BluetoothEvent.RETURN_DATA, nextEvent());
		assertEquals("4142", call("getLastDataRead").getAsString());

		assertEquals(Arrays.asList("0AFF", "4142"), RemoteBluetoothDevices.received("Pulse"));
	}

	@Test
	public void sendDataReportsAReplyOfAnotherLengthAfterThreeResends() throws Exception {
		enableAndConnect("Pulse");
		// The echo of AB is 4 hex digits, not the 6 given, so the message goes out once and then
		// three more times before the reply is reported anyway: four messages in all.
		call("sendData", "AB", "FORMAT_STRING", 6);
		assertEquals(BluetoothEvent.RETURN_DATA, nextEvent());
		assertEquals("4142", call("getLastDataRead").getAsString());
		assertEquals(4, RemoteBluetoothDevices.received("Pulse").size());
	}

	@Test
	public void sendDataWithAnotherFormatSendsNothing() throws Exception {
		enableAndConnect("Pulse");
		// A format other than FORMAT_HEX_STRING or FORMAT_STRING raises no event and reaches no
		// device.
		call("sendData", "0AFF", "FORMAT_BASE64", 0);
		assertNothingReaches("Pulse");
	}

	@Test
	public void disconnectEndsTheConnection() throws Exception {
		enableAndConnect("Pulse");
		call("disconnect");
		// disconnect clears the socket that ConnectFunction shares, so a later sendData reaches
		// nothing.
		assertNull(ConnectFunction.getSocket());

		call("sendData", "0AFF", "FORMAT_HEX_STRING", 0);
		assertNothingReaches("Pulse");
	}

	@Test
	public void serviceReportsOnlyAChangedReplyAndCanBePausedResumedAndStopped() throws Exception {
		enable();
		// A live list that the device stub keeps appending to, so its size later counts polling
		// rounds.
		List<String> rounds = RemoteBluetoothDevices.received("Scale");

		call("startService", "Scale", "0102", "FORMAT_HEX_STRING", 4, 1);
		// Only the first reply raises RETURN_DATA. After at least three rounds of identical echoes
		// the queue is still empty, which shows that an unchanged reply raises no event.
		assertEquals(BluetoothEvent.RETURN_DATA, nextEvent());
		assertEquals("0102", call("getLastDataRead").getAsString());
		waitFor(() -> rounds.size() >= 3);
		assertTrue(events.isEmpty());

		call("pauseService");
		assertTrue(call("isServicePaused").getAsBool());
		// The 1.5 second sleep lets a round already under way finish, so the count taken after it
		// must not move during the next 2.5 seconds.
		Thread.sleep(1500);
		int pausedAt = rounds.size();
		Thread.sleep(2500);
		assertEquals(pausedAt, rounds.size());

		call("resumeService");
		assertFalse(call("isServicePaused").getAsBool());
		waitFor(() -> rounds.size() > pausedAt);

		call("stopService");
		// stopService clearing the last reply shows that the service has ended. After that, the
		// round count must stay put.
		waitFor(() -> call("getLastDataRead").getAsString() == null);
		int stoppedAt = rounds.size();
		Thread.sleep(1500);
		assertEquals(stoppedAt, rounds.size());
		assertTrue(events.isEmpty());
	}

	@Test
	public void aServiceStoppedAndStartedForAnotherDevicePollsOnlyThatOne() throws Exception {
		enable();

		// Stopping and then starting for Pulse must neither keep polling Scale nor send Scale's
		// 0102 message to Pulse.
		call("startService", "Scale", "0102", "FORMAT_HEX_STRING", 4, 1);
		call("stopService");
		call("startService", "Pulse", "0A0B", "FORMAT_HEX_STRING", 4, 1);
		waitFor(() -> RemoteBluetoothDevices.received("Pulse").size() >= 3);
		call("stopService");
		assertTrue(RemoteBluetoothDevices.received("Scale").isEmpty());
		assertFalse(RemoteBluetoothDevices.received("Pulse").contains("0102"));
	}

	@Test
	public void disposeClearsTheLastReplyAndTheAdapter() throws Exception {
		enableAndConnect("Pulse");
		call("sendData", "0AFF", "FORMAT_HEX_STRING", 0);
		assertEquals(BluetoothEvent.RETURN_DATA, nextEvent());

		// Disposing the context clears the last reply and the static adapter, so neither carries
		// over into a new context.
		context.dispose();
		assertNull(call("getLastDataRead").getAsString());
		assertNull(InitializeFunction.bluetoothAdapter);
	}
}
