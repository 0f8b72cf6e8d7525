/*
 * Creates a contact group by POST and turns the reply into a ContactGroupListModel. addGroup puts
 * sid and name into the inherited store and then calls request. The overridden hooks then produce
 * the result in one of two ways: reply text is parsed as JSON into a new model, or a failure
 * becomes a model flagged false holding the state and message.
 */
package com.main.disk.contact.task;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.contact.model.ContactGroupListModel;
import com.oblefen.androidclient.R;

/**
 * @description 新建分组
 */

public class AddGroupApi extends ContactApiBase<ContactGroupListModel> {


    public AddGroupApi(Context context){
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
        // The cast holds only if parseJson returns a ContactGroupListModel; the state argument is
        // not used, so only the text decides the content.
        return (ContactGroupListModel) model.parseJson(body);
    }

    protected ContactGroupListModel newResponse(int state, String errorMessage) {
        ContactGroupListModel response = new ContactGroupListModel(false, state, errorMessage);
        return response;
    }

    @Override
    int getTitleRes() {
        return R.string.contact_api_add_group;
    }

    public void addGroup(String deviceID, String name){
        store.put("sid", deviceID);
        store.put("name", name);
        super.request(HttpMethod.Post);
    }
}
