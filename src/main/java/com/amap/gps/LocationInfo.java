/*
 * Mutable holder for a typed name/value record with extra, remark and detail strings and an
 * attached LocationRecord. Strings start empty and type starts at -1.
 */
package com.amap.gps;

import com.amap.location.device.data.LocationRecord;

public class LocationInfo {
    /**
     * Static, so a single flag is shared by every instance.
     */
    public static boolean enabled;
    private byte type;
    private String name;
    private String value;
    private String extra;
    private String remark;
    private String detail;
    /**
     * Starts null and stays null until setCellRecord is called.
     */
    private LocationRecord cellRecord;

    public LocationInfo() {
        // With these defaults, getName, getValue, getExtra and getDetail return non-null until a
        // setter stores null.
        this.type = -1;
        this.name = "";
        this.value = "";
        this.extra = "";
        this.remark = "";
        this.detail = "";
    }

    public byte getType() {
        return this.type;
    }

    public void setType(byte complete) {
        this.type = complete;
    }

    public void setCellRecord(LocationRecord record) {
        this.cellRecord = record;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }


    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return this.extra;
    }

    public void setDetail(String detail) {
        // A null detail is ignored and the previous value kept, so getDetail never returns null;
        // setName, setValue and setExtra do store null.
        if(detail == null) {
            return;
        } else {
            this.detail = detail;
        }
    }

    public String getDetail() {
        return this.detail;
    }

    public void setRemark(String remark) {
        // Follows the same null rule as setDetail: null leaves the current remark in place.
        if(remark == null) {
            return;
        } else {
            this.remark = remark;
        }
    }

    public LocationRecord getCellRecord() {
        return this.cellRecord;
    }
}
