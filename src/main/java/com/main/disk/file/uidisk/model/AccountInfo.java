/*
 * Builds an account summary from a JSON response: the constructor copies the top-level state and
 * error values, then the count, fee and balance from the nested data object.
 */
package com.main.disk.file.uidisk.model;

import org.json.JSONObject;

public class AccountInfo extends FileListResult {
    private long count;
    private long fee;
    private long balance;

    public AccountInfo(JSONObject object) {
        setState(object.optBoolean("state"));
        setError(object.optString("error"));

        JSONObject data = object.optJSONObject("data");
        // Without a data object the three amounts keep their default of 0, and optLong also yields
        // 0 for any missing key.
        if(data!=null) {
            setCount(data.optLong("count"));
            setFee(data.optLong("fee"));
            setBalance(data.optLong("balance"));
        }
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public long getFee() {
        return fee;
    }

    public void setFee(long fee) {
        this.fee = fee;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }
}
