/*
 * Sends a video's watch progress to the history API through one shared manager obtained from
 * getInstance. Each call builds a fresh string map and adds the user id parameter inherited from
 * CommonParams. It then adds the update fields and hands the map to the application's API client,
 * returning that client's MessageBase reply.
 */
package com.main.disk.video.history2;

import com.main.world.message.model.MessageBase;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.network.CommonParams;

import java.util.HashMap;

import org.json.JSONException;

public class WatchHistoryManager extends CommonParams {

    /**
     * Package-private, so code outside this package has to go through getInstance.
     */
    WatchHistoryManager() {
    }

    public static WatchHistoryManager getInstance() {
        return WatchHistoryHolder.instance;
    }

    public MessageBase updateWatchStatus(int videoType, String pickCode, int time, boolean watchEnd) throws JSONException {
        HashMap<String, String> params = new HashMap<>();
        addCommonParams(params);

        params.put("action", "update");
        params.put("category", String.valueOf(videoType));
        params.put("pick_code", pickCode);
        params.put("time", String.valueOf(time));
        params.put("from", "3");

        // watch_end is only sent when true; otherwise the key is left out rather than sent as 0.
        if (watchEnd) {
            params.put("watch_end", "1");
        }
        return DiskApplication.getInstance().getApiClient().getHistoryRecords(params);
    }

    private void addCommonParams(HashMap<String, String> params) {
        addUserIdParams(params);
    }
}
