/*
 * Requests the contact snapshot list through ContactApiBase and turns each response into a
 * HistoryVersionListModel.
 */
package com.main.disk.contact.task;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.disk.contact.model.HistoryVersionListModel;

import com.oblefen.androidclient.R;

/**
 * 联系人快照列表获取任务<br>
 */
public class SnapshotListTask extends ContactApiBase<HistoryVersionListModel> {

    @Override
    int getTitleRes() {
        return R.string.contact_api_snapshot_get_list;
    }

    @Override
    protected HistoryVersionListModel errorMessage(int state, String result) {
        // On this path the response text is parsed as snapshot-list JSON into a new model, unlike
        // parseFailure.
        return parseSnapshot(state, result);
    }

    @Override
    protected HistoryVersionListModel parseFailure(int state, String result) {
        // Builds a failed model that holds the state code and the raw response text.
        return newSnapshot(state, result);
    }

    public SnapshotListTask(Context context) {
        super(context);
    }

    protected HistoryVersionListModel parseSnapshot(int state, String text) {
        return (HistoryVersionListModel) new HistoryVersionListModel().parseJson(text);
    }

    protected HistoryVersionListModel newSnapshot(int state, String result) {
        return new HistoryVersionListModel(false, state, result);
    }

    /**
     * A null or empty device type is stored as an empty string, so device_type is always set
     * before the GET request is prepared.
     */
    public void reloadByDeviceType(String deviceType) {
        if (!TextUtils.isEmpty(deviceType)) {
            store.putString("device_type", deviceType);
            super.prepareImeiRequest(HttpMethod.Get);
        } else {
            store.putString("device_type", "");
            super.prepareImeiRequest(HttpMethod.Get);
        }
    }
}
