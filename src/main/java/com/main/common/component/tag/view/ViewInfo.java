/*
 * Holds one tag's drag bookkeeping: its index and text, its center point, the view itself, and the
 * translation accumulated across reorders. DragTagView keeps a list of these in drag order.
 */
package com.main.common.component.tag.view;

import android.view.View;

import java.util.Arrays;

public class ViewInfo {
    public int position;
    public String name;
    public float[] point;
    public View child;
    public float offsetX;
    public float offsetY;

    public ViewInfo(int pos, String name, float[] point, View view) {
        this.position = pos;
        this.name = name;
        this.point = point;
        this.child = view;
        this.offsetX = 0;
        this.offsetY = 0;
    }

    public void setPoint(float x, float y) {
        // Swaps in a new array, so the array passed to the constructor is left unchanged.
        this.point = new float[]{x, y};
    }

    /**
     * Adds to the running offset instead of replacing it.
     */
    public void offset(float dx, float dy) {
        this.offsetX += dx;
        this.offsetY += dy;
    }

    @Override
    public String toString() {
        return "ViewInfo{" +
                "pos=" + position +
                ", name='" + name + '\'' +
                ", point=" + Arrays.toString(point) +
                ", child=" + child +
                '}';
    }
}
