package com.main.common.view.crop;

import android.graphics.Bitmap;
import android.graphics.Matrix;

class RotateBitmap {
    //顺时针旋转角度
    private int rotation;
    private Bitmap bitmap;

    RotateBitmap(Bitmap bitmap, int rotation) {
        this.bitmap = bitmap;
        this.rotation = rotation % 360;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Rotates about the bitmap centre, then shifts so the rotated bounds start at the origin. E.g.
     * 400x300 at 90 degrees: translate by (-200,-150), rotate, translate by (150,200).
     */
    public Matrix getRotateMatrix() {
        // By default this is an identity matrix
        Matrix matrix = new Matrix();
        // Identity when there is no bitmap or no rotation.
        if (bitmap != null && rotation != 0) {
            // We want to do the rotation at origin, but since the bounding
            // rectangle will be changed after rotation, so the delta values
            // are based on old &  new bounding rectangle.
            matrix.preTranslate(-(bitmap.getWidth() / 2), -(bitmap.getHeight() / 2));
            matrix.postRotate(rotation);
            matrix.postTranslate(getRotatedWidth() / 2, getRotatedHeight() / 2);
        }

        return matrix;
    }

    /**
     * 如果旋转的角度是90度或270度，则说明宽X高与原宽X高相反
     *
     * @return 是否与原宽X高相反
     */
    public boolean isSideways() {
        // True for 90 and 270 degrees (and -90). Integer division drops partial turns, so 45
        // counts as upright and 135 as sideways.
        return (rotation / 90 % 2 != 0);
    }

    public int getRotatedHeight() {
        if (bitmap == null) return 0;
        return isSideways() ? bitmap.getWidth() : bitmap.getHeight();
    }

    public int getRotatedWidth() {
        if (bitmap == null) return 0;
        return isSideways() ? bitmap.getHeight() : bitmap.getWidth();
    }
}
