/*
 * Callbacks for the appoint, UI refresh and prohibit-cancel actions on a user card.
 */
package com.main.world.circle.fragment;

public interface CircleUserCardCallback {

    void circleAppoint();

    void updateUI(CircleUserCardFragment fragment);

    void prohibitCancel();
}
