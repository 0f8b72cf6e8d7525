/*
 * Settings of an add-text step, filled by RenameRule.parseRules from config keys "pos" and "str",
 * each becoming an empty string when absent.
 */
package com.main.disk.file.file.model;

public class AddStringRule extends BaseFileModel {

    /**
     * 位置
     */
    private String position = "1";

    /**
     * 附加文本
     */
    private String text;

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
