/*
 * Response type whose parseData reads nothing, so only what BaseResponse itself handles is kept.
 */
package com.main.common.component.tcp.response;

import com.main.common.component.base.MVP.BaseResponse;

import org.json.JSONObject;

public class TcpAckResult extends BaseResponse {
    @Override
    protected void parseData(JSONObject object) {

    }
}
