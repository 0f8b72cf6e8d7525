/*
 * Move-characters settings: from and to positions as strings, default "1", overwritten by
 * RenameRule.parseRules from config keys "from" and "to".
 */
package com.main.disk.file.file.model;

public class MoveCharacterRule extends BaseFileModel {

    private String from = "1";
    private String to = "1";

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }
}
