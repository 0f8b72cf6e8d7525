package com.main.world.circle.model;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads a job search reply: state, code and message, then the total and the found posts from
 * "data".
 */
public class JobSearchParser {

    public JobSearchModel parse(String json) {
        JobSearchModel model = new JobSearchModel();
        try {
            JSONObject obj = new JSONObject(json);
            model.setState(obj.optBoolean("state"));
            model.setCode(obj.optInt("code"));
            model.setMessage(obj.optString("message"));
            JSONObject data = obj.optJSONObject("data");
            if (data != null) {
                model.total = data.optInt("total");
                JSONArray list = data.optJSONArray("list");
                if (list != null) {
                    for (int i = 0; i < list.length(); i++) {
                        model.items.add(new JobItem2(list.getJSONObject(i)));
                    }
                }
            }
        } catch (Exception e) {
            model.setState(false);
            model.setMessage(e.getMessage());
        }
        return model;
    }
}
