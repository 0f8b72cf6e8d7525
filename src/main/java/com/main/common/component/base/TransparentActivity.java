/*
 * Shows the transparent layout and finishes itself 100 ms after onCreate, through a Handler bound
 * to the Looper of the creating thread.
 */
package com.main.common.component.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.oblefen.androidclient.R;

/**
 * 透明页面,显示后延迟关闭
 */
public final class TransparentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_transparent);
        (new Handler()).postDelayed(new Runnable() {
            public final void run() {
                TransparentActivity.this.finish();
            }
        }, 100L);
    }
}
