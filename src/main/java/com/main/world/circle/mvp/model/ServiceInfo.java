/*
 * Holds a circle's service state, filled by GroupInfo.parseData from the "service" object, with
 * any missing field left at 0; GroupInfo.needsRenewal checks isExpire == 1 and status == 2.
 */
package com.main.world.circle.mvp.model;

import java.io.Serializable;

public class ServiceInfo implements Serializable {

    private int isExpire;
    private long expireTime;
    private int status;

    public int getIsExpire() {
        return isExpire;
    }

    public void setIsExpire(int isExpire) {
        this.isExpire = isExpire;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
