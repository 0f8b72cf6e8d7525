/*
 * Callback that is handed a GroupPickerItem once a presenter is ready.
 */
package com.main.world.circle.fragment;

import com.main.world.circle.mvp.model.GroupPickerItem;

public interface PresenterReadyListener {
    void onPresenterReady(GroupPickerItem item);

}
