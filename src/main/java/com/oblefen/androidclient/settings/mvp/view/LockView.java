package com.oblefen.androidclient.settings.mvp.view;

import com.main.common.component.base.MVP.MvpView;

/**
 * The app-lock settings screen as its presenter sees it.
 */
public interface LockView extends MvpView {

    /** Checked means the pattern's trace is hidden while drawing. */
    void setHideLineChecked(boolean status);

    void updateGestureState(boolean enabled, boolean hasPassword);
}
