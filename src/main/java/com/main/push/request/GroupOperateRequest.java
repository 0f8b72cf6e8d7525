/*
 * Sends one of four group operations chosen by an integer: 0 add, 1 rename, 2 delete, any other
 * value sort. A non-empty name, non-zero id and non-empty sort string go into the request store;
 * empty or zero values are left out. The type, id and name are copied onto the parsed result, so
 * whoever receives it knows which operation and group it answers.
 */
package com.main.push.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.push.model.GroupPhraseResult;
import com.main.world.message.request.StringResolver;
import com.oblefen.androidclient.R;

/**
 * 分组操作
 */
public class GroupOperateRequest extends StringResolver<GroupPhraseResult> {

    private int groupId, operateType;
    private String groupName;

    public GroupOperateRequest(Context context, int operate, int groupId, String groupName, String sortGroup) {
        super(context);
        if (!TextUtils.isEmpty(groupName)) {
            store.put("group_name", groupName);
        }
        // An id of 0 means no group: it is neither sent nor stored, so groupId stays 0.
        if (groupId != 0) {
            store.put("group_id", groupId);
            this.groupId = groupId;
        }
        if (!TextUtils.isEmpty(sortGroup)) {
            store.put("sorted_group", sortGroup);
        }

        operateType = operate;
        this.groupName = groupName;
    }

    @Override
    protected GroupPhraseResult errorMessage(int statusCode, String response) {
        GroupPhraseResult groupPhraseResult = (GroupPhraseResult) new GroupPhraseResult().parseJson(response);
        // For add (type 0) the result keeps the group id parsed from the response; every other
        // type overwrites it with the id that was sent.
        if (operateType != 0) {
            groupPhraseResult.setGroupId(groupId);
        }
        groupPhraseResult.setOperateType(operateType);
        groupPhraseResult.setGroupName(groupName);
        return groupPhraseResult;
    }

    @Override
    protected GroupPhraseResult parseFailure(int statusCode, String msg) {
        GroupPhraseResult groupPhraseResult = new GroupPhraseResult();
        groupPhraseResult.setMessage(msg);
        groupPhraseResult.setState(false);
        groupPhraseResult.setErrorCode(statusCode);
        return groupPhraseResult;
    }

    @Override
    public String getBaseUrl() {
        if (operateType == 0) {
            return getFullString(R.string.api_add_group);
        }
        if (operateType == 1) {
            return getFullString(R.string.api_rename_group);
        }
        if (operateType == 2) {
            return getFullString(R.string.api_delete_group);
        }
        // Every type besides 0, 1 and 2 falls through to sort, e.g. 3 or -1.
        return getFullString(R.string.api_sort_group);
    }

}
