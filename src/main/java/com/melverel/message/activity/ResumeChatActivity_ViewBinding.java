/*
 * Extends the parent activity binding with the resume header, its title, the reply layout and the
 * ended text. The header is wired to onResumeClick and the ended text to onBanTextClick, both
 * through debouncing listeners. unbind calls the parent first, then clears these fields and
 * detaches both listeners.
 */
package com.melverel.message.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

/**
 * 简历聊天界面
 */

public class ResumeChatActivity_ViewBinding<T extends ResumeChatActivity> extends AbsChatActivity_ViewBinding<T> {
    private View resumeTitleView;
    private View banView;

    public ResumeChatActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // One view serves as both a field and a click target, so it is also kept in
        // resumeTitleView for unbinding.
        view = Utils.findRequiredView(source, R.id.layout_resume_shot, "field 'resumeTitleLayout' and method 'onResumeClick'");
        target.resumeTitleLayout = view;
        resumeTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onResumeClick();
            }
        });
        target.tvResumeTitle = Utils.findRequiredViewAsType(source, R.id.tv_resume_title, "field 'tvResumeTitle'", TextView.class);
        target.replyLayout = Utils.findRequiredView(source, R.id.comment_layout_root, "field 'replyLayout'");
        view = Utils.findRequiredView(source, R.id.bottom_ban_layout, "field 'banTextView' and method 'onBanTextClick'");
        // castView checks that the view already found is a TextView before assigning it.
        target.banTextView = Utils.castView(view, R.id.bottom_ban_layout, "field 'banTextView'", TextView.class);
        banView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBanTextClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Read into a local before super.unbind(), so the clearing below does not depend on what
        // the parent leaves in this.target.
        ResumeChatActivity target = (ResumeChatActivity) this.target;

        super.unbind();

        target.resumeTitleLayout = null;
        target.tvResumeTitle = null;
        target.replyLayout = null;
        target.banTextView = null;

        resumeTitleView.setOnClickListener(null);
        resumeTitleView = null;

        banView.setOnClickListener(null);
        banView = null;
    }
}
