/*
 * Binds the v2 detail screen's fields to six views found by id in the source view, two of them
 * ViewStubs. unbind nulls each field and then the target itself, so the binding can be cleared
 * only once. The field names and ids must stay in step with the layout. A missing or mistyped view
 * makes the constructor throw before the activity can use any field.
 */
package com.oblefen.androidclient.yywHome.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.yywHome.component.ScrollableLayout;
import com.oblefen.androidclient.yywHome.view.CustomReplyViewV2;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class YYWHomeDetailActivityv2_ViewBinding<T extends YYWHomeDetailActivityv2> implements Unbinder {
  protected T target;

  public YYWHomeDetailActivityv2_ViewBinding(T target, View source) {
    this.target = target;

    // The header is looked up as a ScrollableLayout, so the view at this id must be that class or
    // a subclass.
    target.dragTopLayout = Utils.findRequiredViewAsType(source, R.id.dragTopLayout, "field 'dragTopLayout'", ScrollableLayout.class);
    target.bottomReplyBar = Utils.findRequiredViewAsType(source, R.id.crv_bottom_reply, "field 'bottomReplyBar'", CustomReplyViewV2.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // Both stubs are stored uninflated, and no inflation happens in this file.
    target.mViewStubCommonUrl = Utils.findRequiredViewAsType(source, R.id.view_stub_common_url, "field 'mViewStubCommonUrl'", ViewStub.class);
    target.mViewStubWebUrl = Utils.findRequiredViewAsType(source, R.id.view_stub_web_url, "field 'mViewStubWebUrl'", ViewStub.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind the target is null, so a repeated call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dragTopLayout = null;
    target.bottomReplyBar = null;
    target.mProgressBar = null;
    target.swipeRefreshLayout = null;
    target.mViewStubCommonUrl = null;
    target.mViewStubWebUrl = null;

    // Dropping the target last lets the activity be collected even if this binding object is still
    // held.
    this.target = null;
  }
}
