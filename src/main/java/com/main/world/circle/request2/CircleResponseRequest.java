/*
 * Fetches circle options from the mapp endpoint and decodes every reply with
 * CircleOptionsModel.Companion.fromJson, whether it succeeded or failed. Both paths therefore
 * yield a CircleOptionsModel, and neither uses the status code. The constructor keeps its own
 * copies of context and params after passing them to the superclass.
 */
package com.main.world.circle.request2;

import android.content.Context;

import com.main.world.circle.model.CircleOptionsModel;
import com.main.world.circle.model.CircleResponseParser;
import com.melverel.net.model.RequestParams;

public final class CircleResponseRequest extends AbstractCircleRequest {
    private Context context;
    private RequestParams params;

    public CircleResponseRequest(Context context, RequestParams params) {
        super(params, context);
        this.context = context;
        this.params = params;
    }

    @Override
    public Object parseSuccess(int code, String response) {
        return parseResponseModel(code, response);
    }

    @Override
    public Object parseFailure(int code, String response) {
        return errorMessage(code, response);
    }

    protected CircleOptionsModel errorMessage(int code, String response) {
        return CircleOptionsModel.Companion.fromJson(response);
    }

    protected CircleOptionsModel parseResponseModel(int code, String response) {
        // The companion is held as a CircleResponseParser, so fromJson is called through that
        // type.
        CircleResponseParser companion = CircleOptionsModel.Companion;
        return companion.fromJson(response);
    }

    @Override
    public String getBaseUrl() {
        return "https://q.cloud.example/mapp/";
    }
}
