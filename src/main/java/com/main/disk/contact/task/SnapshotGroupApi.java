/*
 * Fetches the group list of the contact snapshot by GET, without parameters of its own, and
 * returns a ContactGroupListModel. The hooks parse reply text as JSON into a new model or, on
 * failure, build a model flagged false with the state and message.
 */
package com.main.disk.contact.task;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.contact.model.ContactGroupListModel;
import com.oblefen.androidclient.R;

/**
 * @description 获取组列表
 */

public class SnapshotGroupApi extends ContactApiBase<ContactGroupListModel> {

    public SnapshotGroupApi(Context context){
        super(context);
    }

    @Override
    protected ContactGroupListModel errorMessage(int state, String errorMessage) {
        return parseModel(state, errorMessage);
    }

    @Override
    protected ContactGroupListModel parseFailure(int state, String errorMessage) {
        return newResponse(state, errorMessage);
    }

    protected ContactGroupListModel parseModel(int state, String body) {
        ContactGroupListModel model = new ContactGroupListModel();
        // Uses the same model type as the group edit requests, so listing and group edits are read
        // by the same parseJson.
        return (ContactGroupListModel) model.parseJson(body);
    }

    protected ContactGroupListModel newResponse(int state, String errorMessage) {
        ContactGroupListModel response = new ContactGroupListModel(false, state, errorMessage);
        return response;
    }

    @Override
    int getTitleRes() {
        return R.string.contact_api_snapshot_get_group;
    }

    public void getSnapshotGroup(){
        super.request(HttpMethod.Get);
    }
}
