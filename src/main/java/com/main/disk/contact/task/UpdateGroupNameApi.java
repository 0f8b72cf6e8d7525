/*
 * Renames a contact group by POST, sending the device id, the group id and the new name, and
 * returns the reply as a ContactGroupListModel. The hooks parse reply text as JSON into a new
 * model, or build a model flagged false from the failure state and message.
 */
package com.main.disk.contact.task;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.contact.model.ContactGroupListModel;
import com.oblefen.androidclient.R;

/**
 * @description 修改分组名称
 */

public class UpdateGroupNameApi extends ContactApiBase<ContactGroupListModel> {


    public UpdateGroupNameApi(Context context){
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
        return R.string.contact_api_update_group_name;
    }

    public void updateGroupName(String deviceId, String groupId, String name){
        store.put("sid", deviceId);
        store.put("group_id", groupId);
        // Adds group_id to the sid and name keys that AddGroupApi sends.
        store.put("name", name);
        super.request(HttpMethod.Post);
    }
}
