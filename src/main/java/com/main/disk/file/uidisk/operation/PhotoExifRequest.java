/*
 * Synchronous request for a photo's EXIF data. The endpoint is a fixed photo base path joined
 * through ApiUrls with a string resource. The caller supplies all params at construction.
 */
package com.main.disk.file.uidisk.operation;

import android.content.Context;

import com.main.common.component.base.SyncApiRequest;
import com.main.common.utils.ApiUrls;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

/**
 * 获取图片的EXIF信息
 */

public class PhotoExifRequest extends SyncApiRequest {

    public PhotoExifRequest(Context context, RequestParams requestParams) {
        super(requestParams, context);
    }

    @Override
    public String getBaseUrl() {
        // The resource string is read from the application instance rather than from the passed
        // context.
        return ApiUrls.getInstance().joinStrings("https://api.disk-service.example/android/2.0/photo/") + DiskApplication.getInstance().getString(R.string.photo_exif);
    }
}
