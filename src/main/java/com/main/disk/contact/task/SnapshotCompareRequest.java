/*
 * Sends a GET to the snapshot-compare endpoint for the snapshot whose id is given, and parses the
 * reply into a CloudCountResult.
 */
package com.main.disk.contact.task;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.contact.model.CloudCountResult;
import com.main.disk.contact.model.ContactBaseModel;
import com.oblefen.androidclient.R;

/**
 * 快照对比请求
 */
public class SnapshotCompareRequest extends BaseContactApi {

    public SnapshotCompareRequest(Context context) {
        super(context);
    }

    @Override
    ContactBaseModel parseBody(String body) {
        return parseResult(body);
    }

    CloudCountResult parseResult(String body) {
        // Returning this typed model is what lets compareSnapshot cast the base result.
        return (CloudCountResult) new CloudCountResult().parseJson(body);
    }

    public CloudCountResult compareSnapshot(int snapshotId) {
        // The id is only added when compareSnapshot runs, so the request carries no id until then.
        params.put("id", snapshotId);
        return (CloudCountResult) super.execute(HttpMethod.Get);
    }

    @Override
    int getApiUrlRes() {
        return R.string.contact_api_snapshot_compare;
    }
}
