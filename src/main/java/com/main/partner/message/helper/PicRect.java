/*
 * Holds the on-screen size computed for a message picture, and whether PicRectCalculator had to
 * cut either side down to its maximum.
 */
package com.main.partner.message.helper;

/**
* 消息的图片大小
* */
public class PicRect{
    private float width;
    private float height;

    boolean clamped;

    public void setClamped(boolean clamped) {
        this.clamped = clamped;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float w) {
        this.width = w;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float h) {
        this.height = h;
    }
}
