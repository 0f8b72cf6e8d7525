/*
 * Assigns DiaryListFragment's lock icon, count text, scroll layout, empty view and loading views
 * by id, and sends taps on the empty view to onReloadClick. unbind clears every one of them and
 * throws if it is called twice.
 */
package com.main.life.diary.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.life.calendar.view.CommonEmptyView;
import com.melverel.diary.view.DiaryScrollLayoutV2;
import com.oblefen.androidclient.R;

public class DiaryListFragment_ViewBinding implements Unbinder {
  private DiaryListFragment target;

  private View viewEmpty;

  @UiThread
  public DiaryListFragment_ViewBinding(final DiaryListFragment target, View source) {
    this.target = target;

    View view;
    target.lockIv = Utils.findRequiredViewAsType(source, R.id.lock_iv, "field 'lockIv'", ImageView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", TextView.class);
    target.scrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollLayout'", DiaryScrollLayoutV2.class);
    // The empty view is found once as a plain View for the listener, then cast to CommonEmptyView
    // for the field; castView fails if the view has another type.
    view = Utils.findRequiredView(source, R.id.empty, "field 'emptyView' and method 'onReloadClick'");
    target.emptyView = Utils.castView(view, R.id.empty, "field 'emptyView'", CommonEmptyView.class);
    viewEmpty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReloadClick();
      }
    });
    // loadingLayout stays a plain View, so no type check is made.
    target.loadingLayout = Utils.findRequiredView(source, R.id.loading_layout, "field 'loadingLayout'");
    target.loadingImageView = Utils.findRequiredViewAsType(source, R.id.loading_iv, "field 'loadingImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiaryListFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lockIv = null;
    target.countTv = null;
    target.scrollLayout = null;
    target.emptyView = null;
    target.loadingLayout = null;
    target.loadingImageView = null;

    // The listener is removed through viewEmpty because target.emptyView has already been nulled.
    viewEmpty.setOnClickListener(null);
    viewEmpty = null;
  }
}
