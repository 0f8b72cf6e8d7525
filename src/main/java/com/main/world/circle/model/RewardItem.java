package com.main.world.circle.model;

import org.json.JSONObject;

/**
 * A reward given to a reply: who gave it, how much, and when (seconds).
 */
public class RewardItem {

    private String userName;
    private int amount;
    private long time;

    public RewardItem(JSONObject obj) {
        userName = obj.optString("user_name");
        amount = obj.optInt("amount");
        time = obj.optLong("time");
    }

    public String getUserName() {
        return userName;
    }

    public int getAmount() {
        return amount;
    }

    public long getTime() {
        return time;
    }
}
