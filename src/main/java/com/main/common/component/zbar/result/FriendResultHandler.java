/*
 * Handles card-exchange links by reading the uid query parameter and opening FriendDetailsActivity
 * for that user.
 */
package com.main.common.component.zbar.result;

import android.app.Activity;
import android.text.TextUtils;

import com.main.common.utils.CommonUtils;
import com.main.partner.user.user.activity.FriendDetailsActivity;

public class FriendResultHandler extends ResultHandler {

    public FriendResultHandler(Activity activity, String rawResult) {
        super(activity, rawResult);
    }

    @Override
    public void handleResult() {
        String result = getResult();
        if (TextUtils.isEmpty(result)) {
            return;
        }
        String uid = CommonUtils.getUrlParam(result, "uid");
        // With no uid in the link, nothing happens and the scanner stays open.
        if (!TextUtils.isEmpty(uid)) {
            FriendDetailsActivity.launch(getActivity(), uid);
        }
    }

}
