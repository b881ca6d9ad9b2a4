/*
 * Builds a fresh map on every getFunctions call, tying the four names ActionScript calls to new
 * function objects. dispose is empty, so the context keeps no state of its own between calls.
 */
package pt.brivinex.slotswitcher;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps the names the ActionScript side calls to the native functions
 */
public class SlotSwitcherContext extends FREContext {

	@Override
	public void dispose() {
	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		functionMap.put("initialize", new InitializeFunction());
		functionMap.put("switchUserSlot", new SwitchUserSlotFunction());
		functionMap.put("switchDedicatedDataSlot", new SwitchDedicatedDataSlotFunction());
		functionMap.put("switchDedicatedNetworkSlot", new SwitchDedicatedNetworkSlotFunction());
		return functionMap;
	}

}
