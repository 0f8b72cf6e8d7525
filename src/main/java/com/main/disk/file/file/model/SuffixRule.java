/*
 * Settings of a change-extension step: the new extension string, filled from the "ext" config key.
 */
package com.main.disk.file.file.model;

public class SuffixRule extends BaseFileModel {
    /**
     * 后缀
     */
    private String suffix;

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }
}
