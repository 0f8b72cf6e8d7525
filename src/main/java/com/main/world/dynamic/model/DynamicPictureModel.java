/*
 * Serializable bean for one browser picture: title and text, addresses for several image sizes, a
 * caption, dimensions and a selection flag.
 */
package com.main.world.dynamic.model;

import java.io.Serializable;

/**
 * 图集详情图片model
 */
public class DynamicPictureModel implements Serializable {
    private String title;
    private String content;
    private String thumbnailUrl;
    private String middleUrl;
    private String largeUrl;
    private String originalUrl;
    private String caption;
    private int width;
    private int height;

    /**
     * Public and mutable with no accessors; every instance starts unselected.
     */
    public boolean selected = false;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * content can be set here but has no getter in this class.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getMiddleUrl() {
        return middleUrl;
    }

    public void setMiddleUrl(String middleUrl) {
        this.middleUrl = middleUrl;
    }

    public String getLargeUrl() {
        return largeUrl;
    }

    public void setLargeUrl(String largeUrl) {
        this.largeUrl = largeUrl;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    /**
     * width and height have no setters in this class. They read 0 unless filled by other means,
     * such as Java deserialization, which restores fields directly.
     */
    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
