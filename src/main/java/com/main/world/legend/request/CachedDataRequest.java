package com.main.world.legend.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.world.legend.model.HomeDataModel;
import com.oblefen.androidclient.R;

/**
 * 主页数据 (categories, ads, top subjects); after init(true) a reply cached by an earlier call is
 * delivered without a network request.
 */
public class CachedDataRequest extends BaseLegendApi<HomeDataModel> {

    private boolean useCache;

    public CachedDataRequest(Context context) {
        super(context);
    }

    public void init(boolean useCache) {
        this.useCache = useCache;
    }

    public void requestCached(int type, String key) {
        store.putInt("type", type);
        store.putString("key", key);
        if (useCache) {
            String json = readCachedResponse();
            if (!TextUtils.isEmpty(json)) {
                deliverResult(parseHomeData(json));
                return;
            }
        }
        request(HttpMethod.Get);
    }

    private HomeDataModel parseHomeData(String content) {
        HomeDataModel model = new HomeDataModel();
        model.parseJson(content);
        return model;
    }

    @Override
    protected HomeDataModel errorMessage(int statusCode, String content) {
        HomeDataModel model = parseHomeData(content);
        if (model.isState()) {
            writeCache(content);
        }
        return model;
    }

    @Override
    protected HomeDataModel parseFailure(int statusCode, String message) {
        return new HomeDataModel(false, statusCode, message, context);
    }

    @Override
    public String getBaseUrl() {
        return buildUrl(R.string.home_data);
    }
}
