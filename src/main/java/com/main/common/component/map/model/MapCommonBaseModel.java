package com.main.common.component.map.model;

import com.main.common.component.base.MVP.BaseResponse;

import org.json.JSONObject;

/**
 * Base of the map service's replies: state, code and message, then each model's "data".
 */
public abstract class MapCommonBaseModel extends BaseResponse {

    public MapCommonBaseModel() {
        super();
    }

    public MapCommonBaseModel(boolean state, int code, String message) {
        super(state, code, message);
    }

    /** Reads state (true or 1), code and message of a reply into the model. */
    public static void parseCommonFiled(MapCommonBaseModel model, JSONObject json) {
        model.state = (json.optInt("state") == 1) || json.optBoolean("state");
        model.errorCode = json.optInt("code");
        model.message = json.optString("message");
    }
}
