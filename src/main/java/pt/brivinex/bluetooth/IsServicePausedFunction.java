/*
 * Returns, as an ActionScript Boolean, the pause flag that PauseServiceFunction and
 * ResumeServiceFunction set and the polling service reads.
 */
package pt.brivinex.bluetooth;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

public class IsServicePausedFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {

		FREObject result = null;

		try {
			result = FREObject.newObject(InitializeFunction.servicePaused);
		}
		catch (FREWrongThreadException e) {
			
			e.printStackTrace();
			
		}

		return result;
	}

}
