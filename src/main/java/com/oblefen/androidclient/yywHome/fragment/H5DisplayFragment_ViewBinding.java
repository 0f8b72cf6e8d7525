/*
 * Connects H5DisplayFragment.mWebView to the web_view view of the inflated layout, and unbind sets
 * the field back to null. Because target is cleared before the field, a second unbind finds null
 * and throws IllegalStateException instead of running twice.
 */
package com.oblefen.androidclient.yywHome.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.browser.component.CustomWebView;

public class H5DisplayFragment_ViewBinding<T extends H5DisplayFragment> implements Unbinder {
    protected T target;

    public H5DisplayFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted description when the view is missing or is
        // not a CustomWebView.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", CustomWebView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
    }
}
