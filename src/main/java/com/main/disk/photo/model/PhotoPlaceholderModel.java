/*
 * Response type whose parseData ignores the data object entirely.
 */
package com.main.disk.photo.model;

import com.main.common.component.base.MVP.BaseResponse;

import org.json.JSONObject;

public class PhotoPlaceholderModel extends BaseResponse{
    @Override
    protected void parseData(JSONObject json) {

    }
}
