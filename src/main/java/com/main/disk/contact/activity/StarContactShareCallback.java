/*
 * Reports the end of a contact share back to the star list activity by closing its progress
 * dialog. A failure shows a message, and a success reloads the list.
 */
package com.main.disk.contact.activity;

import android.text.TextUtils;

import com.main.common.utils.ToastUtils;
import com.main.disk.contacts.share.ShareCallback;

class StarContactShareCallback implements ShareCallback {
    final YunStarGroupListActivity activity;

    StarContactShareCallback(YunStarGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUploadFinished() {
        activity.dismissProgress();
        // Clears the busy flag that shareContacts set before the upload started.
        activity.isOperating = false;
    }

    @Override
    public void onUploadResult(String msg) {
        activity.dismissProgress();
        // A non-empty message means the upload failed and is shown as is. An empty or null message
        // counts as success.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(activity, msg, 2);
        } else {
            //分享成功
            activity.reloadList();
        }
    }
}
