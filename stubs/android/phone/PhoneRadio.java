// Stand-in for the phone's Bluetooth radio, on Robolectric, whose own adapter always does as it is
// asked: here the user may refuse to have the radio turned on or off.
package phone;

import android.bluetooth.BluetoothAdapter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;

/** Registered in robolectric.properties. */
@Implements(BluetoothAdapter.class)
public class PhoneRadio extends ShadowBluetoothAdapter {

	private boolean refusing;

	/** From now on the user refuses every request to turn the radio on or off. */
	public static void refuse() {
		PhoneRadio radio = Shadow.extract(BluetoothAdapter.getDefaultAdapter());
		radio.refusing = true;
	}

	@Implementation
	@Override
	protected boolean enable() {
		return !refusing && super.enable();
	}

	@Implementation
	@Override
	protected boolean disable() {
		return !refusing && super.disable();
	}
}
