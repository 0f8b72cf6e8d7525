package com.main.world.legend.model;

/**
 * One entry of a banner list, in reused slots: content holds the image, title the page url and
 * extra the title (see {@link XdListModel}).
 */
public class HomeBaseModel {

    private String content;
    private String title;
    private String extra;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
