/*
 * Base class for resume requests that adds prepareRequest, which builds the resume service root
 * from the environment flag and a formatted string resource. Subclasses in this package call it
 * from getBaseUrl when they need that host.
 */
package com.main.partner.job.request;

import android.content.Context;

import com.main.world.circle.request2.AbstractCircleRequest;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;
import com.melverel.net.model.RequestParams;

/**
 * 简历基础类请求
 */

public abstract class ResumeBaseRequest<T> extends AbstractCircleRequest<T> {

    public ResumeBaseRequest(RequestParams requestParams, Context context) {
        super(requestParams, context);
    }

    public ResumeBaseRequest(Context context) {
        super(context);
    }

    /**
     * The test environment flag selects between two hosts, switching both scheme and host name.
     */
    public String prepareRequest() {
        String host;
        if (SettingUtil.getInstance().isTestEnvironment()) {
            host = "http://jianli.staging.example/";
        } else {
            host = "https://jianli.service.example/";
        }
        // The resource api_resume_host is formatted with a fixed version string and appended after
        // the host's trailing slash.
        return host + context.getString(R.string.api_resume_host, "26.1.0");
    }
}
