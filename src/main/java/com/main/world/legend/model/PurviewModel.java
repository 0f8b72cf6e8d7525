/*
 * Grants manager rights when the JSON field is_manager holds any positive number; otherwise false.
 */
package com.main.world.legend.model;

import org.json.JSONObject;

public class PurviewModel
{
    boolean manager = false;

    public PurviewModel(JSONObject data)
    {
        manager = data.optInt("is_manager") > 0;
    }

    public boolean isManager() {
        return manager;
    }
}
