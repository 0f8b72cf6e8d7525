/*
 * Adds contacts to groups by POST, sending both member ids and group ids as joined lists, and
 * returns the reply as a ContactGroupListModel. The two hooks either parse a reply string as JSON
 * into a new model or turn a failure state and message into a model flagged false.
 */
package com.main.disk.contact.task;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.utils.CommonUtils;
import com.main.disk.contact.model.ContactGroupListModel;
import com.oblefen.androidclient.R;

import java.util.List;

public class AddGroupMemberApi extends ContactApiBase<ContactGroupListModel> {


    public AddGroupMemberApi(Context context){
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
        return R.string.contact_api_add_group_member;
    }

    public void addGroupMembers(List<String> mids, List<String> groupIds){
        // Each list is joined by CommonUtils.joinList into a single value, so several members and
        // several groups travel in one request.
        store.put("mids", CommonUtils.joinList(mids));
        store.put("group_id", CommonUtils.joinList(groupIds));
        super.request(HttpMethod.Post);
    }
}
