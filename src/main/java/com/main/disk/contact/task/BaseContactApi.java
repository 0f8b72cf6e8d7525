/*
 * Base for contact requests that run synchronously. execute adds device parameters to params,
 * sends a GET or POST to the URL built from the subclass's string resource, and hands the body
 * text to the subclass's parseBody. Subclasses supply getApiUrlRes and parseBody, and they share
 * params and context so they can add fields before calling execute.
 */
package com.main.disk.contact.task;

import android.content.Context;

import androidx.annotation.StringRes;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.HttpRequestHelper;
import com.main.common.utils.ApiUrls;
import com.main.disk.contact.codec.ContactUtils;
import com.main.disk.contact.model.ContactBaseModel;
import com.melverel.net.model.RequestParams;

/**
 * @description 基本的api类
 */

public abstract class BaseContactApi<T extends ContactBaseModel> {

    protected RequestParams params;
    protected Context context;

    public BaseContactApi(Context context) {
        this(new RequestParams(), context);
    }

    public BaseContactApi(RequestParams params, Context context) {
        this.params = params;
        this.context = context;
    }

    public String getTitle() {
        return ApiUrls.getInstance().contactApiUrl(getApiUrlRes());
    }

    protected String fetchResponse(HttpMethod method) {
        // Device fields are added before the request is built, so they go out with both GET and
        // POST.
        ContactUtils.addDeviceParams(context, params);

        String body = null;
        if (method == HttpMethod.Get) {
            body = HttpRequestHelper.getRequest(getTitle(), params, false, true, false);
        } else if (method == HttpMethod.Post) {
            body = HttpRequestHelper.postRequest(context, getTitle(), params, 0);
        }
        // A null body becomes an empty string, so parseBody never sees null. This includes the
        // case of a method other than Get or Post, where no request is made at all.
        body = body == null ? "" : body;
        return body;
    }

    /**
     * Subclasses call this with their method and cast the result to their own model type.
     */
    protected T execute(HttpMethod method) {
        return parseBody(fetchResponse(method));
    }

    @StringRes
    abstract int getApiUrlRes();

    abstract T parseBody(String body);

}
