/*
 * Posts the user's job intention (job type, industry, work type, city and pay range) and returns
 * the server's ApiResult. When the body is not JSON it falls back to a localised network-error
 * result.
 */
package com.main.world.job.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.legend.model.ApiResult;
import com.oblefen.androidclient.R;

import org.json.JSONException;

/**
 * 保存求职意向请求
 *
 */

public class SaveJobIntentionRequest extends JobBaseRequest<ApiResult> {
    public SaveJobIntentionRequest(Context context, String jobTypeKey,
                                   String expectIndustry, String workType,
                                   String expectCity, String payMin, String payMax) {
        super(context);
        // All six values are sent as strings exactly as given, and pay_min and pay_max are not
        // checked against each other here.
        store.put("job_type_key", jobTypeKey);
        store.put("expect_industry", expectIndustry);
        store.put("work_type", workType);
        store.put("expect_city", expectCity);
        store.put("pay_min", payMin);
        store.put("pay_max", payMax);
    }

    @Override
    public String apiPath() {
        return "/job_intention/saveJobIntention";
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    protected ApiResult errorMessage(int httpCode, String data) {
        ApiResult apiResult;
        try {
            apiResult = new ApiResult(data);
        } catch (JSONException e) {
            e.printStackTrace();
            // When parsing fails, the result reports failure with code 0 and the app's
            // network-exception message from the inherited context.
            apiResult = new ApiResult(false, 0, context.getString(R.string.network_exception_message));
        }
        return apiResult;
    }

    @Override
    protected ApiResult parseFailure(int code, String msg) {
        // Uses the three-argument constructor in place of setters, which gives the same state
        // false, code and message.
        return new ApiResult(false, code, msg);
    }
}
