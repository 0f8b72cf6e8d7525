/*
 * Requests a page of contacts from the star-member list endpoint through ContactApiBase. It marks
 * every parsed contact as a favourite before returning the page model.
 */
package com.main.disk.contact.task;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.contact.model.YunContactModel;
import com.main.disk.contact.model.YunContactPageModel;
import com.oblefen.androidclient.R;

import java.util.List;

/**
 * 获取通讯录好友列表请求
 */
public class StarMemberListRequest extends ContactApiBase<YunContactPageModel> {

    public StarMemberListRequest(Context context) {
        super(context);
    }

    @Override
    protected YunContactPageModel errorMessage(int stateCode, String resp) {
        YunContactPageModel result = (YunContactPageModel) new YunContactPageModel(true).parseJson(resp);
        List<YunContactModel> contacts = result.getContacts();
        // A null or empty contact list is returned as parsed, with nothing flagged.
        if (contacts != null && contacts.size() > 0) {
            for (YunContactModel contact : contacts) {
                contact.setFavour(true);
            }
        }
        return result;
    }

    @Override
    protected YunContactPageModel parseFailure(int stateCode, String msg) {
        return new YunContactPageModel(false, stateCode, msg);
    }

    /**
     * Sends no limit parameter, unlike requestRange.
     */
    public void requestFrom(int start) {
        store.put("start", start);
        store.put("loc", "1");
        super.request(HttpMethod.Get);
    }

    /**
     * Adds an explicit limit next to start and loc; for example, (20, 10) sends start=20, limit=10
     * and loc=1.
     */
    public void requestRange(int start, int limit) {
        store.put("start", start);
        store.put("limit", limit);
        store.put("loc", "1");
        super.request(HttpMethod.Get);
    }

    @Override
    int getTitleRes() {
        return R.string.contact_api_star_member_list;
    }
}
