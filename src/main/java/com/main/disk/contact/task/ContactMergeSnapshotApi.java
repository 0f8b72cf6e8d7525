/*
 * Posts the contact-merge snapshot request through BaseContactApi, using the
 * contact_api_snapshot_contact_merge resource as its endpoint, and parses the response body as a
 * MergedCountResult.
 */
package com.main.disk.contact.task;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.contact.model.ContactBaseModel;
import com.main.disk.contact.model.MergedCountResult;
import com.oblefen.androidclient.R;

public class ContactMergeSnapshotApi extends BaseContactApi {
    public ContactMergeSnapshotApi(Context context) {
        super(context);
    }

    @Override
    ContactBaseModel parseBody(String body) {
        return parseSnapshot(body);
    }

    @Override
    int getApiUrlRes() {
        return R.string.contact_api_snapshot_contact_merge;
    }

    MergedCountResult parseSnapshot(String body) {
        return (MergedCountResult) new MergedCountResult().parseJson(body);
    }

    /**
     * execute performs the POST, and the returned model is cast to MergedCountResult, which is the
     * type parseBody produces.
     */
    public MergedCountResult requestSnapshot() {
        return (MergedCountResult) execute(HttpMethod.Post);
    }
}
