package game_ks;

/** A custom-data event from the ad SDK: its id, whether it is on, and its value. */
public class SwitchBean {
    private String eventId;
    private boolean eventSwitch;
    private String eventValue;

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public boolean getEventSwitch() {
        return eventSwitch;
    }

    public void setEventSwitch(boolean eventSwitch) {
        this.eventSwitch = eventSwitch;
    }

    public String getEventValue() {
        return eventValue;
    }

    public void setEventValue(String eventValue) {
        this.eventValue = eventValue;
    }
}
