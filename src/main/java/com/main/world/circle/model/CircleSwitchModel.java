/*
 * Describes one switchable circle entry: whether it is enabled, a count, an unread flag, its
 * position and a title, each set through its own setter. It implements RxResult and its isRxError
 * always returns false, so it always passes as a successful result to code that checks that
 * method.
 */
package com.main.world.circle.model;

import java.io.Serializable;

import com.main.common.component.base.RxResult;

/**
 * @Title: CircleSwitchModel
 * @Package com.main.world.circle.model
 */
public class CircleSwitchModel implements RxResult, Serializable {
    private boolean enabled;
    private int count;
    private boolean unread;
    private int position;
    private String title;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean hasUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public boolean isRxError() {
        return false;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
