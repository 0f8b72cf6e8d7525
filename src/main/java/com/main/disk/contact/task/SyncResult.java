/*
 * Holds the outcome of a sync call: a count, a flag set, a finished flag and a result code. All of
 * these are set only through setters, because parseData reads nothing from the JSON.
 */
package com.main.disk.contact.task;

import com.main.disk.contact.model.ContactBaseModel;
import com.main.disk.contact.model.ContactFlags;

import org.json.JSONObject;

/**
 * 同步操作结果
 */
public class SyncResult extends ContactBaseModel {

    private int count;
    private ContactFlags syncState;
    private boolean finished;
    private int resultCode;

    public SyncResult() {
    }

    public SyncResult(boolean state, int errorCode, String message) {
        super(state, errorCode, message);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isSuccess() {
        // Success needs a non-null syncState with all flags set, so this returns false until
        // setSyncState supplies one.
        return null != syncState && syncState.isAllSet();
    }

    public void setSyncState(ContactFlags syncState) {
        this.syncState = syncState;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * Reads no fields from the JSON, so count, finished and resultCode keep their defaults of 0,
     * false and 0 unless a setter changes them.
     */
    @Override
    protected void parseData(JSONObject json) {
    }
}
