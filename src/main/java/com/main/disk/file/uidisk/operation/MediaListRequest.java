/*
 * Fetches one page of media items for a folder and turns it into a PagingInfo of MovieItem
 * entries. configure records the UploadConfig, writes the query parameters and sends a GET to the
 * medialist endpoint; onSuccess reads that same config, so configure must run before a response
 * arrives. Success goes to the callback as code 101 with the PagingInfo, and each failure as code
 * 100 with a message.
 */
package com.main.disk.file.uidisk.operation;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.disk.file.uidisk.model.PagingInfo;
import com.main.disk.file.uidisk.model.UploadConfig;
import com.main.disk.video.model2.MovieItem;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.melverel.net.model.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MediaListRequest extends BaseDiskApiTask {
    private UploadConfig params;

    public MediaListRequest(RequestParams requestParams, Context context, ResultCallback callback) {
        super(requestParams, context, callback);
    }

    @Override
    public void onSuccess(int statusCode, String response) {
        try {
            // Only type 4 is accepted; any other type is thrown as an exception and reported with
            // the alternate parse message.
            if (params.priority == 4) {
                PagingInfo result = parseMediaList(response);
                if (result.isState()) {
                    // The first request asks for 345 items and later ones for 50, so the page
                    // size is set to offset plus the limit that was requested.
                    result.setPageSize(params.retryCount + (params.retryCount == 0 ? 345 : 50));
                    callback.dispalyResult(101, result);
                } else {
                    callback.dispalyResult(100, result.getError());
                }
            } else {
                throw new Exception("type not allow!");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            callback.dispalyResult(100, getParseErrorMessage());
        } catch (Exception e) {
            e.printStackTrace();
            callback.dispalyResult(100, getParseErrorMessageAlt());
        }
    }

    @Override
    public void onFailure(int statusCode, String response) {
        callback.dispalyResult(100, response);
    }

    @Override
    public String prepareRequest() {
        return "medialist";
    }

    public void configure(UploadConfig params) {
        this.params = params;
        store.put("aid", params.mode);
        // A non-empty extra is sent as pick_code in place of the folder id in cid; each call sends
        // only one of the two.
        if (TextUtils.isEmpty(params.extra)) {
            store.put("cid", params.url);
        } else {
            store.put("pick_code", params.extra);
        }
        store.put("offset", String.valueOf(params.retryCount));
        // The first page asks for 345 items and later pages for 50; with offset 0 the page size
        // set in onSuccess is 345, and with offset 345 it is 395.
        if (params.retryCount == 0) {
            store.put("limit", String.valueOf(345));
        } else {
            store.put("limit", String.valueOf(50));
        }
        store.put("type", "" + params.priority);
        // The cur, o and asc parameters are added only when their fields are non-empty.
        if (!TextUtils.isEmpty(params.encoding)) {
            store.put("cur", params.encoding);
        }
        if (!TextUtils.isEmpty(params.secret)) {
            store.put("o", params.secret);
        }
        if (!TextUtils.isEmpty(params.key)) {
            store.put("asc", params.key);
        }
        request(HttpMethod.Get);
    }

    private PagingInfo parseMediaList(String response) throws JSONException {
        PagingInfo result = new PagingInfo();
        // An empty response is reported as unsuccessful with the network error message instead of
        // throwing.
        if (TextUtils.isEmpty(response)) {
            result.setState(false);
            result.setError(getNetworkErrorMessage());
            return result;
        }
        JSONObject object = new JSONObject(response);
        boolean state = object.optBoolean("state");
        result.setState(state);
        if (state) {
            // count becomes the page value; a missing count throws JSONException.
            result.setPage(object.getInt("count"));
            ArrayList arrayList = new ArrayList();
            JSONArray root = object.optJSONArray("data");
            // Without a data array no list is set on the result.
            if (root != null) {
                int i = 0;
                for (int length = root.length(); i < length; i++) {
                    // file_id, file_name and pick_code are required and throw when absent; the
                    // other fields fall back to defaults, with vdi defaulting to 1. MovieItem
                    // fields with no source in the reply are set to empty strings.
                    JSONObject object2 = root.getJSONObject(i);
                    String name = object2.getString("file_id");
                    String fileName = object2.getString("file_name");
                    String pickCode = object2.getString("pick_code");
                    String videoImgUrl = object2.optString("video_img_url");
                    int playTime = object2.optInt("play_long");
                    String cover = object2.optString("ico");
                    int status = object2.optInt("vdi", 1);
                    MovieItem wrapper = new MovieItem();
                    wrapper.setFileName(fileName);
                    wrapper.setMid("");
                    wrapper.setFileId(name);
                    wrapper.setEpisodeId("");
                    wrapper.setEpisodeDesc("");
                    wrapper.setFileSha1("");
                    wrapper.setPickCode(pickCode);
                    wrapper.setNote(videoImgUrl);
                    wrapper.setQuality(playTime);
                    wrapper.setCover(cover);
                    wrapper.setStatus(status);
                    arrayList.add(wrapper);
                }
                result.setData(arrayList);
            }
        } else {
            String error = object.optString("error");
            // An unsuccessful response without error text gets the generic get_data_fail string.
            if (TextUtils.isEmpty(error)) {
                result.setError(context.getString(R.string.get_data_fail));
            } else {
                result.setError(error);
            }
        }
        return result;
    }
}
