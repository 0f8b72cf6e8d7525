/*
 * View callbacks for a switch: its new state together with whether the change succeeded, and
 * loading progress.
 */
package com.main.partner.settings.devices;

import com.main.common.component.base.MVP.MvpView;

public interface BigScreenSwitchView extends MvpView {
    void setSwitchState(boolean isOpen, boolean isSuccess);

    void setLoading(boolean loadFinished);
}
