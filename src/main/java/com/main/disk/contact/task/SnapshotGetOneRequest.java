/*
 * Fetches one page of a snapshot's contacts with a GET, choosing the page size from the network
 * type, and parses the reply into a ContactSyncResponse.
 */
package com.main.disk.contact.task;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.common.utils.NetworkUtils;
import com.main.disk.contact.model.ContactBaseModel;
import com.main.disk.contact.model.ContactSyncResponse;
import com.oblefen.androidclient.R;

/**
 * 网盘联系人获取请求
 */
public class SnapshotGetOneRequest extends BaseContactApi {

    public SnapshotGetOneRequest(Context context) {
        super(context);
    }

    @Override
    ContactBaseModel parseBody(String body) {
        return parseResult(body);
    }

    ContactSyncResponse parseResult(String body) {
        return (ContactSyncResponse) new ContactSyncResponse().parseJson(body);
    }

    public ContactSyncResponse fetchOne(String snapshotId, int start) {
        // A null or empty snapshot id sends no id parameter at all.
        if (!TextUtils.isEmpty(snapshotId)) {
            params.put("id", snapshotId);
        }
        // Wi-Fi pages use a limit of 500 and other networks use 300. For example, fetchOne(id, 0)
        // on mobile data sends start=0 and limit=300.
        int limit = NetworkUtils.isWifi() ? 500 : 300;
        params.put("limit", limit);
        params.put("start", start);
        return (ContactSyncResponse) super.execute(HttpMethod.Get);
    }

    @Override
    int getApiUrlRes() {
        return R.string.contact_api_snapshot_get_one;
    }
}
