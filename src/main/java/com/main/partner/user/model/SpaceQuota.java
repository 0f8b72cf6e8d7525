/*
 * Holds storage quota figures: byte counts as longs, matching string forms, and a used percentage.
 * parseData reads every field with the throwing JSON getters, so a missing or mistyped key aborts
 * parsing. Through parseJson that becomes a failed result; when UserInfo.parseData calls it
 * directly, the exception fails the whole user info parse. Fields are filled in the order listed
 * in parseData, so values read before the failing key stay set.
 */
package com.main.partner.user.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支持序列化
 * 空间配额
 */
public class SpaceQuota extends BaseResponse implements Serializable {
    
    /**
     * Byte figures for used, total, remaining and extra space, plus the base and vip totals, each
     * taken from its snake_case key.
     */
    private long byteSizeUsed;
    private long sizeTotalExtend;
    private long byteSizeTotal;
    private long sizeTotalVip;
    private long sizeTotalBase;
    /**
     * String forms of used, total and remaining space, copied as the server sends them.
     */
    private String sizeUsed;
    private String sizeTotal;
    private String sizeRemain;
    private long byteSizeRemain;
    /**
     * Read with getDouble, so a numeric string such as "12.5" is also accepted.
     */
    private double sizeUsedPercent;

    public long getByteSizeRemain() {
        return byteSizeRemain;
    }

    public void setByteSizeRemain(long byteSizeRemain) {
        this.byteSizeRemain = byteSizeRemain;
    }

    public String getSizeUsed() {
        return sizeUsed;
    }

    public void setSizeUsed(String sizeUsed) {
        this.sizeUsed = sizeUsed;
    }

    public String getSizeTotal() {
        return sizeTotal;
    }

    public void setSizeTotal(String sizeTotal) {
        this.sizeTotal = sizeTotal;
    }

    public String getSizeRemain() {
        return sizeRemain;
    }

    public void setSizeRemain(String sizeRemain) {
        this.sizeRemain = sizeRemain;
    }

    public double getSizeUsedPercent() {
        return sizeUsedPercent;
    }

    public void setSizeUsedPercent(double sizeUsedPercent) {
        this.sizeUsedPercent = sizeUsedPercent;
    }

    public long getByteSizeTotal() {
        return byteSizeTotal;
    }

    public void setByteSizeTotal(long byteSizeTotal) {
        this.byteSizeTotal = byteSizeTotal;
    }

    public long getSizeTotalBase() {
        return sizeTotalBase;
    }

    public void setSizeTotalBase(long sizeTotalBase) {
        this.sizeTotalBase = sizeTotalBase;
    }

    public long getSizeTotalVip() {
        return sizeTotalVip;
    }

    public void setSizeTotalVip(long sizeTotalVip) {
        this.sizeTotalVip = sizeTotalVip;
    }

    public long getByteSizeUsed() {
        return byteSizeUsed;
    }

    public void setByteSizeUsed(long byteSizeUsed) {
        this.byteSizeUsed = byteSizeUsed;
    }

    public long getSizeTotalExtend() {
        return sizeTotalExtend;
    }

    public void setSizeTotalExtend(long sizeTotalExtend) {
        this.sizeTotalExtend = sizeTotalExtend;
    }

    /**
     * Lists every quota field on one line, each labelled with its JSON key name; base response
     * fields are not included.
     */
    @Override
    public String toString() {
       return "byte_size_used = " + byteSizeUsed + " -- size_total_extend = " + sizeTotalExtend + " -- byte_size_total = " + byteSizeTotal
                + " -- size_total_base = " + sizeTotalBase + " -- size_used = " + sizeUsed + " -- size_total = " + sizeTotal + " -- size_remain = "
                + sizeRemain + " -- byte_size_remain = " + byteSizeRemain + " -- size_used_percent = " + sizeUsedPercent;
    }

    @Override
    protected void parseData(JSONObject json) throws JSONException {
        // getLong accepts a number or a numeric string; for example, byte_size_used "1024" gives
        // 1024, while a missing key throws JSONException.
        setByteSizeUsed(json.getLong("byte_size_used"));
        setSizeTotalExtend(json.getLong("size_total_extend"));
        // getString throws when the key is absent; a number is turned into its text, so 5 becomes
        // "5".
        setSizeUsed(json.getString("size_used"));
        setByteSizeTotal(json.getLong("byte_size_total"));
        setSizeUsedPercent(json.getDouble("size_used_percent"));
        setSizeRemain(json.getString("size_remain"));
        setSizeTotalVip(json.getLong("size_total_vip"));
        setSizeTotal(json.getString("size_total"));
        setSizeTotalBase(json.getLong("size_total_base"));
        setByteSizeRemain(json.getLong("byte_size_remain"));
    }
}
