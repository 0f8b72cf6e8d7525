/*
 * Checks a password for the hidden area with a GET to "hiddenopen", sending a validation type and
 * the password. Every outcome, success or failure, reports code 112 with a FileListResult. When
 * parsing succeeds, the result also carries the password that was sent.
 */
package com.main.disk.file.uidisk.operation;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.file.uidisk.model.FileListResult;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.melverel.net.model.RequestParams;

public class HiddenOpenTask extends BaseDiskApiTask {
    private String pwd;

    public HiddenOpenTask(RequestParams requestParams, Context context, ResultCallback resultCallback) {
        super(requestParams, context, resultCallback);
    }

    @Override
    public void onSuccess(int code, String result) {
        FileListResult parseData = null;
        try {
            parseData = parseResponse(result, getString(R.string.file_opt_success), getString(R.string.file_opt_fail));

            // the result carries the password on to the callback
            parseData.setData((Object) pwd);
        } catch (Exception e) {
            // If parseResponse itself threw, there is no result yet, so an empty one is created.
            // The failure then gets the network-error text whatever the cause was.
            if (parseData == null) parseData = new FileListResult();
            parseData.setState(false);
            parseData.setError(getNetworkErrorMessage());

        } finally {
            // The finally block runs the callback on both the normal path and the exception path.
            callback.dispalyResult(112, parseData);
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        FileListResult parseData = new FileListResult();
        parseData.setState(false);
        parseData.setError(msg);
        callback.dispalyResult(112, parseData);
    }

    /**
     * The int is sent as valid_type text and the password as safe_pwd; the password is also kept
     * in pwd for onSuccess.
     */
    public void errorMessage(int errorMessage, String password) {
        this.pwd = password;
        store.putString("valid_type", errorMessage + "");
        store.putString("safe_pwd", password);
        request(HttpMethod.Get);
    }

    @Override
    public String prepareRequest() {
        return "hiddenopen";
    }
}
