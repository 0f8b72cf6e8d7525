/*
 * Base for the calendar calls. Each subclass names an endpoint string resource, and getBaseUrl
 * turns it into a URL through ApiUrls.calendarApiUrl. Every request goes out with encryption
 * switched off. Subclasses fill store and then call requestGet or requestPost.
 */
package com.main.life.calendar.request;

import android.content.Context;

import androidx.annotation.StringRes;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.MVP.AsyncResultPresenter;
import com.main.common.utils.ApiUrls;
import com.main.life.calendar.model.CalendarBaseResponse;
import com.melverel.net.model.RequestParams;

public abstract class CalendarRequest<T extends CalendarBaseResponse> extends AsyncResultPresenter<T> {

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().calendarApiUrl(getApiStringId());
    }

    @Override
    public void request(HttpMethod method) {
        // This is reset on every call, overriding any value set earlier on the instance.
        useEncryption = false;
        super.request(method);
    }

    public void requestPost() {
        request(HttpMethod.Post);
    }

    public void requestGet() {
        request(HttpMethod.Get);
    }

    @StringRes
    protected abstract int getApiStringId();

    public CalendarRequest(Context context) {
        super(context);
    }

    public CalendarRequest(RequestParams params, Context context) {
        super(params, context);
    }
}
