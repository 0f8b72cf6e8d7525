/*
 * Callbacks for page start, finish and error, each given the page URL.
 */
package com.main.world.circle.activity;

/**
 * WebView工具
 *
 */
public interface WebClientListener {

    void onPageStarted(String url);

    void onPageFinished(String url);

    void onPageError(String url);


}
