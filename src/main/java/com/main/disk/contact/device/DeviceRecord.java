package com.main.disk.contact.device;

/**
 * Base for stored contact data rows; holds creation and update times as set by callers.
 */
public abstract class DeviceRecord {

    private long createTime;
    private long updateTime;


    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }


}
