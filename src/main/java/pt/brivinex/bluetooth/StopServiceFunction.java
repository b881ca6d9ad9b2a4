/*
 * Sets the static stopService flag on StartServiceFunction and returns null to the AIR caller.
 */
package pt.brivinex.bluetooth;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class StopServiceFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		StartServiceFunction.stopService = true;
		return null;
	}

}
