/*
 * A response base whose only field is a public selected flag, false by default. parseData reads
 * nothing, so the flag changes only through setSelected or direct assignment.
 */
package com.main.world.legend.model;

import org.json.JSONObject;

import com.main.common.component.base.MVP.BaseResponse;

public class SelectableModel extends BaseResponse {


    public boolean selected = false;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    protected void parseData(JSONObject json) {

    }

}
