/*
 * Wraps one DataCountResponse, set at construction and read back unchanged through getInfo.
 */
package com.main.world.circle.event;

import com.main.world.circle.model.DataCountResponse;

public class BaseInfoEvent {

    private DataCountResponse info;

    public BaseInfoEvent(DataCountResponse info) {
        this.info=info;
    }

    public DataCountResponse getInfo() {
        return info;
    }
}
