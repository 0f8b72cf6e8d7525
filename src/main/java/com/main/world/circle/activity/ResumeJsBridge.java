/*
 * Extends CircleWebJsBridge with methods that a WebView page can call from JavaScript. These open
 * native salary, resume-choice and expected-city pickers and report a finished resume delivery.
 * The hosting screen plugs in one listener per action through the setters, and an unset listener
 * turns the matching call into a no-op. JavaScript calls arrive on the WebView's bridge thread
 * rather than the UI thread, so the listeners run on that thread.
 */
package com.main.world.circle.activity;

import android.webkit.JavascriptInterface;

/**
 * 简历Webview开放API
 */
public class ResumeJsBridge extends CircleWebJsBridge {
    private ShowWorkPayDialogListener workPayListener;
    private SelectResumeNativeListener selectResumeListener;
    private ShowExpectCityListener expectCityListener;
    private DeliveryResumeSuccessListener deliveryResumeListener;

    @JavascriptInterface
    public void showJobFilter(String params, String van) {
        // The params value picks the listener, and van is passed along only for salary and city.
        // Any other params value is ignored.
        switch (params) {
            case "chooseWorkPay":// 期望薪资
                if (workPayListener != null) {
                    workPayListener.onShowWorkPayDialog(params, van);
                }

                break;
            case "selectResumeCallback":// 选择简历

                if (selectResumeListener != null) {
                    selectResumeListener.onSelectResumeNative(params);
                }
                break;

            case "chooseExpectCity":// 期望地点

                if (expectCityListener != null) {
                    expectCityListener.onShowExpectCity(params, van);
                }
                break;

        }
    }

    @JavascriptInterface
    public void deliveryResumeSuccess() {
        // Without a registered listener, a delivery report from the page is silently dropped.
        if (deliveryResumeListener != null) {
            deliveryResumeListener.OnDeliveryResumeSuccess();
        }
    }


    /**
     * A setter can be called again to swap listeners, or given null to stop forwarding that
     * action.
     */
    public void setWorkPayListener(ShowWorkPayDialogListener workPayListener) {
        this.workPayListener = workPayListener;
    }

    public void setSelectResumeListener(SelectResumeNativeListener selectResumeListener) {
        this.selectResumeListener = selectResumeListener;
    }

    public void setExpectCityListener(ShowExpectCityListener expectCityListener) {
        this.expectCityListener = expectCityListener;
    }


    public void setDeliveryResumeListener(DeliveryResumeSuccessListener deliveryResumeListener) {
        this.deliveryResumeListener = deliveryResumeListener;
    }
}
