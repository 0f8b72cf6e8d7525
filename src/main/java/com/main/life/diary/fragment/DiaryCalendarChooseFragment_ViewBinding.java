/*
 * Binds DiaryCalendarChooseFragment's view fields to views found by id in a source view, and
 * releases them on unbind. The constructor fills every field, and unbind nulls those same fields.
 * The binding keeps the target only until unbind.
 */
package com.main.life.diary.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.life.diary.view.DiaryCalendarPicker;
import com.oblefen.androidclient.R;

public class DiaryCalendarChooseFragment_ViewBinding implements Unbinder {
    private DiaryCalendarChooseFragment target;

    @UiThread
    public DiaryCalendarChooseFragment_ViewBinding(DiaryCalendarChooseFragment target, View source) {
        this.target = target;

        target.left_iv = Utils.findRequiredViewAsType(source, R.id.left_iv, "field 'left_iv'", ImageView.class);
        target.right_iv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'right_iv'", ImageView.class);
        target.info_tv = Utils.findRequiredViewAsType(source, R.id.info_tv, "field 'info_tv'", TextView.class);
        target.diary_picker = Utils.findRequiredViewAsType(source, R.id.diary_picker, "field 'diary_picker'", DiaryCalendarPicker.class);
        target.bg_layout = Utils.findRequiredView(source, R.id.bg_layout, "field 'bg_layout'");
        target.root_layout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'root_layout'", LinearLayout.class);
        target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", TextView.class);
        target.containt = Utils.findRequiredViewAsType(source, R.id.containt, "field 'containt'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiaryCalendarChooseFragment target = this.target;
        // Clearing target first makes a second unbind throw instead of silently nulling the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to views that outlive it.
        target.left_iv = null;
        target.right_iv = null;
        target.info_tv = null;
        target.diary_picker = null;
        target.bg_layout = null;
        target.root_layout = null;
        target.iv_close = null;
        target.containt = null;
    }
}
