package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import phone.LgSwitchApp;
import phone.RemoteBluetoothDevices;

/**
 * Does the Adobe AIR runtime's part for one extension, with Robolectric as the Android phone:
 *
 *   [--paired=NAME,NAME...] [--lg-switch] EXTENSION_CLASS STEP...
 *
 * --paired pairs the phone with devices of those names, --lg-switch installs LG's switch app.
 * A step calls a function: NAME, or NAME:ARG,ARG... where #N is the int N and any other argument a
 * string; or it waits: wait:SECONDS; or it disposes the context: dispose (a later step gets a new
 * one). Every status event is printed as it comes.
 */
@RunWith(RobolectricTestRunner.class)
public class AirRuntimeExample {

	public static void main(String[] args) {
		System.setProperty("example.args", String.join(" ", args));
		Result result = new JUnitCore().run(AirRuntimeExample.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		List<String> steps = new ArrayList<String>(Arrays.asList(System.getProperty("example.args").trim().split("\\s+")));
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		while (steps.get(0).startsWith("--")) {
			String option = steps.remove(0);
			if (option.startsWith("--paired=")) {
				RemoteBluetoothDevices.pair(option.substring("--paired=".length()).split(","));
			} else if (option.equals("--lg-switch")) {
				LgSwitchApp.install(activity.getApplicationContext());
			} else {
				throw new IllegalArgumentException("unknown option " + option);
			}
		}

		FREExtension extension = (FREExtension) Class.forName(steps.remove(0)).getDeclaredConstructor().newInstance();
		extension.initialize();
		FREContext context = null;
		Map<String, FREFunction> functions = null;

		for (String step : steps) {
			if (context == null) {
				context = extension.createContext("");
				context.setHost(activity, (code, level) -> System.out.println("event " + code + " (" + level + ")"));
				functions = context.getFunctions();
			}
			String[] parts = step.split(":", 2);
			String[] words = parts.length > 1 ? parts[1].split(",") : new String[0];
			if (parts[0].equals("wait")) {
				Thread.sleep(Integer.parseInt(words[0]) * 1000L);
				shadowOf(Looper.getMainLooper()).idle();
				continue;
			}
			if (parts[0].equals("dispose")) {
				context.dispose();
				context = null;
				System.out.println("context disposed");
				continue;
			}
			FREObject[] arguments = new FREObject[words.length];
			for (int i = 0; i < words.length; i++) {
				arguments[i] = words[i].startsWith("#")
						? FREObject.newObject(Integer.parseInt(words[i].substring(1)))
						: FREObject.newObject(words[i]);
			}
			FREObject result;
			try {
				result = functions.get(parts[0]).call(context, arguments);
			} catch (RuntimeException e) {
				// the runtime gives ActionScript no result, and carries on
				System.out.println(step + " threw " + e);
				continue;
			}
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println(step + " -> " + result);
			Intent started = shadowOf(activity).getNextStartedActivity();
			if (started != null) {
				System.out.println("activity started: " + started.getAction());
			}
		}

		if (context != null) {
			context.dispose();
		}
		extension.dispose();
	}
}
