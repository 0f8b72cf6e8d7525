package com.main.disk.contact.task;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.contact.model.ContactGroupListModel;
import com.oblefen.androidclient.R;

/**
 * @description 删除分组
 */

public class DeleteGroupApi extends ContactApiBase<ContactGroupListModel> {


    public DeleteGroupApi(Context context){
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
        return (ContactGroupListModel) model.parseJson(body);
    }

    protected ContactGroupListModel newResponse(int state, String errorMessage) {
        ContactGroupListModel response = new ContactGroupListModel(false, state, errorMessage);
        return response;
    }

    @Override
    int getTitleRes() {
        return R.string.contact_api_delete_group;
    }

    public void deleteGroup(String deviceId, String mid){
        store.put("sid", deviceId);
        // The second argument, named mid, is the value sent as group_id.
        store.put("group_id", mid);
        super.request(HttpMethod.Post);
    }
}
