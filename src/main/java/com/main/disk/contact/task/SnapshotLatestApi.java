/*
 * Fetches a page of the latest contact snapshot by GET, sending loc, start and a page size, and
 * parses the reply into a YunContactListModel. Whether kw is already in the store decides two
 * things: the flag the parse model is built with, and whether a default limit is added.
 */
package com.main.disk.contact.task;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.utils.NetworkUtils;
import com.main.disk.contact.model.YunContactListModel;
import com.oblefen.androidclient.R;

/**
 * @description 获取最新快照
 */

public class SnapshotLatestApi extends ContactApiBase<YunContactListModel> {


    public SnapshotLatestApi(Context context){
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
        // A keyword in the store builds the model with false, otherwise with true. This is the
        // same kw test that getSnapshotLatest uses for the limit.
        if (store.containsKey("kw")) {
            YunContactListModel model = new YunContactListModel(false);
            return (YunContactListModel) model.parseJson(body);
        } else {
            YunContactListModel model = new YunContactListModel(true);
            return (YunContactListModel) model.parseJson(body);
        }
    }

    protected YunContactListModel newResponse(int state, String errorMessage) {
        YunContactListModel response = new YunContactListModel(false, state, errorMessage);
        return response;
    }

    @Override
    int getTitleRes() {
        return R.string.contact_api_snapshot_get_lastest;
    }


    public void getSnapshotLatest(int startPos) {
        // loc is always sent as 1, and start is the caller's offset for paging through the
        // snapshot.
        store.put("loc", 1);
        store.put("start", startPos);
        // A default limit is added only when none was set and there is no keyword: 500 on Wi-Fi
        // and 300 otherwise. A keyword search therefore gets no limit from here.
        if (!store.containsKey("limit") && !store.containsKey("kw")) {
            store.put("limit", NetworkUtils.isWifi() ? 500 : 300);
        }
        super.request(HttpMethod.Get);
    }
}
