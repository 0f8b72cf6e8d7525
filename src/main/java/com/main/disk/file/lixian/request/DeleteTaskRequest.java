/*
 * Deletes chosen tasks by hash, or in clear mode clears the tasks under a flag, with a POST whose
 * ac value is built into the URL from the mode. deleteTasks sets clearMode before it calls
 * request. getBaseUrl and onSuccess both read clearMode, so the mode chosen there decides the
 * action, the messages and the result code.
 */
package com.main.disk.file.lixian.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.file.uidisk.model.FileListResult;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.melverel.net.model.RequestParams;

/**
 * A delete task request.
 */
public class DeleteTaskRequest extends LixianBaseRequest {

    private boolean clearMode = false;

    public DeleteTaskRequest(RequestParams params, Context context, ResultCallback callback) {
        super(params, context, callback);
    }

    @Override
    public void onSuccess(int statusCode, String content) {

        FileListResult result = buildResult(content,
                getString4(clearMode ? R.string.clean_succ : R.string.offline_del_task_ok),
                getString4(clearMode ? R.string.contact_clear_local_fail : R.string.offline_del_task_fail));
        // Clear mode reports under code 2006 and plain delete under code 2003.
        callback.dispalyResult(clearMode ? 2006 : 2003, result);
    }

    @Override
    public void onFailure(int statusCode, String error) {
        FileListResult result = new FileListResult();
        result.setState(false);
        result.setError(error);
        callback.dispalyResult(2003, result);
    }

    @Override
    public String getBaseUrl() {
        return super.getBaseUrl() + "?ct=lixian&ac=" + (clearMode ? "task_clear" : "task_del");
    }

    /**
     * delete the tasks.
     *
     * @param clear  the clear mode.
     * @param flag   the task flag.
     * @param hashes the task hash.
     */
    public void deleteTasks(String hashes, boolean clear, int flag) {

        this.clearMode = clear;

        // Clear mode sends only the flag, as a string; delete sends only the hash string.
        if (clear) {
            store.putString("flag", "" + flag);
        } else {
            store.putString("hash", hashes);
        }

        request(HttpMethod.Post);
    }
}
