package com.main.disk.contact.task;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.utils.CommonUtils;
import com.main.disk.contact.model.ContactGroupListModel;
import com.oblefen.androidclient.R;

import java.util.List;

/**
 * @description 移动组成员
 */

public class MoveGroupMemberApi extends ContactApiBase<ContactGroupListModel> {


    public MoveGroupMemberApi(Context context){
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
        return R.string.contact_api_move_group_member;
    }

    public void moveGroupMembers(List<String> mids, List<String> newGroupIds){
        store.put("mids", CommonUtils.joinList(mids));
        // Sends the same mids and group_id keys as AddGroupMemberApi; only the URL resource
        // differs between the two requests.
        store.put("group_id", CommonUtils.joinList(newGroupIds));
        super.request(HttpMethod.Post);
    }
}
