/*
 * Entry point of the AIR native extension. Every context type gets a new SlotSwitcherContext, and
 * the lifecycle hooks do nothing.
 */
package pt.brivinex.slotswitcher;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * Library initialization
 */
public class SlotSwitcherExtension implements FREExtension {

	@Override
	public void dispose() {
	}

	@Override
	public void initialize() {
	}

	@Override
	public FREContext createContext(String contextType) {
		return new SlotSwitcherContext();
	}

}
