/*
 * Requests a page of one group's contacts from the web-contacts endpoint with a GET through
 * ContactApiBase, and parses the reply into a YunContactPageModel.
 */
package com.main.disk.contact.task;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.disk.contact.model.YunContactPageModel;
import com.oblefen.androidclient.R;

/**
 * 获取网盘联系人列表请求
 */
public class SnapshotWebContactsRequest extends ContactApiBase<YunContactPageModel> {

    public SnapshotWebContactsRequest(Context context) {
        super(context);
    }

    @Override
    protected YunContactPageModel errorMessage(int stateCode, String resp) {
        // Builds the page model with true and parses resp into it, ignoring the state code.
        return (YunContactPageModel) new YunContactPageModel(true).parseJson(resp);
    }

    @Override
    protected YunContactPageModel parseFailure(int stateCode, String msg) {
        return new YunContactPageModel(false, stateCode, msg);
    }

    public void requestGroupContacts(int start, long groupId, String groupUnionId) {
        store.put("start", start);
        store.put("loc", "1");
        // Only one group key is sent. A non-empty union id takes precedence, and groupId is used
        // only when the union id is null or empty; for example, (0, 42, "") sends group_id=42.
        if(!TextUtils.isEmpty(groupUnionId)){
            store.put("group_union_id", groupUnionId);
        }else {
            store.put("group_id", groupId);
        }
        super.request(HttpMethod.Get);
    }

    @Override
    int getTitleRes() {
        return R.string.contact_api_snapshot_web_contacts;
    }
}
