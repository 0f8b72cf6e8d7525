/*
 * Settings of an add-separator step: a position string plus a separator kept as display text and
 * integer index, filled by RenameRule.parseRules.
 */
package com.main.disk.file.file.model;

public class AddSeparatorRule extends BaseFileModel {


    /**
     * 位置
     */
    private String position = "1";

    /**
     * 分隔符
     */
    private int separator = 1;

    private String separatorText;

    public String getSeparatorText() {
        return separatorText;
    }

    public void setSeparatorText(String separatorText) {
        this.separatorText = separatorText;
    }

    /**
     * Sets text and index together so they stay paired; setSeparatorText alone leaves the index
     * unchanged.
     */
    public void setSeparator(String separatorText,int separator) {
        this.separatorText = separatorText;
        this.separator = separator;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getSeparator() {
        return separator;
    }
}
