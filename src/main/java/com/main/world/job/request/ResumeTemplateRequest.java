/*
 * Fetches the available resume templates with a GET that has no parameters, and maps the reply
 * onto ChooseModelBean with Gson.
 */
package com.main.world.job.request;

import android.content.Context;

import com.google.gson.Gson;
import com.main.common.component.base.HttpMethod;
import com.main.world.job.bean.ChooseModelBean;

/**
 * 获取简历模板请求
 *
 */

public class ResumeTemplateRequest extends JobBaseRequest<ChooseModelBean> {

    public ResumeTemplateRequest(Context context) {
        super(context);
    }

    @Override
    public String apiPath() {
        return "/555/user_resume/get_templet";
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    protected ChooseModelBean errorMessage(int httpCode, String data) {
        // A new Gson is created on each call, and malformed JSON throws JsonSyntaxException from
        // here.
        return new Gson().fromJson(data,ChooseModelBean.class);
    }

    @Override
    protected ChooseModelBean parseFailure(int code, String msg) {
        ChooseModelBean model = new ChooseModelBean();
        // This bean, like the other Gson models here, marks failure with the int state 0.
        model.setState(0);
        model.setCode(code);
        model.setMessage(msg);
        return model;
    }
}
