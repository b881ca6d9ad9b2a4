/*
 * Opens the system Bluetooth settings screen from the context's activity and returns at once,
 * without waiting for the user.
 */
package pt.brivinex.bluetooth;

import android.content.Intent;
import android.provider.Settings;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class ShowSettingsFunction implements FREFunction
{
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		Intent intentBluetooth = new Intent();
		intentBluetooth.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
		context.getActivity().startActivity(intentBluetooth);
		
		return null;
	}
}
