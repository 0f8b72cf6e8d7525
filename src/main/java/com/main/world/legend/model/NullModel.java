/*
 * Response type with no fields of its own; parseData ignores the JSON.
 */
package com.main.world.legend.model;

import org.json.JSONObject;

import com.main.common.component.base.MVP.BaseResponse;

public class NullModel extends BaseResponse {

    @Override
    protected void parseData(JSONObject json) {

    }

}
