/*
 * A plain holder for a title, a subtitle and an enabled flag; its values come only from the
 * setters.
 */
package com.main.world.legend.model;

import org.json.JSONObject;

import com.main.common.component.base.MVP.BaseResponse;

public class LinkModel2 extends BaseResponse {
    private String title;
    private String subtitle;
    private boolean enabled;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Leaves every field untouched, so a parsed instance has a null title and subtitle and enabled
     * is false until the setters are called.
     */
    @Override
    protected void parseData(JSONObject json) {

    }
}
