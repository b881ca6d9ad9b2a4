/*
 * Clears the shared pause flag, so the polling service reconnects and sends again at its next
 * round.
 */
package pt.brivinex.bluetooth;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class ResumeServiceFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {

		InitializeFunction.servicePaused = false;
		
		return null;
	}

}
