/*
 * POST request that sends only the tab_type integer to the endpoint named by
 * life_module_clear_api_string. Replies are parsed into LifetimeDataBase, and failures become a
 * failed result carrying the message.
 */
package com.main.life.lifetime.api;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.life.lifetime.model.LifetimeDataBase;
import com.oblefen.androidclient.R;

public class TabTypeSaveApi extends BaseApi<LifetimeDataBase> {

    public TabTypeSaveApi(Context context, int type) {
        super(context);
        putInt("tab_type", type);
    }

    @Override
    protected LifetimeDataBase errorMessage(int code, String response) {
        return (LifetimeDataBase) new LifetimeDataBase().parseJson(response);
    }

    @Override
    protected LifetimeDataBase parseFailure(int code, String message) {
        // Failure is reported as data with state false rather than as an exception, so subscribers
        // handle both outcomes on one path.
        LifetimeDataBase lifetimeDataBase = new LifetimeDataBase();
        lifetimeDataBase.setState(false);
        lifetimeDataBase.setMessage(message);
        return lifetimeDataBase;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    protected int getUrlResId() {
        return R.string.life_module_clear_api_string;
    }
}
