/*
 * Carries a bitmap with its position over the event bus; post builds the event and sends it
 * through EventBusUtils, and subscribers read both values through the getters.
 */
package com.main.disk.certificate.event;

import android.graphics.Bitmap;

import com.main.common.utils.EventBusUtils;

public class CertImageEvent {

    private Bitmap bitmap;

    private int position;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getPosition() {
        return position;
    }

    public CertImageEvent(Bitmap bitmap, int position) {
        this.bitmap = bitmap;
        this.position = position;
    }

    public static void post(Bitmap bitmap, int position) {
        EventBusUtils.post(new CertImageEvent(bitmap, position));
    }

}
