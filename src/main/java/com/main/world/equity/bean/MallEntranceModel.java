/*
 * Parses the mall entrance flag: show is true only when the JSON field show equals 1, and a
 * missing field reads as 0.
 */
package com.main.world.equity.bean;

import com.main.common.component.base.BaseRxModel;

import org.json.JSONObject;

public class MallEntranceModel extends BaseRxModel {

    private boolean show;

    @Override
    public void parseData(JSONObject object) {
        show = object.optInt("show") == 1;
    }

    public boolean isShow() {
        return show;
    }
}
