/*
 * Requests the difference for one snapshot relative to a given version with a GET, and parses the
 * reply into a ContactMemberDiff.
 */
package com.main.disk.contact.task;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.contact.model.ContactBaseModel;
import com.main.disk.contact.model.ContactMemberDiff;
import com.oblefen.androidclient.R;

/**
 * 获取快照差异请求
 */
public class SnapshotDiffRequest extends BaseContactApi {

    public SnapshotDiffRequest(Context context) {
        super(context);
    }

    @Override
    ContactBaseModel parseBody(String body) {
        return parseResult(body);
    }

    ContactMemberDiff parseResult(String body) {
        // parseBody returns this model, so the cast in fetchDiff holds.
        return (ContactMemberDiff) new ContactMemberDiff().parseJson(body);
    }

    public ContactMemberDiff fetchDiff(int snapshotId, long version) {
        params.put("id", snapshotId);
        // The version is sent as the upt parameter next to the snapshot id, and both are set on
        // each fetchDiff call.
        params.put("upt", version);
        return (ContactMemberDiff) super.execute(HttpMethod.Get);
    }

    @Override
    int getApiUrlRes() {
        return R.string.contact_api_snapshot_get_diff;
    }
}
