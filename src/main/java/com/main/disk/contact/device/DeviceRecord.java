package com.main.disk.contact.device;

/**
 * Base for stored contact data rows; holds creation and update times as set by callers.
 */
public abstract class DeviceRecord {

    private long id;
    private long mid;
    private int version;
    private long createTime;
    private long updateTime;

    /**
     * The row id of this record in the contacts data table.
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * The id of the contact this record belongs to.
     */
    public void setMid(long mid) {
        this.mid = mid;
    }


    /**
     * The data row's version, which changes whenever the row is edited.
     */
    public void setVersion(int version) {
        this.version = version;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }


}
