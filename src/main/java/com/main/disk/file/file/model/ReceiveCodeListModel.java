/*
 * Parses a list of receive codes into a count, two flags that are true only for the value 1, and
 * one FileShareModel per element of the list array, appended to items.
 */
package com.main.disk.file.file.model;

import com.main.common.component.base.BaseRxModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReceiveCodeListModel extends BaseRxModel {

    private int count;
    private boolean defineReceiveCode;
    private boolean bindReceiveCode;
    private final List<FileShareModel> items = new ArrayList<>();

    public final int getCount() {
        return this.count;
    }

    public final List<FileShareModel> getItems() {
        return this.items;
    }

    public final boolean isDefineReceiveCode() {
        return this.defineReceiveCode;
    }

    /**
     * dataObj must be non-null. super.parseData runs first, and if it throws JSONException, none
     * of the fields below change.
     */
    public void parseData(JSONObject dataObj) throws JSONException {
        super.parseData(dataObj);
        this.count = dataObj.optInt("count");
        this.defineReceiveCode = dataObj.optInt("define_receive_code") == 1;
        this.bindReceiveCode = dataObj.optInt("bind_receive_code") == 1;
        JSONArray jsonArray = dataObj.optJSONArray("list");
        // A missing list leaves items as it was. parseData never clears items, so a second parse
        // appends to the earlier entries.
        if( jsonArray != null ) {
            for (int i = 0, len = jsonArray.length(); i < len; i++) {
                // optJSONObject gives null for an element that is not an object, and that null is
                // passed to the FileShareModel constructor.
                FileShareModel fileShareModel = new FileShareModel(jsonArray.optJSONObject(i));
                this.items.add(fileShareModel);
            }
        }
    }
}
