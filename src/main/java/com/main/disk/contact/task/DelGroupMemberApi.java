package com.main.disk.contact.task;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.utils.CommonUtils;
import com.main.disk.contact.model.ContactGroupListModel;
import com.oblefen.androidclient.R;

import java.util.List;

/**
 * @description 删除分组联系人
 */

public class DelGroupMemberApi extends ContactApiBase<ContactGroupListModel> {


    public DelGroupMemberApi(Context context){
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
        return R.string.contact_api_del_group_member;
    }

    public void deleteGroupMembers(String groupName, List<String> mids, String groupId){
        store.put("mids", CommonUtils.joinList(mids));
        // Unlike the add and move requests, a single group id is sent as it is, while all member
        // ids go out as one joined value.
        store.put("group_id", groupId);
        super.request(HttpMethod.Post);
    }
}
