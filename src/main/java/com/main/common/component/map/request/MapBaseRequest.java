/*
 * Common parent of the map requests. It extends the async presenter typed to a map model, keeps
 * the raw data given at construction, and builds endpoint URLs through the location URL helper.
 */
package com.main.common.component.map.request;

import android.content.Context;

import com.main.common.component.base.MVP.AsyncResultPresenter;
import com.main.common.component.map.model.MapCommonBaseModel;
import com.main.common.utils.ApiUrls;

public abstract class MapBaseRequest<T extends MapCommonBaseModel> extends AsyncResultPresenter<T> {
    private String rawData;

    public MapBaseRequest(Context context, String rawData) {
        super(context);
        this.rawData = rawData;
    }

    /**
     * Passes the given string resource ids straight to the ApiUrls singleton's locationUrl.
     */
    protected String resolveUrl(int ... urls){
        return ApiUrls.getInstance().locationUrl(urls);
    }
}
