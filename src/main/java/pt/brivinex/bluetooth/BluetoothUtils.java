package pt.brivinex.bluetooth;

import android.bluetooth.BluetoothDevice;

/**
 * Device lookup and hex conversions shared by the connect, sendData and startService functions.
 */
public class BluetoothUtils {

	private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

	// ---------------------------------------------------------------------------------------------
	// PUBLIC METHODS
	// ---------------------------------------------------------------------------------------------

	// the bonded device with this name, or null. Needs initialize first.
	public static BluetoothDevice getPairedDeviceByName(String deviceName) {

		for (BluetoothDevice device : InitializeFunction.bluetoothAdapter.getBondedDevices()) {
			if (deviceName != null && deviceName.equals(device.getName())) {
				return device;
			}
		}

		return null;
	}

	// each two hex digits become one byte
	public static byte[] hexStringToByteArray(String data) {

		byte[] bytes = new byte[data.length() / 2];

		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) ((Character.digit(data.charAt(2 * i), 16) << 4) + Character.digit(data.charAt(2 * i + 1), 16));
		}

		return bytes;
	}

	// each byte becomes two upper-case hex digits, with no separator
	public static String bytesToHex(byte[] bytes) {

		char[] hex = new char[bytes.length * 2];

		for (int i = 0; i < bytes.length; i++) {
			hex[2 * i] = HEX_DIGITS[(bytes[i] & 0xFF) >>> 4];
			hex[2 * i + 1] = HEX_DIGITS[bytes[i] & 0x0F];
		}

		return new String(hex);
	}

	// ===============================================================================================================================
}
