/*
 * Abstract base that gives its model subclasses a settable display name.
 */
package com.main.disk.file.file.model;

public abstract class BaseFileModel {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
