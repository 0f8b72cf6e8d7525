/*
 * Holds a visible flag that the constructor sets through setVisible and that stays mutable
 * afterwards.
 */
package com.main.world.circle.event;

public class VisibilityEvent {

    private boolean visible;

    public VisibilityEvent(boolean visible) {
        setVisible(visible);
    }

    public boolean getVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible=visible;
    }
}
