package com.oblefen.androidclient.settings.mvp.presenter.impl;

import android.content.Context;

import com.main.common.component.base.MVP.Presenter;
import com.main.partner.user.gesturelock.GestureLockPrefs;
import com.oblefen.androidclient.settings.mvp.view.LockView;

/**
 * Reads and writes the app-lock settings (pattern set, trace hidden) for {@link LockView}.
 */
public class LockPresenter extends Presenter {

    public void loadHideLineState() {
        LockView view = getPresenterAs();
        if (view != null) {
            view.setHideLineChecked(GestureLockPrefs.isHideLockLine(getAppContext()));
        }
    }

    /** The lock is on while a pattern is stored. */
    public void loadGestureState() {
        LockView view = getPresenterAs();
        if (view != null) {
            boolean hasPattern = GestureLockPrefs.hasPattern(getAppContext());
            view.updateGestureState(hasPattern, hasPattern);
        }
    }

    public void setLockLineVisible(boolean visible) {
        Context context = getAppContext();
        GestureLockPrefs.setHideLockLine(context, !visible);
    }
}
