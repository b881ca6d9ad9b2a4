/*
 * Stores the AIR extension context in a static field and tells the AIR caller whether the
 * com.lge.svreceiver package is installed. NetConnectReceiver later uses that stored context to
 * send events to AIR, so this call must come first.
 */
package pt.brivinex.slotswitcher;

import android.content.Context;
import android.content.pm.PackageManager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * Native call to initialize the library
 */
public class InitializeFunction implements FREFunction {

    /**
     * Null until call runs; it is then shared by every class that dispatches events.
     */
    public static FREContext context;

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        FREObject returnValue = null;
        // Stored before the package check, so the context is kept even if the check throws.
        InitializeFunction.context = context;

        try {
            boolean lgSwitchAvailable = isPackageInstalled("com.lge.svreceiver", context.getActivity().getApplicationContext());
            returnValue = FREObject.newObject(lgSwitchAvailable);
        } catch (Exception e) {
            // Any failure, such as a missing activity, answers false; if even that fails, null is
            // returned.
            try {
                returnValue = FREObject.newObject(false);
            } catch (Exception ex) {
            }
        }

        return returnValue;
    }

    private boolean isPackageInstalled(String packagename, Context context) {
        PackageManager packageManager = context.getPackageManager();
        boolean installed = false;
        try {
            // Throws NameNotFoundException when the package is absent, which leaves installed
            // false.
            packageManager.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

}
