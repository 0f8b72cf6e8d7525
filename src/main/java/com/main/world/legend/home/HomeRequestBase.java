/*
 * Base class for home-screen requests whose URL comes from a string resource. Each subclass
 * supplies getTitleResId, and getBaseUrl passes that id to ApiUrls.homeUrl.
 */
package com.main.world.legend.home;

import android.content.Context;

import androidx.annotation.StringRes;

import com.main.common.component.base.RxRequestPresenter;
import com.main.common.component.base.RxResult;
import com.main.common.utils.ApiUrls;

public abstract class HomeRequestBase<T extends RxResult> extends RxRequestPresenter<T> {

    public HomeRequestBase(Context context) {
        super(context);
    }

    /**
     * Must return a string resource id. It is passed to homeUrl on every getBaseUrl call.
     */
    @StringRes
    protected abstract int getTitleResId();

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().homeUrl(getTitleResId());
    }
}
