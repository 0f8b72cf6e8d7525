/*
 * Settings of a full/half-width conversion step, stored as an internal type number.
 */
package com.main.disk.file.file.model;

public class FullHalfWidthRule extends BaseFileModel {
    /**
     * 转换类型
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Reverses the mapping in RenameRule.parseRules: types 10, 12, 13 and 14 give "1" to "4"; any
     * other type, including the unset 0, gives an empty string.
     */
    public String getTypeCode() {
        if (getType() == 10) {
            return "1";
        } else if (getType() == 12) {
            return "2";
        } else if (getType() == 13) {
            return "3";
        } else if (getType() == 14) {
            return "4";
        }
        return "";
    }
}
