/*
 * Pairs a Bitmap with a boolean flag; both fields are package-private and start unset.
 */
package com.main.common.component.base;

import android.graphics.Bitmap;

/**
 * 缓存Bitmap信息
 */
class CachedBitmap {

    //标记信息
    boolean flag;
    Bitmap bitmap;

}
