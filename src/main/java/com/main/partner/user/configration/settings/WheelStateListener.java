/*
 * Callbacks fired when a WheelView starts and finishes scrolling.
 */
package com.main.partner.user.configration.settings;

import com.main.partner.user.configration.view.WheelView;

public interface WheelStateListener {
    void onScrollStarted(WheelView wheel);
    void onScrollFinished(WheelView wheel);
}
