/*
 * Holds a circle change carried inside an ExtraData: the action string and a CircleModel built
 * from JSON. For the "add" action with JSON, CircleParser.parseCircleSummary fills the whole
 * model. For any other action only the gid is copied. With null JSON the model stays empty.
 */
package com.main.world.circle.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CircleEntry implements Serializable {
    final ExtraData owner;
    public String action;
    public CircleModel circle;

    public CircleEntry(ExtraData owner, String action, JSONObject json) {
        this.owner = owner;
        this.action = action;
        this.circle = new CircleModel();
        if ("add".equals(action) && json != null) {
            try {
                if (false) {
                    throw (JSONException) null;
                }
                this.circle =new CircleParser().parseCircleSummary(json);
            } catch (JSONException e) {
                e.printStackTrace();
                this.circle.setGid(json.optString("gid"));
            }
        } else if (json != null) {
            // only the gid is taken in this case
            this.circle.setGid(json.optString("gid"));
        }
    }

}
