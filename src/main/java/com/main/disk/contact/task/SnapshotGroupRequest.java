/*
 * Requests a snapshot with the group and diff flags set, through ContactApiBase. It turns the
 * parsed ContactSyncResponse into a ContactLocalSyncModel with ContactUtils.buildContactChangeSet.
 */
package com.main.disk.contact.task;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.disk.contact.codec.ContactUtils;
import com.main.disk.contact.model.ContactLocalSyncModel;
import com.main.disk.contact.model.ContactSyncResponse;
import com.oblefen.androidclient.R;

/**
 * 获取分组信息请求
 */
public class SnapshotGroupRequest extends ContactApiBase<ContactLocalSyncModel> {

    public SnapshotGroupRequest(Context context) {
        super(context);
    }

    @Override
    protected ContactLocalSyncModel errorMessage(int stateCode, String resp) {
        // The response is first parsed as a ContactSyncResponse and then converted into a change
        // set, and the state code is not used.
        ContactSyncResponse response = (ContactSyncResponse) new ContactSyncResponse().parseJson(resp);
        return ContactUtils.buildContactChangeSet(response);
    }

    @Override
    protected ContactLocalSyncModel parseFailure(int stateCode, String msg) {
        // Failures carry the state code and message in a false-state model.
        return new ContactLocalSyncModel(false, stateCode, msg);
    }

    public void requestOne(String snapshotId) {
        // Without a snapshot id, only the group and diff flags are sent.
        if (!TextUtils.isEmpty(snapshotId)) {
            store.put("id", snapshotId);
        }
        store.put("group", 1);
        store.put("diff", 1);
        super.request(HttpMethod.Get);
    }

    @Override
    int getTitleRes() {
        // Uses the same endpoint resource as SnapshotGetOneRequest.
        return R.string.contact_api_snapshot_get_one;
    }

}
