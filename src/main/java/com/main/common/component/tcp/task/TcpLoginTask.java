/*
 * Background task that parses a login response string into a TcpAckResult; since that type's
 * parseData reads nothing, only what BaseResponse handles is kept.
 */
package com.main.common.component.tcp.task;

import android.content.Context;

import com.main.common.component.base.MVP.AsyncPresenter;
import com.main.common.component.tcp.response.TcpAckResult;

public class TcpLoginTask extends AsyncPresenter<TcpAckResult> {
    private String response;

    @Override
    protected TcpAckResult fetchData() {
        return parseResponse();
    }

    public TcpLoginTask(Context context, String response) {
        super(context);
        this.response = response;
    }

    protected TcpAckResult parseResponse() {
        TcpAckResult result = new TcpAckResult();
        return (TcpAckResult) result.parseJson(response);
    }
}
