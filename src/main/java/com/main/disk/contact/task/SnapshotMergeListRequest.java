/*
 * Fetches the merged snapshot list with a GET and parses the body into a MergedCountResult.
 */
package com.main.disk.contact.task;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.contact.model.ContactBaseModel;
import com.main.disk.contact.model.MergedCountResult;
import com.oblefen.androidclient.R;

/**
 * 获取合并快照列表
 */
public class SnapshotMergeListRequest extends BaseContactApi {

    public SnapshotMergeListRequest(Context context) {
        super(context);
    }

    @Override
    ContactBaseModel parseBody(String body) {
        return parseResult(body);
    }

    MergedCountResult parseResult(String body) {
        // parseBody returns this type, which fetch relies on for its cast.
        return (MergedCountResult) new MergedCountResult().parseJson(body);
    }

    public MergedCountResult fetch() {
        // No parameters are added before the GET.
        return (MergedCountResult) super.execute(HttpMethod.Get);
    }

    @Override
    int getApiUrlRes() {
        return R.string.contact_api_snapshot_get_merge_list;
    }
}
