/*
 * Queries, by GET, the relations named in the relation parameter for the company identified by
 * gid. The errorMessage hook parses the body through CompanyRelationModel's parseJson, and
 * parseFailure returns the same model with state false plus the error code and message, so callers
 * handle one type.
 */
package com.main.world.job.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.job.bean.CompanyRelationModel;

/**
 * 公司相关的关系接口
 *
 */
public class CompanyRelationRequest extends JobBaseRequest {

    public CompanyRelationRequest(Context context, String gid) {
        super(context);
        store.put("gid", gid);
        // The value is one fixed comma-separated string naming two relations, so a single call
        // asks for both at once instead of issuing two requests; callers cannot narrow it through
        // the constructor.
        store.put("relation", "focus,blacklist");
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    protected CompanyRelationModel parseCompanyRelation(int statusCode, String content) {
        return (CompanyRelationModel) new CompanyRelationModel().parseJson(content);
    }

    protected CompanyRelationModel buildCompanyRelationFailure(int errno, String error) {
        CompanyRelationModel data = new CompanyRelationModel();
        data.setState(false);
        data.setErrorCode(errno);
        data.setMessage(error);
        return data;
    }

    @Override
    public String apiPath() {
        return "/user/user_company_relation";
    }

    @Override
    protected Object errorMessage(int statusCode, String content) {
        return parseCompanyRelation(statusCode, content);
    }

    @Override
    protected Object parseFailure(int errorCode, String message) {
        return buildCompanyRelationFailure(errorCode, message);
    }

}
