/*
 * Loads one page of offline tasks with a POST to the base URL plus ac=task_lists, and delivers it
 * to the ResultCallback under code 2001. requestTaskList puts page and show into the parameters as
 * strings and sends the request. onSuccess turns the JSON reply into a LixianTaskPage held as the
 * result's data. onFailure passes the transport error through with a false state.
 */
package com.main.disk.file.lixian.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.disk.file.lixian.model.LixianTaskPage;
import com.main.disk.file.uidisk.model.FileListResult;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.melverel.net.model.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取任务列表的请求
 */
public class TaskListRequest extends LixianBaseRequest {

    public TaskListRequest(RequestParams params, Context context, ResultCallback callback) {
        super(params, context, callback);
    }

    @Override
    public String getBaseUrl() {
        return super.getBaseUrl() + "?ct=lixian&ac=task_lists";
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        FileListResult result = new FileListResult();
        result = parseTaskList(content, result);
        callback.dispalyResult(2001, result);
    }

    @Override
    public void onFailure(int statusCode, String error) {
        FileListResult result = new FileListResult();
        result.setState(false);
        result.setError(error);
        callback.dispalyResult(2001, result);
    }

    /**
     * request the task list.
     *
     * @param page the current page
     * @param show the show flag
     */
    public void requestTaskList(int page, int show) {
        // Page and show are sent as decimal strings; for example page 2 becomes "2".
        store.putString("page", "" + page);
        store.putString("show", "" + show);
        request(HttpMethod.Post);
    }

    private FileListResult parseTaskList(String content, FileListResult result) {

        // Empty content is reported with the network error message and no page data.
        if (TextUtils.isEmpty(content)) {
            result.setState(false);
            result.setError(getNetworkErrorMessage());
            return result;
        }
        try {
            JSONObject json = new JSONObject(content);
            boolean state = json.optBoolean("state");
            // Only a true top-level state yields a page; any other reply leaves the data unset.
            if (state) {
                result.setState(true);
                LixianTaskPage pageInfo = new LixianTaskPage();
                pageInfo.parseFrom(json);
                result.setData(pageInfo);
            } else {
                result.setState(false);
                result.setError(json.optString("error_msg"));
                // A missing or empty error_msg falls back to the generic request-failed text.
                if (TextUtils.isEmpty(result.getError())) {
                    result.setError(getString4(R.string.request_data_fail));
                }
            }
        } catch (JSONException e) {
            // Unparseable JSON gives the parse-error message instead of page data.
            result.setState(false);
            result.setError(getParseErrorMessage());
        }
        return result;
    }
}
