/*
 * Fetches a notice with a cache-only GET, built on BaseFileV1Request rather than the passport base
 * class. The URL is a fixed base joined by ApiUrls, followed by the string resource from
 * getUrlResId(), and an "action" of "global" is sent. Replies are parsed into NoticeModel without
 * the state value; failures return a NoticeModel with just the message.
 */
package com.main.partner.user.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.utils.ApiUrls;
import com.main.disk.file.file.request.BaseFileV1Request;
import com.main.partner.user.model.NoticeModel;
import com.oblefen.androidclient.R;

public class RadarProtocolRequest extends BaseFileV1Request {
    public RadarProtocolRequest(Context context) {
        super(context);
        setCacheOnly(true);
        store.putString("action", "global");
    }

    @Override
    public String getBaseUrl() {
        // getUrlResId() supplies the path suffix, so changing that resource changes the requested
        // path.
        return ApiUrls.getInstance().joinStrings(new String[]{"https://proapi.acme.example/android/2.0"})
                + context.getString(getUrlResId());
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    protected int getUrlResId() {
        return R.string.url_radar_protocol;
    }

    @Override
    protected NoticeModel errorMessage(int state, String result) {
        NoticeModel model = new NoticeModel();
        model.parseJson(result);
        return model;
    }

    @Override
    protected NoticeModel parseFailure(int errorCode, String errorMessage) {
        NoticeModel model = new NoticeModel();
        model.setMessage(errorMessage);
        return model;
    }
}
