/*
 * Request to a fixed endpoint that reads its JSON response by hand into a BaseResponse.
 * parseSuccess takes code and message from the top level and a state flag from the nested data
 * object. parseFailure copies the code and text into a fresh BaseResponse.
 */
package com.main.partner.job.request;

import android.content.Context;

import com.main.world.circle.model.BaseResponse;
import com.melverel.net.model.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResumeJsonRequest extends ResumeBaseRequest {

    @Override
    public Object parseFailure(int type, String response) {
        return createDefault(type, response);
    }

    @Override
    public Object parseSuccess(int errno, String text) {
        return errorMessage(errno, text);
    }

    public ResumeJsonRequest(Context context, RequestParams param) {
        super(param, context);
    }


    @Override
    public String getBaseUrl() {
        return "https://q.service.example/mapp/";
    }



    /**
     * 解析返回的 json 数据
     */
    protected  BaseResponse errorMessage(int errno, String error) {
        // A body that is not a JSON object makes the JSONObject constructor throw JSONException,
        // which is rethrown unwrapped below.
        try {
            BaseResponse response = new BaseResponse();
            JSONObject obj = new JSONObject(error);
            // optInt and optString return 0 and an empty string when the key is missing.
            response.setCode(obj.optInt("code"));
            response.setMessage(obj.optString("message"));
            JSONObject jobObj = obj.optJSONObject("data");
            // State is set only when data is an object, and is true only for a state of exactly 1:
            // {"data":{"state":2}} gives false.
            if (null != jobObj) {
                response.setState(jobObj.optInt("state") == 1);
            }
            return response;
        } catch (JSONException e) {
            // sneakyThrow never returns; the throw only satisfies the compiler's return check.
            throw sneakyThrow(e);
        }
    }


    /**
     * 根据错误码和信息构造返回结果
     */
    protected BaseResponse createDefault(int errno, String error) {
        BaseResponse response = new BaseResponse();
        response.setCode(errno);
        response.setMessage(error);
        return response;
    }

    // 不包装地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original checked exception is thrown unchanged.
        throw (T) thrown;
    }


}
