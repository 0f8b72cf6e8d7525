/*
 * Connects the fragment's eight view fields to the views found by id in its layout, and releases
 * them in unbind. Every lookup is required, so a layout missing any of these ids fails in the
 * constructor. bg_layout is looked up as a plain View, while the others are also checked against
 * their field's class. unbind nulls each field and then the target, so calling it again throws
 * IllegalStateException.
 */
package com.melverel.diary.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.melverel.diary.view.DiaryCalnedarPicker;

public class DiaryCalendarChooseFragment_ViewBinding<T extends DiaryCalendarChooseFragment> implements Unbinder {
  protected T target;

  public DiaryCalendarChooseFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.left_iv = Utils.findRequiredViewAsType(source, R.id.left_iv, "field 'left_iv'", ImageView.class);
    target.right_iv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'right_iv'", ImageView.class);
    target.info_tv = Utils.findRequiredViewAsType(source, R.id.info_tv, "field 'info_tv'", TextView.class);
    target.diary_picker = Utils.findRequiredViewAsType(source, R.id.diary_picker, "field 'diary_picker'", DiaryCalnedarPicker.class);
    target.bg_layout = Utils.findRequiredView(source, R.id.bg_layout, "field 'bg_layout'");
    target.root_layout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'root_layout'", LinearLayout.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", TextView.class);
    target.containt = Utils.findRequiredViewAsType(source, R.id.containt, "field 'containt'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.left_iv = null;
    target.right_iv = null;
    target.info_tv = null;
    target.diary_picker = null;
    target.bg_layout = null;
    target.root_layout = null;
    target.iv_close = null;
    target.containt = null;

    // Clearing the target is what makes the null check above reject a repeated unbind.
    this.target = null;
  }
}
