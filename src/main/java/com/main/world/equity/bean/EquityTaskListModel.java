package com.main.world.equity.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.main.common.component.base.BaseRxModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Tasks that earn points: the daily ones and the ones for new users.
 */
public class EquityTaskListModel extends BaseRxModel {

    private List<TaskBean> dailyList;
    private List<TaskBean> newbieList;

    @Override
    public void parseData(JSONObject json) {
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            return;
        }
        Type type = new TypeToken<List<TaskBean>>() {
        }.getType();
        JSONArray daily = data.optJSONArray("daily");
        if (daily != null) {
            dailyList = new Gson().fromJson(daily.toString(), type);
        }
        JSONArray newbie = data.optJSONArray("newbie");
        if (newbie != null) {
            newbieList = new Gson().fromJson(newbie.toString(), type);
        }
    }

    public List<TaskBean> getDailyList() {
        return dailyList;
    }

    public List<TaskBean> getNewbieList() {
        return newbieList;
    }

    /**
     * One task; complete is 0 while open, 1 when its reward waits to be claimed, 2 when done.
     */
    public static class TaskBean {

        private String task_id;
        private String name;
        private String desc;
        private int points;
        private int complete;

        public String getTask_id() {
            return task_id;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public int getPoints() {
            return points;
        }

        public int getComplete() {
            return complete;
        }
    }
}
