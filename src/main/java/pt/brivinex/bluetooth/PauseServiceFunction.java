/*
 * Sets the shared pause flag, so the polling service skips its rounds but keeps its thread
 * running.
 */
package pt.brivinex.bluetooth;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class PauseServiceFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {

		InitializeFunction.servicePaused = true;
		
		return null;
	}

}
