package pt.brivinex.slotswitcher;

/**
 * Static values of the events dispatched by the library
 */
public class SlotSwitcherEvent {

    // Slot Switched
    public static final String SLOT_SWITCH_FINISHED = "SLOT_SWITCH_FINISHED";

}
