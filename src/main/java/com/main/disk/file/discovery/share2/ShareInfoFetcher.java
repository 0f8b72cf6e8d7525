/*
 * Fetches share info for a discovery item. It builds the user-id, share id, sign and stime
 * parameters, calls the API client, and parses the JSON reply into a ShareActionData that wraps
 * the item. Every failure still returns that data object, marked through setType2 with a code
 * chosen by what went wrong.
 */
package com.main.disk.file.discovery.share2;

import com.main.disk.file.discovery.accept.DiscoveryItem;
import com.main.disk.file.discovery.share.ShareActionData;
import com.main.disk.file.discovery.share.ShareActionParser;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.network.CommonParams;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareInfoFetcher extends CommonParams {

    public static ShareInfoFetcher getInstance() {
        return ShareInfoFetcherHolder.INSTANCE;
    }

    /**
     * @desc 获取分享信息
     */
    public ShareActionData requestShareInfo(DiscoveryItem item, String shareId, String sign, String stime) {

        final HashMap<String, String> params = new HashMap<>();

        addUserIdParams(params);
        params.put("pushare_id", shareId);
        params.put("sign", sign);
        params.put("stime", stime);

        // Created before the call so that each failure branch can return it with only its type
        // changed.
        ShareActionData actionData = new ShareActionData(item);

        try {
            String response = DiskApplication.getInstance().getApiClient().getShareInfo(params);
            if (response != null) {
                JSONObject json = new JSONObject(response);
                return new ShareActionParser().parseActionResponse(json, actionData);
            } else {
                // A null response is marked TYPE_FOUR. Network errors get TYPE_TWO, JSON errors
                // TYPE_THREE, and anything else CODE_NOT_FOUND.
                actionData.setType2(ShareActionData.TYPE_FOUR);
                return actionData;
            }
        } catch (IOException e) {
            actionData.setType2(ShareActionData.TYPE_TWO);
            return actionData;
        } catch (JSONException e) {
            actionData.setType2(ShareActionData.TYPE_THREE);
            return actionData;
        } catch (Exception e) {
            actionData.setType2(ShareActionData.CODE_NOT_FOUND);
            return actionData;
        }
    }

}
