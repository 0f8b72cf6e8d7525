package com.oblefen.androidclient.mediaplayer.component;

import android.view.ViewGroup;

/**
 * Layout params of a CenterLayout child: its size, and x / y, the offset from the centred place.
 */
public class CenterLayoutParams extends ViewGroup.LayoutParams {

    public int x;
    public int y;

    public CenterLayoutParams(int width, int height, int x, int y) {
        super(width, height);
        this.x = x;
        this.y = y;
    }

    public CenterLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }
}
