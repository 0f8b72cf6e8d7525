/*
 * Request that fetches the TCP server list from a fixed base URL and turns the reply into a
 * TcpServerListResult. The errorMessage hook parses the response body into servers, while
 * parseFailure builds a failed result from the status code and the body without parsing.
 */
package com.main.common.component.tcp.task;

import android.content.Context;

import com.main.common.component.tcp.response.TcpServerListResult;
import com.main.common.utils.LogUtil;
import com.main.world.message.request.StringResolver;
import com.melverel.net.model.RequestParams;

public class TcpServerTask extends StringResolver<TcpServerListResult> {
    @Override
    protected TcpServerListResult errorMessage(int statusCode, String responseString) {
        // Despite its name, this hook parses the body as a success; it receives the status code
        // but does not use it.
        return parseSuccessResult(statusCode, responseString);
    }

    @Override
    protected TcpServerListResult parseFailure(int statusCode, String responseString) {
        return parseFailureResult(statusCode, responseString);
    }

    public TcpServerTask(RequestParams requestParams, Context context) {
        super(requestParams, context);
    }

    protected TcpServerListResult parseSuccessResult(int statusCode, String responseString) {
        com.common.log.Logger.b("GetImTcpServerBusiness responseString=" + responseString);
        LogUtil.log(6, "TCP TcpPushPresenterImpl getTcpServer onParseSuccessResult responseString=" + responseString);
        TcpServerListResult result = new TcpServerListResult();
        return (TcpServerListResult) result.parseJson(responseString);
    }

    protected TcpServerListResult parseFailureResult(int statusCode, String responseString) {
        LogUtil.log(6, "TCP TcpPushPresenterImpl getTcpServer onParseFailResult statusCode=" + statusCode + " errorMessage=" + responseString);
        // The raw response text becomes the error message of the failed result.
        TcpServerListResult result = new TcpServerListResult(false, statusCode, responseString);
        return result;
    }

    @Override
    public String getBaseUrl() {
        return "https://ws.push.example/get_tcp_server";
    }
}
