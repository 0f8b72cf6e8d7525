/*
 * Common base for the smart album requests. getBaseUrl joins a fixed API root through ApiUrls,
 * then appends the string resource that each subclass returns from getTitleResId. That resource
 * selects the endpoint, so changing it changes where the request goes.
 */
package com.main.disk.smartalbum.request;

import android.content.Context;

import com.main.common.component.base.BaseRxModel;
import com.main.common.component.base.ObservableRequestPresenter;
import com.main.common.utils.ApiUrls;
import com.main.common.utils.AppStrings;

public abstract class AlbumRequestBase<T extends BaseRxModel> extends ObservableRequestPresenter<T> {


    public AlbumRequestBase(Context context) {
        super(context);
    }

    @Override
    public String getBaseUrl(){
        return ApiUrls.getInstance().joinStrings(new String[]{"https://api.example/android/2.0"})+AppStrings.getStringById(getTitleResId());
    }
    protected abstract int getTitleResId();
}
