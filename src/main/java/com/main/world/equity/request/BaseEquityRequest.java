/*
 * Base for the requests in this package: it joins a switchable base address, fixed version
 * segments and the path each subclass returns from getApiPath into the request URL. Subclasses
 * store parameters, choose the HTTP method and build their result models.
 */
package com.main.world.equity.request;

import android.content.Context;

import com.main.common.component.base.RxRequestPresenter;
import com.main.common.component.base.RxResult;
import com.main.common.utils.ApiUrls;
import com.oblefen.androidclient.network.SettingUtil;

public abstract class BaseEquityRequest<T extends RxResult> extends RxRequestPresenter<T> {

    public BaseEquityRequest(Context context) {
        super(context);
    }

    @Override
    public String getBaseUrl() {
        // URL is base + "1.0" + "/android/" + "26.1.0" + the subclass path, joined by ApiUrls.
        // Subclasses that override getBaseUrl skip this.
        return ApiUrls.getInstance().joinStrings(new String[]{getBaseUrl3(), "1.0", "/android/", "26.1.0", getApiPath()});
    }

    public abstract String getApiPath();

    /**
     * Returns the first address when SettingUtil's flag is true, otherwise the second.
     */
    public String getBaseUrl3() {
        return SettingUtil.getInstance2().isFeatureDisabledTwo() ? "http://points.cloudsvc-rc.example/api/" : "https://points.cloudsvc.example/api/";
    }

}
