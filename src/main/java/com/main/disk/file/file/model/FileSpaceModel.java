/*
 * Parses storage figures. Each of all_total, all_remain and all_use is read as JSON text, parsed
 * again, and stored as a SpaceSizeData with a numeric size and its formatted text.
 */
package com.main.disk.file.file.model;

import android.text.TextUtils;

import com.main.common.component.base.BaseRxModel;

import org.json.JSONException;
import org.json.JSONObject;

public class FileSpaceModel extends BaseRxModel {

    /**
     * Each field stays null until parseData finds a non-empty value for its key. A missing key
     * leaves an earlier value in place.
     */
    SpaceSizeData allTotal;
    SpaceSizeData allRemain;
    SpaceSizeData allUse;

    public SpaceSizeData getAllTotal() {
        return allTotal;
    }

    public void setAllTotal(SpaceSizeData allTotal) {
        this.allTotal = allTotal;
    }

    public void setAllRemain(SpaceSizeData allRemain) {
        this.allRemain = allRemain;
    }

    public SpaceSizeData getAllUse() {
        return allUse;
    }

    public void setAllUse(SpaceSizeData allUse) {
        this.allUse = allUse;
    }

    @Override
    public void parseData(JSONObject dataObj) throws JSONException {
        if(dataObj != null){
            // optString returns a nested object as its JSON text, so a nested object and a string
            // holding JSON both parse the same way below.
            String allTotalStr = dataObj.optString("all_total");
            String allRemainStr = dataObj.optString("all_remain");
            String allUseStr = dataObj.optString("all_use");

            if(!TextUtils.isEmpty(allTotalStr)){
                // new JSONObject throws JSONException when the text is not an object, and
                // parseData passes it to its caller. Figures set earlier in the same call stay
                // set.
                JSONObject totalJsonObj = new JSONObject(allTotalStr);
                SpaceSizeData allTotal = new SpaceSizeData(this);
                // A missing size gives 0 and a missing size_format gives an empty string.
                allTotal.setSize(totalJsonObj.optLong("size"));
                allTotal.setSizeFormat(totalJsonObj.optString("size_format"));
                setAllTotal(allTotal);
            }

            if(!TextUtils.isEmpty(allRemainStr)){
                JSONObject remainJsonObj = new JSONObject(allRemainStr);
                SpaceSizeData allRemain = new SpaceSizeData(this);
                allRemain.setSize(remainJsonObj.optLong("size"));
                allRemain.setSizeFormat(remainJsonObj.optString("size_format"));
                setAllRemain(allRemain);
            }

            if(!TextUtils.isEmpty(allUseStr)){
                JSONObject useJsonObj = new JSONObject(allUseStr);
                SpaceSizeData allUse = new SpaceSizeData(this);
                allUse.setSize(useJsonObj.optLong("size"));
                allUse.setSizeFormat(useJsonObj.optString("size_format"));
                setAllUse(allUse);
            }
        }
    }

    @Override
    public String toString() {
        return "FileSpaceModel{" +
                "allTotal=" + allTotal +
                ", allRemain=" + allRemain +
                '}';
    }
}
