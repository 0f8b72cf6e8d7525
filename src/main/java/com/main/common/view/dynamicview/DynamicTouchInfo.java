package com.main.common.view.dynamicview;

/** A touch on a {@link DynamicListLayout}: its action, position and the pull offset then. */
public class DynamicTouchInfo {

    public final int action;
    public final float x;
    public final float y;
    public final int offset;

    public DynamicTouchInfo(int action, float x, float y, int offset) {
        this.action = action;
        this.x = x;
        this.y = y;
        this.offset = offset;
    }
}
