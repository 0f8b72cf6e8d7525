/*
 * Synchronous photo-detail request built the same way as the legacy one: the fixed photo prefix
 * from joinStrings plus the photo_detail string. It offers a RequestParams constructor and a Map
 * constructor that wraps the map and delegates.
 */
package com.main.disk.photo.request;

import android.content.Context;

import com.main.common.component.base.SyncApiRequest;
import com.main.common.utils.ApiUrls;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

import java.util.Map;

public class PhotoDetailRequest extends SyncApiRequest {


    public PhotoDetailRequest(RequestParams params, Context context) {
        super(params, context);
    }

    public PhotoDetailRequest(Map<String, String> params, Context context) {
        this(new RequestParams(params), context);
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().joinStrings(new String[]{"https://proapi.example/android/2.0/photo/"}) + DiskApplication.getInstance().getString(R.string.photo_detail);
    }
}
