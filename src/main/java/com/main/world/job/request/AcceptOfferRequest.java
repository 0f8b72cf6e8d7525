/*
 * Builds a GET call to the offer acceptance endpoint with the offer id, a numeric accept_type and
 * a reason, and maps both a parsed error body and a failure to AcceptOrRejectOfferResult.
 */
package com.main.world.job.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.job.bean.AcceptOrRejectOfferResult;

/**
 * 接受或拒绝入职
 */
public class AcceptOfferRequest extends JobBaseRequest {

    public AcceptOfferRequest(Context context, String offer_id, boolean accept, String accept_reason) {
        super(context);
        store.putString("offer_id", offer_id);
        store.putInt("accept_type", accept ? 1 : 2); // 1是接受，2是忽略
        store.putString("accept_reason", accept_reason);
    }

    @Override
    public String apiPath() {
        return "/5/JobOffer/acceptOffer";
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    protected AcceptOrRejectOfferResult parseResponse(int errNo, String rawData) {
        // Unlike most sibling requests, errNo is passed into parseJson along with the body.
        return (AcceptOrRejectOfferResult) new AcceptOrRejectOfferResult().parseJson(rawData, errNo);
    }

    protected AcceptOrRejectOfferResult buildErrorModel(int errNo, String errMsg) {
        AcceptOrRejectOfferResult result = new AcceptOrRejectOfferResult();
        result.setState(false);
        result.setMessage(errMsg);
        // The failure code goes into the network status code field, not an error code field.
        result.setNetworkStatusCode(errNo);
        return result;
    }

    @Override
    protected Object errorMessage(int errNo, String rawData) {
        // Error responses are parsed exactly like successes, so callers read the result's own
        // fields to tell them apart.
        return parseResponse(errNo, rawData);
    }

    @Override
    protected Object parseFailure(int errNo, String errMsg) {
        return buildErrorModel(errNo, errMsg);
    }
}
