package com.oblefen.androidclient.UI;

import android.app.Activity;
import android.os.Handler;

import com.main.partner.vip.vip.request.AlipayHelper;

/**
 * Pays an order through the Alipay client off the main thread; the raw result string of the
 * client reaches the handler as message what.
 */
public class AlipayTask {

    private final Handler handler;
    private final int what;

    public AlipayTask(Handler handler, int what) {
        this.handler = handler;
        this.what = what;
    }

    public void pay(final Activity activity, final String payInfo) {
        new Thread(() -> {
            String result = new AlipayHelper().pay(activity, payInfo).getMessage();
            handler.obtainMessage(what, result).sendToTarget();
        }).start();
    }
}
