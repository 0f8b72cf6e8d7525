/*
 * Response model holding a label string and a level number, both set only through setters.
 */
package com.main.world.legend.model;

import com.main.common.component.base.MVP.BaseResponse;

import org.json.JSONObject;

public class LabelModel2 extends BaseResponse {
    private String label;
    private int level;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Reads nothing from the response JSON, so label and level keep whatever the setters stored.
     */
    @Override
    protected void parseData(JSONObject jsonObject) {

    }
}
