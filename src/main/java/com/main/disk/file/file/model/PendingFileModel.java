/*
 * Holds a name and a path that callers set. parseData reads nothing, so parsing a reply leaves
 * both unchanged, null on a new object.
 */
package com.main.disk.file.file.model;

import com.main.common.component.base.BaseRxModel;

import org.json.JSONObject;

public class PendingFileModel extends BaseRxModel {
    private String name;
    private String path;

    public PendingFileModel() {

    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public void parseData(JSONObject json) {

    }
}
