/*
 * Response type that takes nothing from the data object handed to parseData.
 */
package com.main.partner.settings.model;

import com.main.common.component.base.MVP.BaseResponse;

import org.json.JSONObject;

public class PlaceholderModel extends BaseResponse {
    @Override
    protected void parseData(JSONObject object) {
    }
}
