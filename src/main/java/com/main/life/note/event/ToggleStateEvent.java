/*
 * Holds two independent booleans, primary and secondary, which the constructor sets through the
 * setters and which stay changeable afterwards. Unlike the other events here, it has no static
 * post helper and never touches an event bus itself.
 */
package com.main.life.note.event;

public class ToggleStateEvent {
    private boolean primary;
    private boolean secondary;

    public ToggleStateEvent(boolean primary, boolean secondary) {
        setPrimary(primary);
        setSecondary(secondary);
    }

    public boolean isPrimary() {
        return primary;
    }

    public void setPrimary(boolean primary) {
        this.primary = primary;
    }

    public boolean isSecondary() {
        return secondary;
    }

    public void setSecondary(boolean secondary) {
        this.secondary = secondary;
    }

}
