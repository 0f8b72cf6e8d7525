/*
 * Loads the user's own resume info into OwnerResumeInfo from a URL made of prepareRequest plus a
 * string resource path. Success builds the model from the body, then overwrites its code and
 * message with the status code and raw body. Failure only parses the body. A second constructor
 * follows Kotlin's default-argument pattern and swaps in a new RequestParams when its mask asks
 * for one.
 */
package com.main.world.circle.request2;

import android.content.Context;

import com.main.partner.job.request.ResumeBaseRequest;
import com.main.world.circle.model.OwnerResumeInfo;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ResumeOwnerRequest extends ResumeBaseRequest {
    private Context context;
    private RequestParams params;

    public ResumeOwnerRequest(Context context, RequestParams params) {

        super(params, context);
        this.context = context;
        this.params = params;
    }

    /**
     * 功能：获取个人简历信息；mask 第 2 位置位时使用新的 RequestParams
     */
    public ResumeOwnerRequest(Context context, RequestParams params, int mask, DefaultConstructorMarker marker) {
        // Example: mask 3 gives 3 & 2 = 2, so a new RequestParams replaces params; mask 1 gives 0,
        // so the passed params are kept. The marker argument is ignored.
        this(context, (mask & 2) != 0 ? new RequestParams() : params);
    }

    @Override
    public Object parseSuccess(int code, String response) {
        return buildOwner(code, response);
    }

    @Override
    public Object parseFailure(int code, String response) {
        return errorMessage(code, response);
    }

    @Override
    public String getBaseUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.prepareRequest());
        sb.append(context.getString(R.string.api_resume_owner));
        return sb.toString();
    }

    protected OwnerResumeInfo errorMessage(int code, String response) {
        return new OwnerResumeInfo(response);
    }

    /**
     * Success parses the body and keeps the raw body as message.
     */
    protected OwnerResumeInfo buildOwner(int code, String response) {
        OwnerResumeInfo ownerResumeInfo = new OwnerResumeInfo(response);
        ownerResumeInfo.setCode(code);
        ownerResumeInfo.setMessage(response);
        return ownerResumeInfo;
    }
}
