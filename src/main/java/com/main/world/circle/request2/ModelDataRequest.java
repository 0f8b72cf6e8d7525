/*
 * Concrete ModelRequest that yields a BaseResponse for both outcomes. Success tries the
 * BaseResponse string constructor and, if that throws, logs the exception and falls back to a
 * model holding the code and raw body. Failure always builds that fallback without parsing.
 */
package com.main.world.circle.request2;

import android.content.Context;

import com.common.log.Logger;
import com.main.world.circle.model.BaseResponse;
import com.melverel.net.model.RequestParams;

public class ModelDataRequest extends ModelRequest<BaseResponse> {

    public ModelDataRequest(Context context, RequestParams params) {
        super(params, context);
    }

    @Override
    public BaseResponse parseResponse(int code, String response) {
        // Because the exception is caught here, ModelRequest.onSuccess never substitutes its
        // parse-error message when this constructor fails.
        try {
            return new BaseResponse(response);
        } catch (Exception e) {
            Logger.e(e);
            BaseResponse model = new BaseResponse();
            model.setMessage(response);
            model.setCode(code);
            return model;
        }
    }

    @Override
    public BaseResponse errorMessage(int code, String response) {
        BaseResponse model = new BaseResponse();
        model.setCode(code);
        model.setMessage(response);
        return model;
    }
}
