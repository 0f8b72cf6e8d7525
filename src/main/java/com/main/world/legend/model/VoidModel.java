/*
 * Response type with no payload: parseData ignores the JSON, leaving only the state, code and
 * message passed to BaseResponse.
 */
package com.main.world.legend.model;

import org.json.JSONObject;

import com.main.common.component.base.MVP.BaseResponse;

public class VoidModel extends BaseResponse {


    public VoidModel() {
    }

    public VoidModel(boolean state, int code, String message) {
        super(state, code, message);
    }

    @Override
    protected void parseData(JSONObject json) {

    }
}
