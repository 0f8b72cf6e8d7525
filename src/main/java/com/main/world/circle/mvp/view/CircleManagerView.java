/*
 * Result callbacks for circle manager operations: fetching managers, deleting, setting, setting
 * powers and fetching permissions. It has only finish callbacks and none for errors, plus the host
 * activity.
 */
package com.main.world.circle.mvp.view;

import android.app.Activity;

import com.main.world.circle.model.ContactGroupList;
import com.main.world.circle.model.CirclePermissionModel;
import com.main.world.message.model.MessageBase;

public interface CircleManagerView {

    Activity getActivity();

    void onGetManagerFinish(ContactGroupList contactGroupList);

    void onDelManagerFinish(MessageBase messageBase);

    void onSetManagerFinish(MessageBase messageBase);

    void onSetManagerPowersFinish(MessageBase messageBase);

    void onGetPermissionFinish(CirclePermissionModel permissionModel);
}
