/*
 * Fetches a page of hot threads from the "hot" controller's index action by GET. The parameters
 * come from an ItemStats, which supplies the action type, category, count and time bounds, plus
 * the device id. parseBody turns the reply into a ThreadListResponse and, on success, stamps it
 * with the action type read back from the store.
 */
package com.main.world.circle.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.utils.DeviceUtils;
import com.main.world.circle.model.ItemStats;
import com.main.world.circle.model.ThreadListResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class GetHotTopicsRequest extends CircleRequest {
    public GetHotTopicsRequest(Context context, ItemStats stats) {
        super(context);

        store.put("action_type", stats.getIndex());
        store.put("cate_id", stats.getLabel());
        // Count and time bounds are optional: a value of 0 or less is not sent, so a getStart() of
        // 0 leaves min_behot_time out.
        if (stats.getStatus() > 0)
            store.put("list_count", stats.getStatus());

        if (stats.getStart() > 0L) {
            store.put("min_behot_time", stats.getStart());
        }
        if (stats.getEnd() > 0L) {
            store.put("max_behot_time", stats.getEnd());
        }

        store.put("c", "hot");
        store.put("m", "index");
        // The device id is taken from the Context given to the constructor.
        store.put("udid", DeviceUtils.getDeviceId(context));
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    public String getApiPath() {
        return null;
    }

    protected ThreadListResponse parseBody(int errorCode, String s) {
        // If the text isn't valid JSON, the exception is printed and object is still null when
        // ThreadListResponse.parse is called.
        JSONObject object = null;
        try {
            object = new JSONObject(s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ThreadListResponse response = ThreadListResponse.parse(object);
        if (response.getState()) {
            // The page comes from action_type in the store and falls back to "1" when it is
            // absent, so a stored "2" sets page 2.
            int type = Integer.parseInt(store.has("action_type") ? (String) store.get("action_type") : "1");
            response.setPage(type);
        }
        return response;
    }

    protected ThreadListResponse buildErrorResult(int errorCode, String errorMessage) {
        ThreadListResponse error = new ThreadListResponse();
        error.setState(false);
        error.setMessage(errorMessage);
        error.setCode(errorCode);
        return error;
    }

    /**
     * The error text goes through parseBody.
     */
    @Override
    protected ThreadListResponse errorMessage(int errorCode, String errorMessage) {
        return parseBody(errorCode, errorMessage);
    }

    @Override
    protected ThreadListResponse parseFailure(int errorCode, String errorMessage) {
        return buildErrorResult(errorCode, errorMessage);
    }

}
