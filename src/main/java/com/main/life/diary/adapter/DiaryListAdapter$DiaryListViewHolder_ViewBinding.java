/*
 * Fills the five view fields of DiaryListViewHolder from a row view and clears them on unbind,
 * keeping a reference to the target only between the two calls.
 */
package com.main.life.diary.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class DiaryListAdapter$DiaryListViewHolder_ViewBinding implements Unbinder {
    private DiaryListAdapter$DiaryListViewHolder target;

    @UiThread
    public DiaryListAdapter$DiaryListViewHolder_ViewBinding(DiaryListAdapter$DiaryListViewHolder target, View source) {
        this.target = target;
        // Each lookup throws if the source view lacks the id or the view has another type; feel_iv
        // and content_iv must be ImageViews and the other three TextViews.
        target.num_tv = Utils.findRequiredViewAsType(source, R.id.info_num_tv, "field 'num_tv'", TextView.class);
        target.day_tv = Utils.findRequiredViewAsType(source, R.id.info_day_tv, "field 'day_tv'", TextView.class);
        target.content_text = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'content_text'", TextView.class);
        target.feelImaview = Utils.findRequiredViewAsType(source, R.id.feel_iv, "field 'feelImaview'", ImageView.class);
        target.iv = Utils.findRequiredViewAsType(source, R.id.content_iv, "field 'iv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiaryListAdapter$DiaryListViewHolder target = this.target;
        // Unbinding twice throws because target is already null; overriders must call this method.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.num_tv = null;
        target.day_tv = null;
        target.content_text = null;
        target.feelImaview = null;
        target.iv = null;
    }
}
