/*
 * Uses reflection to find a WebView's internal core object and its private sendMessage(Message)
 * method, then posts a Message carrying a URL to it. The lookup runs lazily on the first send and
 * is cached. After any lookup exception, reflectFailed stops further attempts, and sends do
 * nothing while no method has been found.
 */
package com.main.common.view;

import android.os.Message;
import android.webkit.WebView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class WebViewMessageSender {
    Object webViewCore;
    Method sendMessageMethod;
    boolean reflectFailed;

    private void initReflection(WebView webView) {
        try {
            Object objProvider;
            Class clsCore;
            // The core field is looked up on the object in mProvider when WebView has that field,
            // otherwise on WebView itself.
            try {
                Field pProvider = WebView.class.getDeclaredField("mProvider");
                pProvider.setAccessible(true);
                objProvider = pProvider.get(webView);
                try {
                    clsCore = objProvider.getClass();
                } catch (Throwable e) {
                    clsCore = WebView.class;
                }
            } catch (Throwable e) {
                objProvider = webView;
                clsCore = WebView.class;
            }

            Field pCore = clsCore.getDeclaredField("mWebViewCore");
            pCore.setAccessible(true);
            webViewCore = pCore.get(objProvider);
            // A null core leaves both the method and reflectFailed unset, so the next send repeats
            // the lookup.
            if (webViewCore != null) {
                sendMessageMethod = webViewCore
                    .getClass().getDeclaredMethod("sendMessage", Message.class);
                sendMessageMethod.setAccessible(true);
            }
        } catch (Throwable e) {
            reflectFailed = true;
        }
    }

    public void sendUrlToCore(WebView webView, String url) {
        if (sendMessageMethod == null && !reflectFailed) {
            initReflection(webView);
        }
        // The cached core belongs to the WebView passed when the lookup succeeded; later webView
        // arguments are not used for sending.
        if (sendMessageMethod != null) {
            Message msg = Message.obtain(null, 194, url);
            try {
                sendMessageMethod.invoke(webViewCore, msg);
            } catch (Throwable e) {

            }
        }
    }
}
