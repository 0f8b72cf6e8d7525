package com.main.partner.user.configration.securekey;

import android.content.Context;

import com.main.partner.user.model.SecurityInfo;
import com.main.partner.user.user.task.BaseUserTask;
import com.main.partner.user.util.PassportUrls;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.melverel.net.model.RequestParams;

/**
 * Fetches the account's security settings (the address SecurityInfoRequest reads) and hands the
 * SecurityInfo to the callback as result 2320; a failed request gives a SecurityInfo with state
 * false and the message.
 */
public class GetSecurityInfoTask extends BaseUserTask {

    public static final int RESULT_SECURITY_INFO = 2320;

    public GetSecurityInfoTask(RequestParams params, Context context, ResultCallback callback) {
        super(params, context, callback);
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        SecurityInfo info = new SecurityInfo();
        info.parseJson(content, statusCode);
        callback.dispalyResult(RESULT_SECURITY_INFO, info);
    }

    @Override
    public void onFailure(int statusCode, String content) {
        SecurityInfo info = new SecurityInfo();
        info.setState(false);
        info.setErrorCode(statusCode);
        info.setMessage(content);
        callback.dispalyResult(RESULT_SECURITY_INFO, info);
    }

    @Override
    public String getBaseUrl() {
        return PassportUrls.buildUrl("/user/sercurity");
    }
}
