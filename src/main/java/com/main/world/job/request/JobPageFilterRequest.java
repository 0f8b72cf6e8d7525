/*
 * Posts whether to shield or recommend a page for the user, under a module chosen by the caller.
 * One flag decides both the endpoint and the single form field that is sent.
 */
package com.main.world.job.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.legend.model.ApiResult;

import org.json.JSONException;

/**
 * 屏蔽或开启对发起人的推荐
 *
 */

public class JobPageFilterRequest extends JobBaseRequest<ApiResult> {

    private String moduleName;
    /**
     * Holds the constructor's newShieldOrRecommend argument, not its isRecommend argument, and
     * this value alone decides the path.
     */
    private boolean isRecommend;


    public JobPageFilterRequest(Context context, String moduleName, String id, boolean isShield
            , boolean isRecommend, boolean newShieldOrRecommend) {
        super(context);
        this.moduleName = moduleName;
        this.isRecommend = newShieldOrRecommend;
        store.put("page_id", id);
        // Only one of is_recommend and is_shield is sent. Example: newShieldOrRecommend true with
        // isShield false posts is_recommend=1 to the recommend path, and newShieldOrRecommend
        // false with isRecommend false posts is_shield=1 to the shield path.
        if (newShieldOrRecommend) {
            store.put("is_recommend", !isShield ? 1 : 0);
        } else {
            store.put("is_shield", !isRecommend ? 1 : 0);

        }

    }


    @Override
    public String apiPath() {
        // For moduleName "m" in the recommend branch this yields "/m/job_page/recommend".
        return "/" + moduleName + (isRecommend ? "/job_page/recommend" : "/job_page/shield");
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    protected ApiResult errorMessage(int httpCode, String data) {
        ApiResult apiResult = null;
        try {
            apiResult = new ApiResult(data);
        } catch (JSONException e) {
            e.printStackTrace();
            apiResult = new ApiResult();
        }
        return apiResult;
    }

    @Override
    protected ApiResult parseFailure(int code, String msg) {
        ApiResult apiResult = new ApiResult();
        apiResult.setState(false);
        apiResult.setErrorCode(code);
        apiResult.setMessage(msg);
        return apiResult;
    }
}
