/*
 * Builds a channel entry from one JSON object, reading its type from "chanel", its name, and
 * whether it is present from "has_chanel"; absent keys leave empty strings and false.
 */
package com.main.world.circle.model;

import java.io.Serializable;

import org.json.JSONObject;

public class ChannelModel implements Serializable {
    public String channel;//	频道类型
    public String name;    //	频道名称
    //	   是否有该频道
    public boolean hasChannel = false;

    public ChannelModel(JSONObject obj) {
        this.channel = obj.optString("chanel");
        this.name = obj.optString("name");
        this.hasChannel = obj.optBoolean("has_chanel");
    }

}
