/*
 * Binds the two FrameLayout fields of BaseReplyFragment to views found in source by id, and clears
 * them again; inject must run before the fragment touches either layout, and reset drops both
 * references.
 */
package com.oblefen.androidclient.message.fragment;

import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.oblefen.androidclient.R;

public class BaseReplyFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, BaseReplyFragment target, Object source) {
        target.reply_input_layout = (FrameLayout) finder.findRequiredView(source, R.id.reply_input_layout, "field 'reply_input_layout'");
        target.reply_bottom_layout = (FrameLayout) finder.findRequiredView(source, R.id.reply_bottom_layout, "field 'reply_bottom_layout'");
    }

    public static void reset(BaseReplyFragment target) {
        target.reply_input_layout = null;
        target.reply_bottom_layout = null;
    }
}
