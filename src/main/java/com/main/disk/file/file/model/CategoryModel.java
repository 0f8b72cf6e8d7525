/*
 * Turns a category reply into a RemoteFile of type 0, which callers read through getCategory.
 * parseData runs the base parsing first and then fills the existing RemoteFile in place, so a
 * second call overwrites the same object.
 */
package com.main.disk.file.file.model;

import com.main.common.component.base.BaseRxModel;
import com.oblefen.androidclient.domain.RemoteFile;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryModel extends BaseRxModel {
    RemoteFile category = new RemoteFile();

    public CategoryModel() {

    }

    @Override
    public void parseData(JSONObject json) throws JSONException {
        super.parseData(json);
        category.setType(0);
        // getString throws JSONException when any of these keys is missing, which stops the fill
        // part-way.
        category.setCategoryId("" + json.getString("category_id"));
        category.setAreaId("" + json.getString("area_id"));
        category.setParentId("" + json.getString("parent_id"));
        category.setFileName(json.getString("category_name"));
        category.setPickCode(json.getString("pick_code"));
        // Appends "000" to the seconds value to get milliseconds as text. For example, ptime 1500
        // becomes "1500000", and a missing ptime gives "0000".
        category.setUserPtime(json.optLong("ptime") + "000");
        // Icon and date text are derived from the fields set above, so these two calls must come
        // last.
        category.refreshIconResId(true);
        category.refreshDateTimeStr();
    }

    public RemoteFile getCategory() {
        return category;
    }
}
