/*
 * Reads a single cancel flag from the reply's "cancel_statue" key. An absent key leaves it false,
 * because optBoolean falls back to false.
 */
package com.main.disk.file.file.model;

import com.main.common.component.base.BaseRxModel;

import org.json.JSONObject;

public class CancelStatusModel extends BaseRxModel {
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    @Override
    public void parseData(JSONObject json) {
        setCancelled(json.optBoolean("cancel_statue"));
    }
}
