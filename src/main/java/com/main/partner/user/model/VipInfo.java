/*
 * Serializable membership record held by Account2. Account2 treats status 1 as active and ranks
 * types 7, 15 and 3 in getVipLevel. It also formats expireTime as a date when that value is above
 * 0.
 */
package com.main.partner.user.model;

import java.io.Serializable;

public class VipInfo implements Serializable {

    private int vipStatus;
    private int vipType;
    private long expireTime;
    private int vipId;


    public void setVipId(int vipId) {
        this.vipId = vipId;
    }



    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }



    public int getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }

    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }
}
