package com.main.partner.user.event;

/**
 * 设置事件
 */
public class SettingEvent {
    /**
     * Plain mutable holder with no post helper; the sender fills the fields before sending.
     */
    private boolean enabled;
    private String label;
    /**
     * Untyped, so receivers must cast it to whatever type the sender stored.
     */
    private Object payload;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Object getPayload() {
        return payload;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    /** The same flag as enabled, under the name the message events use. */
    public boolean isState() {
        return enabled;
    }

    public void setState(boolean state) {
        this.enabled = state;
    }

    /** The same flag as enabled. */
    public boolean isSuccess() {
        return enabled;
    }

    public void setSuccess(boolean success) {
        this.enabled = success;
    }

    /** The same text as label. */
    public String getMessage() {
        return label;
    }

    public void setMessage(String message) {
        this.label = message;
    }
}
