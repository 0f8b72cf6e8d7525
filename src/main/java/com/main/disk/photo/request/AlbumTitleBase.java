/*
 * Base for requests whose URL is ApiUrls.photoUrl applied to the subclass's string resource id.
 * The only difference from the files-based base is which ApiUrls builder it calls.
 */
package com.main.disk.photo.request;

import com.main.common.component.base.MVP.BaseResponse;

import android.content.Context;

import androidx.annotation.StringRes;

import com.main.common.component.base.MVP.TaggedPresenter;
import com.main.common.utils.ApiUrls;

public abstract class AlbumTitleBase<T extends BaseResponse> extends TaggedPresenter<T> {

    public AlbumTitleBase(Context context) {
        super(context);
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().photoUrl(titleResId());
    }

    @StringRes
    protected abstract int titleResId();
}
