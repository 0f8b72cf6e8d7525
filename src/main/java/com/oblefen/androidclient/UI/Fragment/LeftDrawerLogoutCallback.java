/*
 * Receives the logout progress and completion calls that LogoutUtils makes for the drawer's
 * logout, reading the fragment's progress dialog to decide whether to show it. On completion it
 * dismisses the dialog and, if the fragment is still attached, stops push, opens the login screen
 * and finishes the host activity.
 */
package com.oblefen.androidclient.UI.Fragment;

import com.oblefen.androidclient.UI.LoginActivity;
import com.oblefen.androidclient.utils.ActivityUtils;
import com.oblefen.androidclient.utils.LogoutCallback;
import com.melverel.push.PushHelper;

class LeftDrawerLogoutCallback implements LogoutCallback {
    final  LeftDrawerFragment fragment;

    LeftDrawerLogoutCallback(LeftDrawerFragment fragment) {
    	this.fragment = fragment;
    }

    @Override
    public boolean tryShowProgress() {
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            return false;
        }

        fragment.showProgress();
        return true;
    }

    @Override
    public void onLogoutFinished() {
        fragment.dismissProgress();
        // getActivity is null once the fragment is detached; then only the dialog is dismissed and
        // no navigation happens.
        if (fragment.getActivity() != null) {
            PushHelper.getInstance().stopPush();
            ActivityUtils.startActivity(fragment.getActivity(), LoginActivity.class);
            fragment.getActivity().finish();
        }
    }
}
