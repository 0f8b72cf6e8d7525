package com.main.world.circle.view;

import android.graphics.Outline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import com.orhanobut.dialogplus.GridHolder;

/**
 * Grid content holder for the share sheet: the grid view gets the given padding and is clipped to
 * rounded corners.
 */
public class CornerGridHolder extends GridHolder {

    private final float[] radii = new float[4];
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;

    public CornerGridHolder(int columnNumber) {
        super(columnNumber);
    }

    /**
     * Radii in pixels, clockwise from the top-left corner.
     */
    public void setCornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        radii[0] = topLeft;
        radii[1] = topRight;
        radii[2] = bottomRight;
        radii[3] = bottomLeft;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        View view = super.getView(inflater, parent);
        View grid = getInflatedView();
        if (grid != null) {
            grid.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
        float radius = Math.max(Math.max(radii[0], radii[1]), Math.max(radii[2], radii[3]));
        if (radius > 0) {
            view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View v, Outline outline) {
                    outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
                }
            });
            view.setClipToOutline(true);
        }
        return view;
    }
}
