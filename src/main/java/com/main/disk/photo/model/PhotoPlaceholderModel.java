package com.main.disk.photo.model;

import org.json.JSONObject;

/**
 * Response with no fields of its own; parseData reads nothing.
 */
public class PhotoPlaceholderModel extends BaseJsonModel{
    @Override
    protected void parseData(JSONObject json) {

    }
}
