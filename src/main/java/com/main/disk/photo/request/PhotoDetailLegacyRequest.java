/*
 * Synchronous photo-detail request. Its URL is the fixed photo API prefix passed through
 * ApiUrls.joinStrings, followed by the photo_detail string resource. The Map constructor wraps the
 * map in RequestParams and delegates to the main constructor.
 */
package com.main.disk.photo.request;

import android.content.Context;

import com.main.common.component.base.SyncApiRequest;
import com.main.common.utils.ApiUrls;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

import java.util.Map;

public class PhotoDetailLegacyRequest extends SyncApiRequest {

    public PhotoDetailLegacyRequest(RequestParams params, Context context) {
        super(params, context);
    }

    public PhotoDetailLegacyRequest(Map<String, String> params, Context context) {
        this(new RequestParams(params), context);
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().joinStrings(new String[]{"https://proapi.example/android/2.0/photo/"}) + DiskApplication.getInstance().getString(R.string.photo_detail);
    }
}
