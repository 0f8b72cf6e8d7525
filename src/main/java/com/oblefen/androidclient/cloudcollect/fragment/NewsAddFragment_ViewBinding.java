/*
 * Wires NewsAddFragment to its layout. Every field uses a required lookup, which throws when the
 * id is missing or the view has the wrong type. The topic-choosing view gets a debouncing click
 * listener that calls onTopicClick. unbind may run only once: it drops the target, nulls every
 * bound field and detaches the click listener.
 */
package com.oblefen.androidclient.cloudcollect.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.ImageRedCircleView;
import com.oblefen.androidclient.view.MsgReplyEditText;

public class NewsAddFragment_ViewBinding<T extends NewsAddFragment> implements Unbinder {

    protected T target;

    /**
     * Kept only so unbind can remove its click listener, since this view is not a field of the
     * fragment.
     */
    private View chooseTopicView;

    public NewsAddFragment_ViewBinding(T target, View source) {

        this.target = target;

        target.mKeyboardLayout = Utils.findRequiredViewAsType
                (source, R.id.root_layout, "field 'mKeyboardLayout'", FrameLayout.class);

        target.mEditText = Utils.findRequiredViewAsType
                (source, R.id.news_input_edittext, "field 'mEditText'", MsgReplyEditText.class);

        target.mPicturePreviewLayout = Utils.findRequiredView
                (source, R.id.picture_choice_preview_layout, "field 'mPicturePreviewLayout'");

        target.choose_topic_img = Utils.findRequiredViewAsType
                (source, R.id.choose_topic_img, "field 'choose_topic_img'", ImageView.class);

        target.mTopicCountTv = Utils.findRequiredViewAsType
                (source, R.id.news_topic_count, "field 'mTopicCountTv'", ImageRedCircleView.class);

        chooseTopicView = Utils.findRequiredView(source, R.id.news_input_choose_topic, "method 'onTopicClick'");

        // DebouncingOnClickListener drops clicks that follow the first within the same main-thread
        // frame, so a fast double tap opens the picker only once.
        chooseTopicView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onTopicClick();
            }
        });
    }

    @Override
    public void unbind() {
        NewsAddFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes any repeated unbind fail at the check above.
        this.target = null;

        target.mKeyboardLayout = null;
        target.mEditText = null;
        target.mPicturePreviewLayout = null;
        target.choose_topic_img = null;
        target.mTopicCountTv = null;

        chooseTopicView.setOnClickListener(null);
        chooseTopicView = null;
    }
}
