/*
 * Holds a note id read from JSON after the base parse, plus a name and enabled and checked flags
 * that only callers set.
 */
package com.main.life.note.model;

import org.json.JSONException;
import org.json.JSONObject;

public class NoteStatusModel extends NoteBaseModel {

    private String nid; // 笔记ID
    private String name;
    private boolean enabled;
    private boolean checked;

    @Override
    public void parseData(JSONObject json) throws JSONException {
        // Base parsing runs first; nid is then read from the same object and is empty when the key
        // is absent.
        super.parseData(json);
        nid = json.optString("nid");
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getNid() {
        return nid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the same value as getNid.
     */
    public String getId() {
        return nid;
    }
}
