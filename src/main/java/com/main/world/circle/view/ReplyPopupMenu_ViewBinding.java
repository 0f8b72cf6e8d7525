/*
 * The ButterKnife binding for ReplyPopupMenu. The constructor finds each required view in the
 * inflated layout, stores it in the menu's fields and attaches debounced click listeners that call
 * the menu's onClick. It keeps its own references to the four clickable views so that unbind can
 * remove their listeners and clear the menu's fields. unbind may run only once, and a second call
 * throws.
 */
package com.main.world.circle.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class ReplyPopupMenu_ViewBinding implements Unbinder {
    private ReplyPopupMenu target;

    private View copyView;

    private View replyView;

    private View supportView;

    private View deleteView;

    @UiThread
    public ReplyPopupMenu_ViewBinding(ReplyPopupMenu target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, and the quoted field and
        // method names appear in the error message.
        view = Utils.findRequiredView(source, R.id.linear_copy_view, "field 'mCopyView' and method 'onClick'");
        target.mCopyView = view;
        copyView = view;
        // DebouncingOnClickListener ignores quick repeat taps, so a double tap does not run
        // onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.linear_reply_view, "field 'mReplyView' and method 'onClick'");
        target.mReplyView = view;
        replyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.linear_support_view, "field 'mSupportView' and method 'onClick'");
        target.mSupportView = view;
        supportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.linear_del_view, "field 'mDelView' and method 'onClick'");
        target.mDelView = view;
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The two divider lines get no listener, so unbind does not need its own references to
        // them.
        target.mDelViewLine = Utils.findRequiredView(source, R.id.line_delete, "field 'mDelViewLine'");
        target.mSupportViewLine = Utils.findRequiredView(source, R.id.line_support, "field 'mSupportViewLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ReplyPopupMenu target = this.target;
        // target also records whether the binding is live. Null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCopyView = null;
        target.mReplyView = null;
        target.mSupportView = null;
        target.mDelView = null;
        target.mDelViewLine = null;
        target.mSupportViewLine = null;

        // Removing the listeners stops the views from holding on to this binding, and through it
        // the menu, after unbind.
        copyView.setOnClickListener(null);
        copyView = null;
        replyView.setOnClickListener(null);
        replyView = null;
        supportView.setOnClickListener(null);
        supportView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
