/*
 * Pairs a push item's numeric type with its full JSON object, as SyncPushResult builds it from
 * each list entry.
 */
package com.main.common.component.tcp.response;

import org.json.JSONObject;

public class PushMessage {

    private int type;
    private JSONObject data;

    public PushMessage(int type, JSONObject data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public JSONObject getData() {
        return data;
    }
}
