/*
 * Binds the diary monthly list fragment's fields to views in its inflated layout and routes taps
 * on the return view to the fragment's clickReturn. The constructor looks up each required view by
 * id and assigns it directly into the fragment. unbind reverses this by nulling those fields and
 * removing the click listener, and it works only once per binding.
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

import com.main.life.diary.view.DiaryViewPage;
import com.oblefen.androidclient.R;

public class DiaryMonthlListFragment_ViewBinding implements Unbinder {
  private DiaryMonthlListFragment target;

  private View returnTextView;

  @UiThread
  public DiaryMonthlListFragment_ViewBinding(final DiaryMonthlListFragment target, View source) {
    this.target = target;

    target.headText = Utils.findRequiredViewAsType(source, R.id.head_text, "field 'headText'", TextView.class);
    target.lockIv = Utils.findRequiredViewAsType(source, R.id.lock_iv, "field 'lockIv'", ImageView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", TextView.class);
    target.view_page = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'view_page'", DiaryViewPage.class);
    View view;
    // The return view is kept in a field of the binding, not the fragment, so that unbind can
    // later detach its listener.
    view = Utils.findRequiredView(source, R.id.return_text, "method 'clickReturn'");
    returnTextView = view;
    // DebouncingOnClickListener ignores clicks that arrive too soon after an earlier one, so a
    // quick double tap calls clickReturn only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickReturn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiaryMonthlListFragment target = this.target;
    // Clearing target before the fields are nulled makes a second unbind throw here rather than
    // run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headText = null;
    target.lockIv = null;
    target.countTv = null;
    target.view_page = null;

    returnTextView.setOnClickListener(null);
    returnTextView = null;
  }
}
