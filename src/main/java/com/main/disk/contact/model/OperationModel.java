/*
 * Serializable triple of add, delete and update counts read from a JSON object.
 */
package com.main.disk.contact.model;

import java.io.Serializable;

import org.json.JSONObject;

public class OperationModel implements Serializable {
    private int addCount;
    private int deleteCount;
    private int updateCount;

    public int getAddCount() {
        return addCount;
    }

    public int getDeleteCount() {
        return deleteCount;
    }

    public int getUpdateCount() {
        return updateCount;
    }

    /**
     * A null object leaves the counts untouched, and missing keys read as 0. The method is
     * protected, so it can be called from this package or from subclasses.
     */
    protected void readFromJson(JSONObject obj) {
        if (obj != null) {
            addCount = obj.optInt("add");
            deleteCount = obj.optInt("delete");
            updateCount = obj.optInt("update");
        }
    }

    @Override
    public String toString() {
        return "OperationModel{" +
                "add=" + addCount +
                ", delete=" + deleteCount +
                ", update=" + updateCount +
                '}';
    }
}
