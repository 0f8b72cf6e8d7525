/*
 * Binds the reply screen's views onto a PostReplyActivity. The constructor finds each required
 * view by id in the source view, stores it in the matching field of the target, and sends clicks
 * on the content editor to the target's onClick through a debouncing listener. unbind() reverses
 * this by nulling those fields and removing the click listener. It can run only once, because a
 * second call finds the target already cleared and throws.
 */
package com.oblefen.androidclient.circle.activity;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.EmotionLayout;
import com.oblefen.androidclient.view.MsgReplyEditText;

public class PostReplyActivity_ViewBinding<T extends PostReplyActivity> implements Unbinder {
    protected T target;
    /**
     * Kept so unbind() can detach the click listener that the constructor installs on the content
     * editor.
     */
    private View contentView;

    public PostReplyActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The description string names the field and the method bound to this id, so a missing
        // view fails with a message that says what needed it.
        contentView = Utils.findRequiredView(source, R.id.trs_content, "field 'editContent' and method 'onClick'");
        target.editContent = Utils.castView(contentView, R.id.trs_content, "field 'editContent'", MsgReplyEditText.class);
        contentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        target.switcher = Utils.findRequiredViewAsType(source, R.id.trs_switcher, "field 'switcher'", ViewSwitcher.class);
        target.emotionLayout = Utils.findRequiredViewAsType(source, R.id.trs_emotion, "field 'emotionLayout'", EmotionLayout.class);
        target.imageList = Utils.findRequiredViewAsType(source, R.id.trs_imagelist, "field 'imageList'", LinearLayout.class);
        target.imageListScrollView = Utils.findRequiredViewAsType(source, R.id.imagelist_scrollview, "field 'imageListScrollView'", HorizontalScrollView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The first unbind() clears target at its end, so a repeated call fails here instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.editContent = null;
        target.switcher = null;
        target.emotionLayout = null;
        target.imageList = null;
        target.imageListScrollView = null;

        // The listener is removed before the reference is dropped, so the view no longer calls
        // back into the target after unbinding.
        contentView.setOnClickListener(null);
        contentView = null;

        this.target = null;
    }
}
