/*
 * POST request that sends a key as last_data and a URL-encoded value as delete_data. The reply is
 * parsed into a LifetimeDataBase, or a failed one is built from the message.
 */
package com.main.life.lifetime.api;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.life.lifetime.model.LifetimeDataBase;
import com.melverel.net.model.RequestBodies;
import com.oblefen.androidclient.R;

public class DeleteLifeApi extends BaseApi<LifetimeDataBase> {

    public DeleteLifeApi(Context context, String key, String value) {
        super(context);
        putString("last_data", key);
        // Only the value is encoded; the key is sent as given.
        putString("delete_data", RequestBodies.urlEncode(value));
    }

    @Override
    protected LifetimeDataBase errorMessage(int code, String response) {
        // The cast requires parseJson to return a LifetimeDataBase, otherwise a ClassCastException
        // is thrown here.
        return (LifetimeDataBase) new LifetimeDataBase().parseJson(response);
    }

    @Override
    protected LifetimeDataBase parseFailure(int code, String message) {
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
        return R.string.life_module_delete_api_string;
    }
}
