/*
 * Clears chosen entries from the contact recycle bin with a synchronous POST through
 * BaseContactApi and returns the parsed SyncResult. clearByIds sets the request fields, and
 * parseBody turns the reply text into the result.
 */
package com.main.disk.contact.task;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.oblefen.androidclient.R;

/**
 * Description: 清空联系人垃圾箱
 */

public class RecycleClearTask extends BaseContactApi{

    public RecycleClearTask(Context context) {
        super(context);
    }

    @Override
    SyncResult parseBody(String result) {
        return (SyncResult) new SyncResult().parseJson(result);
    }

    @Override
    int getApiUrlRes() {
        return R.string.contact_api_recycle_clear;
    }

    public SyncResult clearByIds(String ids){
        params.put("ids", ids);
        // from is always sent as 1 alongside the ids string, whose format is left to the caller.
        params.put("from", 1);

        return (SyncResult) super.execute(HttpMethod.Post);
    }
}
