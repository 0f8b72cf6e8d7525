/*
 * Searches snapshot contacts by GET and parses the reply into a YunContactListModel built with
 * false. The keyword is added as kw only when it is not empty. It uses the same URL resource as
 * the latest-snapshot request, so the two differ only in the parameters sent and in how the reply
 * is parsed.
 */
package com.main.disk.contact.task;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.disk.contact.model.YunContactListModel;
import com.oblefen.androidclient.R;

/**
 * @description 搜索联系人
 */

public class SearchContactApi extends ContactApiBase<YunContactListModel> {

    public SearchContactApi(Context context){
        super(context);
    }

    @Override
    protected YunContactListModel errorMessage(int state, String errorMessage) {
        return parseModel(state, errorMessage);
    }

    @Override
    protected YunContactListModel parseFailure(int state, String errorMessage) {
        return newResponse(state, errorMessage);
    }

    protected YunContactListModel parseModel(int state, String body) {
        YunContactListModel model = new YunContactListModel(false);
        return (YunContactListModel) model.parseJson(body);
    }

    protected YunContactListModel newResponse(int state, String errorMessage) {
        YunContactListModel response = new YunContactListModel(false, state, errorMessage);
        return response;
    }

    @Override
    int getTitleRes() {
        return R.string.contact_api_snapshot_get_lastest;
    }

    public void search(String keyword) {
        // With a null or empty keyword no kw is put into the store, and the request is still sent.
        if (!TextUtils.isEmpty(keyword)) {
            store.put("kw", keyword);
        }
        super.request(HttpMethod.Get);
    }
}
