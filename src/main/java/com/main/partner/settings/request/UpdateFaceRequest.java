/*
 * Posts to the v1 user_update_face endpoint, keeping AbstractSettingsRequest's UserInfo parsing
 * for every hook and only switching the method from GET to POST.
 */
package com.main.partner.settings.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.utils.ApiUrls;
import com.oblefen.androidclient.R;

public class UpdateFaceRequest extends AbstractSettingsRequest {

    public UpdateFaceRequest(Context context) {
        super(context);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().apiV1Url(new int[]{R.string.user_update_face});
    }
}
