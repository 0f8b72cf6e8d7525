/*
 * A ButterKnife binder for ReplyPopupMenu. The constructor looks up each bound view in the
 * inflated source and stores it into the menu's package-visible fields, and it routes clicks on
 * the four action views to the menu's onClick. Those four clickable views are also kept here so
 * that unbind can detach their listeners. unbind clears the menu's fields and those listeners and
 * can succeed once; a second call throws IllegalStateException.
 */
package com.oblefen.androidclient.circle.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class ReplyPopupMenu_ViewBinding<T extends ReplyPopupMenu> implements Unbinder {
    protected T target;

    private View viewCopy;

    private View viewReply;

    private View viewSupport;

    private View viewDelete;

    public ReplyPopupMenu_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout. The description string
        // names the field and method for that error message.
        view = Utils.findRequiredView(source, R.id.linear_copy_view, "field 'mCopyView' and method 'onClick'");
        target.mCopyView = view;
        viewCopy = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks before it calls doClick.
        // doClick forwards the tapped view, so onClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.linear_reply_view, "field 'mReplyView' and method 'onClick'");
        target.mReplyView = view;
        viewReply = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.linear_support_view, "field 'mSupportView' and method 'onClick'");
        target.mSupportView = view;
        viewSupport = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.linear_del_view, "field 'mDelView' and method 'onClick'");
        target.mDelView = view;
        viewDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The divider lines are bound as fields only. They get no click handling, so they are not
        // kept for unbind.
        target.mDelViewLine = Utils.findRequiredView(source, R.id.line_delete, "field 'mDelViewLine'");
        target.mSupportViewLine = Utils.findRequiredView(source, R.id.line_support, "field 'mSupportViewLine'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means the bindings were already cleared, so unbind works only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mCopyView = null;
        target.mReplyView = null;
        target.mSupportView = null;
        target.mDelView = null;
        target.mDelViewLine = null;
        target.mSupportViewLine = null;

        // Removing the listeners drops the anonymous classes' references to the target menu.
        viewCopy.setOnClickListener(null);
        viewCopy = null;
        viewReply.setOnClickListener(null);
        viewReply = null;
        viewSupport.setOnClickListener(null);
        viewSupport = null;
        viewDelete.setOnClickListener(null);
        viewDelete = null;

        this.target = null;
    }
}
