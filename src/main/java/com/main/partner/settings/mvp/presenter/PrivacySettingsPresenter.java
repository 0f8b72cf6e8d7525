/*
 * Stores and reads gesture-lock settings through GestureLockPrefs and pushes them to a
 * BigScreenSwitchView.
 */
package com.main.partner.settings.mvp.presenter;

import com.main.common.component.base.MVP.Presenter;
import com.main.partner.settings.devices.BigScreenSwitchView;
import com.main.partner.user.gesturelock.GestureLockPrefs;

public class PrivacySettingsPresenter extends Presenter {

    public void setSwitchEnabled(boolean enabled){
        GestureLockPrefs.setHideLockLine(getAppContext(), enabled);
    }

    public void updateSwitchState(){
        BigScreenSwitchView view = (BigScreenSwitchView)getPresenterAs();
        // The loading flag is the inverse of the stored hide-lock-line setting: when that setting
        // is true, loading is false.
        view.setLoading(!GestureLockPrefs.isHideLockLine(getAppContext()));
    }

    public void restoreSwitchState(){
        BigScreenSwitchView view = (BigScreenSwitchView)getPresenterAs();
        // The switch shows whether a pattern is saved, and the second argument is always passed as
        // false.
        view.setSwitchState(GestureLockPrefs.hasPattern(getAppContext()), false);
    }
}
