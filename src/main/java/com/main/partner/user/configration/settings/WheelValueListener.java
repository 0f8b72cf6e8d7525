package com.main.partner.user.configration.settings;

import com.main.partner.user.configration.view.WheelView;

/**
 * Receives the wheel with its previous and new int values.
 */
public interface WheelValueListener {
    void onValueChanged(WheelView wheel, int oldValue, int newValue);
}
