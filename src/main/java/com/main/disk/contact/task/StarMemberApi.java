/*
 * Marks contacts as starred by POST, sending their ids joined into one member_id value, and
 * returns the reply as a ContactGroupListModel. The overridden hooks turn reply text into a model
 * by JSON parsing, or turn a failure into a model flagged false with the state and message.
 */
package com.main.disk.contact.task;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.utils.CommonUtils;
import com.main.disk.contact.model.ContactGroupListModel;
import com.oblefen.androidclient.R;

import java.util.List;

/**
 * @description 设置星标成员
 */

public class StarMemberApi extends ContactApiBase<ContactGroupListModel> {

    public StarMemberApi(Context context){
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
        return R.string.contact_api_star_member;
    }

    public void starMembers(List<String> ids){
        // An empty list still sends member_id, holding whatever joinList gives for no items.
        store.put("member_id", CommonUtils.joinList(ids));
        super.request(HttpMethod.Post);
    }
}
