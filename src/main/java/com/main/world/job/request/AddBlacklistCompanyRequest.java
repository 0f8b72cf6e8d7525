/*
 * Asks the job service to add a company, given by its id, to the user's blocked-company list with
 * a POST, using the URL that JobBaseRequest builds. Replies become an ApiResult: errorMessage
 * parses the raw body, while parseFailure builds a failed result straight from a code and message.
 */
package com.main.world.job.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.legend.model.ApiResult;

import org.json.JSONException;

/**
 * 添加屏蔽公司请求类
 *
 */

public class AddBlacklistCompanyRequest extends JobBaseRequest<ApiResult> {


    public AddBlacklistCompanyRequest(Context context, String companyId) {
        super(context);
        // The company id is sent under the key gid.
        store.put("gid", companyId);

    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    public String apiPath() {
        return "/555/blacklist_company/add";
    }

    @Override
    protected ApiResult errorMessage(int httpCode, String data) {
        ApiResult apiResult=null;
        try {
            apiResult=new ApiResult(data);
        } catch (JSONException e) {
            e.printStackTrace();
            }
        return apiResult;
    }

    @Override
    protected ApiResult parseFailure(int code, String msg) {
        ApiResult apiResult=new ApiResult();
        apiResult.setState(false);
        apiResult.setErrorCode(code);
        apiResult.setMessage(msg);
        return apiResult;
    }
}
