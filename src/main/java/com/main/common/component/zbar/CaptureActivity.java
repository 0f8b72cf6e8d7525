package com.main.common.component.zbar;

import android.os.Bundle;
import android.os.Handler;

import com.main.common.component.base.BaseActivity;
import com.main.common.component.zbar.result.ResultHandlerFactory;

/**
 * The QR code scan screen. No camera engine is built in, so no preview frames reach a decoder:
 * the screen waits with its crop frame, and a text handed to {@link #handleDecode(String)} goes to
 * the result handler that {@link ResultHandlerFactory} picks for it (sign-in, link, card, ...).
 */
public class CaptureActivity extends BaseActivity {

    /** Handler of the decode loop; none runs without a camera engine. */
    private Handler handler;
    private int x;
    private int y;
    private int cropWidth;
    private int cropHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The crop frame is the centred square of 3/5 of the screen width.
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        cropWidth = width * 3 / 5;
        cropHeight = cropWidth;
        x = (width - cropWidth) / 2;
        y = (height - cropHeight) / 2;
    }

    public void handleDecode(String result) {
        ResultHandlerFactory.create(this, result).handleResult();
    }

    /** Asks the decode loop, if one runs, for the next frame. */
    public void restartPreview() {
        hideProgressLoading();
        if (handler != null) {
            handler.sendEmptyMessage(com.oblefen.androidclient.R.id.restart_preview);
        }
    }

    public Handler getHandler() {
        return handler;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getCropWidth() {
        return cropWidth;
    }

    public int getCropHeight() {
        return cropHeight;
    }
}
