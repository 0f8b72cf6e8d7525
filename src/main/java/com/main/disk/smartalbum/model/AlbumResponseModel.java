/*
 * Response model with no fields of its own: parseData passes the JSON to BaseRxModel, so all
 * parsing and any JSONException come from the base class.
 */
package com.main.disk.smartalbum.model;

import com.main.common.component.base.BaseRxModel;

import org.json.JSONException;
import org.json.JSONObject;

public class AlbumResponseModel extends BaseRxModel {
    public AlbumResponseModel() {
    }

    @Override
    public void parseData(JSONObject object) throws JSONException {
        super.parseData(object);
    }
}
