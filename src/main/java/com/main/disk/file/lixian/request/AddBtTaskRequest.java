/*
 * Submits a BT task as a POST with ct=lixian and ac=add_task_bt, sending the info hash, the wanted
 * selection and an optional save path. Every outcome goes to the ResultCallback under code 2005. A
 * reply passes through buildResult with the add-ok and add-fail strings. A transport failure
 * becomes a result with state false that carries the error text.
 */
package com.main.disk.file.lixian.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.disk.file.uidisk.model.FileListResult;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.melverel.net.model.RequestParams;

/**
 * 添加BT种子任务的请求
 */
public class AddBtTaskRequest extends LixianBaseRequest {

    public AddBtTaskRequest(RequestParams params, Context context, ResultCallback callback) {
        super(params, context, callback);
        setCacheOnly(false);
        params.putString("ct", "lixian");
        params.putString("ac", "add_task_bt");
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        FileListResult result = new FileListResult();
        result = buildResult(content, getString4(R.string.offline_add_task_ok),
                getString4(R.string.offline_add_task_fail));
        callback.dispalyResult(2005, result);
    }

    @Override
    public void onFailure(int statusCode, String error) {
        FileListResult result = new FileListResult();
        result.setState(false);
        result.setError(error);
        callback.dispalyResult(2005, result);
    }

    /**
     * add the task bt.
     *
     * @param infoHash the info_hash
     * @param wanted   the wanted info
     */
    public void addBtTask(String infoHash, String wanted, String savePath) {
        store.putString("info_hash", infoHash);
        store.putString("wanted", wanted);
        // An empty or null save path means no savepath parameter is sent at all.
        if (!TextUtils.isEmpty(savePath)) {
            store.putString("savepath", savePath);
        }
        request(HttpMethod.Post);
    }

}
