/*
 * Response type with no payload: parseData reads nothing, so an instance holds only what the
 * BaseResponse constructor was given.
 */
package com.main.world.legend.model;

import org.json.JSONObject;

import com.main.common.component.base.MVP.BaseResponse;

public class BlankModel extends BaseResponse {


    public BlankModel() {
    }

    public BlankModel(boolean state, int code, String message) {
        super(state, code, message);
    }

    @Override
    protected void parseData(JSONObject json) {

    }
}
