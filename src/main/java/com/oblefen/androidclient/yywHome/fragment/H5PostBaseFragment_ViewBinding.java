/*
 * Fills H5PostBaseFragment.mWebView and mProgressBar from the webview and progress views, and
 * unbind nulls both again. Calling unbind a second time throws IllegalStateException, since target
 * is null after the first call.
 */
package com.oblefen.androidclient.yywHome.fragment;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.yywHome.view.H5EditorView;

public class H5PostBaseFragment_ViewBinding<T extends H5PostBaseFragment>
        implements Unbinder {

    protected T target;

    public H5PostBaseFragment_ViewBinding(T in, View src) {
        target = in;
        // Each lookup fails with its quoted description if the view is absent or of another type.
        in.mWebView = Utils.findRequiredViewAsType(src, R.id.webview, "field 'mWebView'", H5EditorView.class);
        in.mProgressBar = Utils.findRequiredViewAsType(src, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        // Read into a local first, so the null check and the field clearing act on the same
        // target.
        T in = target;
        if (in == null)
            throw new IllegalStateException("Bindings already cleared.");

        in.mWebView = null;
        in.mProgressBar = null;

        target = null;
    }
}
