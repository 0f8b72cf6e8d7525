/*
 * Switches the smart album mode by action type, reports through a SwitchListener, and needs
 * release() to end pending work.
 */
package com.main.disk.smartalbum.contract;

import android.content.Context;

import com.main.disk.photo.fragment.PhotoUploadBarFragment;
import com.main.disk.smartalbum.action.SwitchListener;

public interface SmartAlbumSwitchContract {
    void switchMode(Context context, int actionType, PhotoUploadBarFragment uploadBar);

    void setSwitchListener(SwitchListener listener);

    void release();
}
