/*
 * Background task that parses a stored sync response string into a SyncPushResult.
 */
package com.main.common.component.tcp.task;

import android.content.Context;

import com.main.common.component.base.MVP.AsyncPresenter;
import com.main.common.component.tcp.response.SyncPushResult;

import java.util.Map;

public class SyncPushTask extends AsyncPresenter<SyncPushResult> {
    private String response;
    private Map<String,Integer> contacts;

    @Override
    protected SyncPushResult fetchData() {
        return parseSyncResponse();
    }

    public SyncPushTask(Context context, String response, Map<String, Integer> contacts) {
        super(context);
        this.response = response;
        this.contacts = contacts;
    }

    protected SyncPushResult parseSyncResponse() {
        // The contacts map is handed to the result, so parsing fills it with contact counts as a
        // side effect that the task's creator can see.
        SyncPushResult result = new SyncPushResult(contacts);
        result.parseJson(response);
        return result;
    }
}
