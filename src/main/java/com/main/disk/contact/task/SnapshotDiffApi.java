/*
 * Fetches a snapshot's differences by GET, sending its id, and returns the reply as a
 * YunContactListModel built with true. A failure instead becomes a model flagged false carrying
 * the state and message from the base class.
 */
package com.main.disk.contact.task;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.contact.model.YunContactListModel;
import com.oblefen.androidclient.R;

/**
 * @description 获取快照差异
 */

public class SnapshotDiffApi extends ContactApiBase<YunContactListModel> {


    public SnapshotDiffApi(Context context){
        super(context);
    }

    @Override
    protected YunContactListModel errorMessage(int state, String errorMessage) {
        return parseModel(state, errorMessage);
    }

    @Override
    protected YunContactListModel parseFailure(int state, String errorMessage) {
        return newResponse(state, errorMessage);
    }

    protected YunContactListModel parseModel(int state, String body) {
        // Built with true, like the latest-snapshot request without a keyword; the search request
        // builds its model with false.
        YunContactListModel model = new YunContactListModel(true);
        return (YunContactListModel) model.parseJson(body);
    }

    protected YunContactListModel newResponse(int state, String errorMessage) {
        YunContactListModel response = new YunContactListModel(false, state, errorMessage);
        return response;
    }

    @Override
    int getTitleRes() {
        return R.string.contact_api_snapshot_diff_contacts;
    }

    public void getDiffContacts(String id){
        store.put("id", id);
        super.request(HttpMethod.Get);
    }
}
