/*
 * Base for requests whose URL is ApiUrls.filesUrl applied to the string resource id that the
 * subclass returns. Subclasses supply only that id and the response handling that TaggedPresenter
 * requires.
 */
package com.main.disk.photo.request;

import com.main.common.component.base.MVP.BaseResponse;

import android.content.Context;

import androidx.annotation.StringRes;

import com.main.common.component.base.MVP.TaggedPresenter;
import com.main.common.utils.ApiUrls;

public abstract class AlbumSubtitleBase<T extends BaseResponse> extends TaggedPresenter<T> {

    public AlbumSubtitleBase(Context context) {
        super(context);
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().filesUrl(titleResId());
    }

    @StringRes
    protected abstract int titleResId();
}
