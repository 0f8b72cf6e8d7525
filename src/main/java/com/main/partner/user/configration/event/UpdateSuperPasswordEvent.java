package com.main.partner.user.configration.event;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * The answer of an update of the super (safe) password: whether it went through, and the server's
 * message.
 */
public class UpdateSuperPasswordEvent {
    public boolean state;
    public String message;

    /**
     * Reads state (true or 1) and message from the reply; a reply that can't be read gives state
     * false with the parse error as message.
     */
    public static UpdateSuperPasswordEvent parse(String result) {
        UpdateSuperPasswordEvent event = new UpdateSuperPasswordEvent();
        try {
            JSONObject json = new JSONObject(result);
            event.state = json.optBoolean("state") || json.optInt("state") == 1;
            event.message = json.optString("message");
        } catch (Exception e) {
            event.state = false;
            event.message = e.getMessage();
        }
        return event;
    }

    public void post() {
        EventBus.getDefault().post(this);
    }
}
