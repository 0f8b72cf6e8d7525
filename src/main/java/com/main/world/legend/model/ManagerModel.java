/*
 * Response model whose parseData stores the "is_manager" value in the public manager field, using
 * 0 when the key is absent.
 */
package com.main.world.legend.model;

import com.main.common.component.base.MVP.BaseResponse;

import org.json.JSONObject;

/**
 * 是否为管理员
 */

public class ManagerModel extends BaseResponse {


    @Override
    protected void parseData(JSONObject jsonObject) {
        manager = jsonObject.optInt("is_manager",0);
    }

    public ManagerModel() {

    }

    public int  manager;
}
