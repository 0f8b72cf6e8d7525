/*
 * Response model with no content of its own: parseData ignores the data object entirely.
 */
package com.main.world.legend.model;

import com.main.common.component.base.MVP.BaseResponse;

import org.json.JSONObject;

public class ForumInfo extends BaseResponse {
    public ForumInfo() {

    }

    @Override
    protected void parseData(JSONObject data) {
    }
}
