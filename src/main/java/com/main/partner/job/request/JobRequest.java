/*
 * POST request whose URL is built from an environment flag, a fixed API path, a category segment
 * and a string resource. getBaseUrl calls buildBaseUrl, which calls getCategory. The errorMessage
 * hook parses response text into a BaseResponseModel. parseFailure builds one from the error code
 * and text.
 */
package com.main.partner.job.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.RxRequestPresenter;
import com.main.partner.job.model.BaseResponseModel;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;

public class JobRequest extends RxRequestPresenter {

    /**
     * Path segment inserted into the URL; a null or empty value falls back to "1".
     */
    private String category;

    @Override
    protected Object errorMessage(int baseResponse, String responseBase) {
        return parseResponse(baseResponse, responseBase);
    }

    @Override
    protected Object parseFailure(int errno, String text) {
        return errorResponse(errno, text);
    }

    public JobRequest(Context context, String category) {
        super(context);
        this.category = category;
    }

    @Override
    public String getBaseUrl() {
        // The string resource is appended after the trailing slash that buildBaseUrl ends with.
        return buildBaseUrl() + DiskApplication.getInstance().getString(R.string.recruit_avatar_save);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    /**
     * 获取请求的类型
     */
    protected String getCategory() {
        // For example, a category of null or "" yields "1", while "3" yields "3".
        return TextUtils.isEmpty(category) ? "1" : category;
    }

    /**
     * 构建url
     */
    protected String buildBaseUrl() {
        boolean isTest = SettingUtil.getInstance().isTestEnvironment();
        // The test flag picks both the scheme (http or https) and the host; then a fixed API path,
        // the category and a trailing slash follow.
        return (isTest ? "http://" : "https://") + (isTest ? "job.staging.example" : "job.service.example") + "/api/" + "1.0" + "/android/" + "26.1.0" + "/" + getCategory() + "/";
    }

    /**
     * 解析返回信息
     */
    protected BaseResponseModel parseResponse(int baseResponse, String text) {
        // parseJson's result is cast back to BaseResponseModel; the code argument is not used.
        return (BaseResponseModel) new BaseResponseModel().parseJson(text);
    }


    /**
     * 发生错误的时候
     */
    protected BaseResponseModel errorResponse(int errno, String text) {
        // The failure result carries the raw code and text rather than parsed content.
        BaseResponseModel response = new BaseResponseModel();
        response.setCode(errno);
        response.setMessage(text);
        return response;
    }
}
