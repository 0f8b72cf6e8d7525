/*
 * Base for tagged-presenter requests in the circle module; it only fixes the base URL, and
 * subclasses supply the parsing and the parameters.
 */
package com.main.world.circle.request2;

import android.content.Context;

import com.main.common.component.base.MVP.BaseResponse;
import com.main.common.component.base.MVP.TaggedPresenter;
import com.melverel.net.model.RequestParams;

public abstract class CircleBaseRequest<T extends BaseResponse> extends TaggedPresenter<T> {

    public CircleBaseRequest(Context context) {
        super(context);
    }

    public CircleBaseRequest(RequestParams params, Context context) {
        super(params, context);
    }

    @Override
    public String getBaseUrl() {
        // The host is fixed and does not follow the test-server setting used by the thread
        // requests.
        return "https://q.service.example/mapp/";
    }

}
