/*
 * Base for sms backup HTTP calls. A subclass supplies a string resource id that picks the URL,
 * plus a parser. load sends the shared params by GET or POST, then hands the response text to
 * parse.
 */
package com.main.disk.sms.backup;

import android.content.Context;

import androidx.annotation.StringRes;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.HttpRequestHelper;
import com.main.common.utils.ApiUrls;
import com.main.disk.contact.codec.ContactUtils;
import com.melverel.net.model.RequestParams;

/**
 * sms 网络请求
 */
public abstract class BackupRequest<T> {

    protected RequestParams params;
    protected Context context;

    public BackupRequest(Context context) {
        this(new RequestParams(), context);
    }

    public BackupRequest(RequestParams params, Context context) {
        this.params = params;
        this.context = context;
    }


    public String getUrl() {
        return ApiUrls.getInstance().smsBackupUrl(getTitleRes());
    }

    /**
     * @return the response
     */
    protected String fetchResponse(HttpMethod method) {
        // Device params are added to the same params object on every fetch, after any values the
        // subclass constructor put.
        ContactUtils.addDeviceParams(context, params);
        String response = null;
        if (method == HttpMethod.Get) {
            response = HttpRequestHelper.getRequest(getUrl(), params);
        } else if (method == HttpMethod.Post) {
            response = HttpRequestHelper.postRequest(context, getUrl(), params, 0);
        }
        // A null response, or a method other than Get or Post, ends as an empty string, so parse
        // never receives null.
        if(response == null){
            response = "";
        }
        return response;
    }

    protected T load(HttpMethod method) {
        String response = fetchResponse(method);
        return parse(response);
    }


    @StringRes
    abstract int getTitleRes();

    abstract T parse(String response);

}
