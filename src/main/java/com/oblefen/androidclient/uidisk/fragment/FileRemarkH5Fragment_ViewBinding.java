/*
 * Extends the base H5 binding by also looking up the editor web view and progress bar; unbind
 * releases the base bindings and then clears these two fields.
 */
package com.oblefen.androidclient.uidisk.fragment;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.yywHome.fragment.H5PostBaseFragment_ViewBinding;
import com.oblefen.androidclient.yywHome.view.H5EditorView;

public class FileRemarkH5Fragment_ViewBinding<T extends FileRemarkH5Fragment> extends H5PostBaseFragment_ViewBinding<T> {
  public FileRemarkH5Fragment_ViewBinding(T target, View source) {
    super(target, source);

    // Both ids are required and type-checked, so a layout missing either one fails at bind time.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", H5EditorView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    // Copied before super.unbind, which clears this.target; the local copy is what lets the two
    // fields be nulled afterwards.
    T target = this.target;

    super.unbind();

    target.mWebView = null;
    target.mProgressBar = null;
  }
}
