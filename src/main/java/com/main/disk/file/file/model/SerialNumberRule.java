/*
 * Settings of a rename-and-number step: a base file name, the text and numeric code for where the
 * number goes, a separator pair, a suffix pair, and the start and length of the number, the latter
 * kept as strings. RenameRule.parseRules fills the file name, prefix pair, start, length and
 * suffix pair.
 */
package com.main.disk.file.file.model;

public class SerialNumberRule extends BaseFileModel {

    /**
     * 原文件名
     */
    private String fileName;

    private String prefix;

    private String separatorText;

    private String suffix;

    /**
     * 开始序列号
     */
    private String startSerial = "1";

    /**
     * 序列号长度
     */
    private String serialLen = "1";

    /**
     * Set only through setPrefix(String,int); parseRules passes 0 with the before-name text.
     */
    private int serialPosition;

    /**
     * Index paired with separatorText, 1 by default; set only by setSeparatorText(String,int).
     */
    private int separator = 1;

    /**
     * Index paired with suffix; parseRules stores the separator code 0 to 5 here.
     */
    private int separatorIndex;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix,int serialPosition) {
        this.prefix = prefix;
        this.serialPosition = serialPosition;
    }

    public String getSeparatorText() {
        return separatorText;
    }

    public void setSeparatorText(String separatorText,int separator) {
        this.separatorText = separatorText;
        this.separator = separator;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix,int separatorIndex) {
        this.suffix = suffix;
        this.separatorIndex = separatorIndex;
    }

    /**
     * One-argument setters change only the text and keep the paired code as it was.
     */
    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setSeparatorText(String separatorText) {
        this.separatorText = separatorText;
    }

    public String getStartSerial() {
        return startSerial;
    }

    public void setStartSerial(String startSerial) {
        this.startSerial = startSerial;
    }

    public String getSerialLen() {
        return this.serialLen;
    }

    public void setSerialLen(String serialLen) {
        this.serialLen = serialLen;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public int getSerialPosition() {
        return serialPosition;
    }

    public int getSeparator() {
        return separator;
    }

    public int getSeparatorIndex() {
        return separatorIndex;
    }
}
