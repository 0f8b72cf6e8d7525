/*
 * Adds download tasks by URL with a POST, either several at once through addUrls or one through
 * addUrl, and reports the outcome to the ResultCallback under code 2002. The role given at
 * construction picks the action: role 0 uses add_task_urls and any other role uses add_task_url.
 * Roles 5 and 6 also change how a reply is judged. Each add call records in urlCount how many URLs
 * it sent, and onSuccess reads that count to choose between a per-URL error message and a generic
 * one.
 */
package com.main.disk.file.lixian.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.disk.file.uidisk.model.FileListResult;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.melverel.net.model.RequestParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request for adding a task url.
 */
public class AddTaskUrlRequest extends LixianBaseRequest {

    private int role;
    /**
     * Number of URLs in the last add call; 0 until one is made.
     */
    private int urlCount = 0;

    public AddTaskUrlRequest(RequestParams params, Context context, int role, ResultCallback callback) {
        super(params, context, callback);
        setCacheOnly(false);
        this.role = role;
        params.putString("ct", "lixian");
        if (role == 0) {
            params.putString("ac", "add_task_urls");
        } else {
            params.putString("ac", "add_task_url");
        }
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        FileListResult result = new FileListResult();

        try {
            if (TextUtils.isEmpty(content)) {
                result.setState(false);
                result.setError(getString4(R.string.network_exception_message));
            } else {
                JSONObject json = new JSONObject(content);
                result.setType(json.optInt("errno"));
                // When errcode is present it replaces errno as the result type.
                if (json.has("errcode")) {
                    result.setType(json.optInt("errcode"));
                }
                boolean state = json.optBoolean("state");
                if (state) {
                    int stateCount = 0;
                    String errorMsg = getString4(R.string.offline_add_task_fail);
                    JSONArray resultArray = json.optJSONArray("result");
                    // Counts the entries whose own state is true. For failing entries, the
                    // error_msg of the last one is kept, falling back to the generic add-fail
                    // string.
                    if (resultArray != null && resultArray.length() > 0) {
                        int length = resultArray.length();

                        for (int i = 0; i < length; i++) {
                            boolean subState = resultArray.getJSONObject(i).optBoolean("state");
                            if (subState) {
                                stateCount++;
                            } else {
                                errorMsg = resultArray.getJSONObject(i).optString("error_msg", getString4(R.string.offline_add_task_fail));
                            }
                        }
                    }
                    // For role 5 the reply's files are parsed into the result, and the call counts
                    // as one success even with no per-URL entries.
                    if (role == 5) {
                        result.parseFiles(json);
                        stateCount++;
                    }
                    // Role 6 reports success whenever the top-level state is true. For other roles
                    // one accepted URL is enough: 1 of 3 accepted is a success. With 0 of 1
                    // accepted the message is that URL's own error_msg; with 0 of 3 it is the
                    // generic failure message.
                    if (role == 6 || stateCount > 0) {
                        result.setState(true);
                        result.setError(getString4(R.string.offline_add_task_ok));
                    } else {
                        result.setState(false);
                        result.setError(urlCount == 1 ? errorMsg : getString4(R.string.offline_add_task_fail));
                    }
                } else {
                    result.setState(false);
                    result.setError(json.optString("error_msg", getString4(R.string.offline_add_task_fail)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result.setState(false);
            result.setError(getString4(R.string.parse_exception_message));
        } finally {
            // The finally block makes the callback run whether parsing completed or a
            // JSONException was caught.
            callback.dispalyResult(2002, result);
        }
    }

    @Override
    public void onFailure(int statusCode, String error) {
        FileListResult result = new FileListResult();
        result.setState(false);
        result.setError(error);
        callback.dispalyResult(2002, result);
    }

    /**
     * add the task urls.
     *
     * @param url the task url
     */
    public void addUrls(List<String> url, String uid, String union) {

        // Each URL is sent as an indexed parameter: url[0], url[1] and so on.
        for (int i = 0; i < url.size(); i++) {
            store.putString("url[" + i + "]", url.get(i));
        }

        if (!TextUtils.isEmpty(union)) {
            store.putString("union", union);
        }

        this.urlCount = url.size();

        request(HttpMethod.Post);

    }

    public void addUrl(String url, String uid, String conid) {

        store.putString("url", url);
        // The single-URL form sends the role together with the URL.
        store.putInt("role", role);
        if (!TextUtils.isEmpty(conid)) {
            store.putString("union", conid);
        }

        // For role 6 the uid argument goes out as the ids parameter.
        if (role == 6) {
            store.putString("ids", uid);
        }

        this.urlCount = 1;
        request(HttpMethod.Post);
    }

}
