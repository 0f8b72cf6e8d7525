/*
 * ButterKnife binding for MsgReadingActivity. The constructor looks up the text view and root
 * layout in the given view and wires the copy button to onCopyClick through a debouncing click
 * listener. unbind undoes this.
 */
package com.melverel.message.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.MsgGifTextView;

/**
 * 消息阅读界面
 */

public class MsgReadingActivity_ViewBinding<T extends MsgReadingActivity> implements Unbinder {
    protected T target;

    private View copyView;
    public MsgReadingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.msg_txt = Utils.findRequiredViewAsType(source, R.id.msg_txt, "field 'msg_txt'", MsgGifTextView.class);
        target.all_layout = Utils.findRequiredView(source, R.id.all_layout, "field 'all_layout'");
        // Kept in a field so unbind can detach its listener.
        copyView = Utils.findRequiredView(source, R.id.copy_tv, "method 'onCopyClick'");
        copyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCopyClick();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A binding can be cleared only once; a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.msg_txt=null;
        target.all_layout=null;
        copyView.setOnClickListener(null);
        copyView = null;
        this.target = null;
    }
}
