/*
 * Moves snapshots to the recycle bin by POST, sending their ids joined into one sid value, and
 * returns a ContactDataModel. The hooks parse reply text as JSON into a new model or, on failure,
 * build a model flagged false with the state and message.
 */
package com.main.disk.contact.task;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.utils.CommonUtils;
import com.main.disk.contact.model.ContactDataModel;
import com.oblefen.androidclient.R;

import java.util.List;

/**
 * @description 删除快照到回收站
 */

public class SoftDeleteSnapshotApi extends ContactApiBase<ContactDataModel> {

    public SoftDeleteSnapshotApi(Context context){
        super(context);
    }

    @Override
    protected ContactDataModel errorMessage(int state, String errorMessage) {
        return parseModel(state, errorMessage);
    }

    @Override
    protected ContactDataModel parseFailure(int state, String errorMessage) {
        return newResponse(state, errorMessage);
    }

    protected ContactDataModel parseModel(int state, String body) {
        ContactDataModel model = new ContactDataModel();
        return (ContactDataModel) model.parseJson(body);
    }

    protected ContactDataModel newResponse(int state, String errorMessage) {
        ContactDataModel response = new ContactDataModel(false, state, errorMessage);
        return response;
    }

    @Override
    int getTitleRes() {
        return R.string.contact_api_del_snapshot_soft;
    }

    public void softDeleteSnapshot(List<String>ids){
        // Uses the same joined sid key as the hard delete and undo requests; the URL resource
        // decides which action runs.
        store.put("sid", CommonUtils.joinList(ids));
        super.request(HttpMethod.Post);
    }
}
