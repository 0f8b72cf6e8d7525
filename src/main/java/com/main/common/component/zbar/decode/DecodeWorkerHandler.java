/*
 * Runs on the DecodeThread's Looper. It takes each raw preview frame, rotates it a quarter turn
 * clockwise, and lets ZBar decode the crop rectangle the activity reports. It then posts
 * decode_succeeded with the text, or decode_failed, to the activity's handler. A quit message
 * stops the Looper, which ends the thread.
 */
package com.main.common.component.zbar.decode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.jni.ZBarDecoder;
import com.main.common.component.zbar.CaptureActivity;
import com.oblefen.androidclient.R;

import java.lang.ref.WeakReference;

final class DecodeWorkerHandler extends Handler {

    private WeakReference<CaptureActivity> activityRef;

    DecodeWorkerHandler(CaptureActivity captureActivity) {
        activityRef = new WeakReference<>(captureActivity);
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case R.id.decode:
                decodeFrame((byte[]) message.obj, message.arg1, message.arg2);
                break;
            case R.id.quit:
                // Ending the loop lets DecodeThread.run return, so the thread exits.
                Looper.myLooper().quit();
                break;
            default:
                break;
        }
    }

    private void decodeFrame(byte[] frameData, int width, int height) {
        final CaptureActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }

        byte[] rotatedData = new byte[frameData.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Example with width 4 and height 3: pixel (x=0, y=0) goes to index 0*3+3-0-1 = 2,
                // and pixel (0, 2) goes to index 0. Each source column becomes a destination row
                // read bottom-up. Only the first width*height bytes are moved; the rest of the
                // buffer stays zero.
                rotatedData[x * height + height - y - 1] = frameData[x + y * width];
            }
        }
        int tmp = width; // The frame was rotated, so width and height swap
        width = height;
        height = tmp;

        ZBarDecoder zb = new ZBarDecoder();
        // The crop rectangle comes from the activity's getters and is applied to the rotated,
        // swapped dimensions.
        String result = zb.decodeCrop(rotatedData, width, height, activity.getX(), activity.getY(),
            activity.getCropWidth(), activity.getCropHeight());
        // A null result means no code was found; DecodeHandler answers decode_failed by requesting
        // another frame.
        if (result != null) {
            if (activity.getHandler() != null) {
                Message message = new Message();
                message.obj = result;
                message.what = R.id.decode_succeeded;
                activity.getHandler().sendMessage(message);
            }
        } else {
            if (activity.getHandler() != null) {
                activity.getHandler().sendEmptyMessage(R.id.decode_failed);
            }
        }
    }

}
