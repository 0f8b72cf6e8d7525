/*
 * Fluent holder for context, URL, container and callback. build passes the builder to
 * WebViewController, whose constructor starts loading at once. Context and container must be set
 * for a non-empty URL.
 */
package com.main.common.component.base.MVP;

import android.content.Context;
import android.view.ViewGroup;

public class WebViewBuilder {
    Context context;
    String url;
    ViewGroup container;
    WebViewCallback callback;

    public WebViewBuilder setContext(Context context) {
        this.context = context;

        return this;
    }

    public WebViewBuilder setUrl(String url) {
        this.url = url;

        return this;
    }

    public WebViewBuilder setContainer(ViewGroup container) {
        this.container = container;

        return this;
    }

    public WebViewBuilder setCallback(WebViewCallback callback) {
        this.callback = callback;

        return this;
    }

    /**
     * Each call creates a new controller and starts a new load.
     */
    public WebViewController build() {
        return new WebViewController(this);
    }
}
