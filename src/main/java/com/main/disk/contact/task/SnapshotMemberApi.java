/*
 * Fetches one contact from the snapshot by GET, sending its id, and returns a
 * YunContactDetailModel. Reply text passed to errorMessage is parsed as JSON into a new model;
 * parseFailure instead builds a model flagged false from the state and message.
 */
package com.main.disk.contact.task;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.contact.model.YunContactDetailModel;
import com.oblefen.androidclient.R;

/**
 * @description 查看一条联系人
 */

public class SnapshotMemberApi extends ContactApiBase<YunContactDetailModel> {

    public SnapshotMemberApi(Context context){
        super(context);
    }

    @Override
    protected YunContactDetailModel errorMessage(int state, String errorMessage) {
        return parseModel(state, errorMessage);
    }

    @Override
    protected YunContactDetailModel parseFailure(int state, String errorMessage) {
        return newResponse(state, errorMessage);
    }

    protected YunContactDetailModel parseModel(int state, String body) {
        YunContactDetailModel model = new YunContactDetailModel();
        return (YunContactDetailModel) model.parseJson(body);
    }

    protected YunContactDetailModel newResponse(int state, String errorMessage) {
        YunContactDetailModel response = new YunContactDetailModel(false, state, errorMessage);
        return response;
    }

    @Override
    int getTitleRes() {
        return R.string.contact_api_snapshot_get_one_member;
    }

    public void getMember(String id) {
        // The id goes under the same id key the diff request uses, with each call putting its own
        // value.
        store.put("id", id);
        super.request(HttpMethod.Get);
    }
}
