/*
 * Saves a group with a POST to "/home/editgroup", sending a type, a group name and, when given, a
 * group id. The reply is parsed as a plain BaseRxModel, and a failure gives one with state false,
 * the code and the message.
 */
package com.main.disk.contacts.api;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.BaseRxModel;
import com.main.common.component.base.HttpMethod;

/**
 * 分组保存
 */
public class HomeCardSaveRequest extends ContactVcardRequest<BaseRxModel> {

    public HomeCardSaveRequest(Context context, int type, String groupName, String bcardGroupId) {
        super(context);
        store.put("type", type);
        //保存的分组名
        store.put("group_name", groupName);

        // A null or empty id leaves bcard_group_id out of the request entirely.
        if (!TextUtils.isEmpty(bcardGroupId)) {
            //保存的分组id
            store.put("bcard_group_id", bcardGroupId);
        }
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    protected BaseRxModel errorMessage(int code, String json) {
        return new BaseRxModel().parseJson(json);
    }

    @Override
    protected BaseRxModel parseFailure(int code, String msg) {
        return new BaseRxModel(false, code, msg);
    }

    @Override
    public String getApiPath() {
        return "/home/editgroup";
    }
}
