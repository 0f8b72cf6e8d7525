/*
 * Shared base for chat-row holders, holding the message, image loader, display options and
 * select-mode flag that subclasses read while binding. Subclasses call three helpers from bind.
 * loadFace shows a default avatar and then asks the image loader for the face URL. renderTime
 * shows the time label or collapses it by changing its layout height. bindCheckBox sets the
 * selection checkbox from the message and, while select mode is on, lets a touch on the row toggle
 * it and report the change.
 */
package com.oblefen.androidclient.message.adapter.holder;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.Optional;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.oblefen.androidclient.Base.BaseViewHolder;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.message.adapter.MsgTalkAdapter;
import com.main.world.message.model.ChatMessage;
import com.oblefen.androidclient.message.model.SelectableMessage;
import com.main.common.utils.LogUtils;
import com.main.common.utils.TimeFormatter;

import java.util.Date;

/**
 * Contains common compontents for chat item.
 */
public abstract class AbsBaseViewHolder extends BaseViewHolder {
    protected Context context;
    View rootView;
    ChatMessage message;
    ImageLoader imageLoader;
    DisplayImageOptions displayOptions;
    /**
     * Height given back to the time label when it must be shown but measures zero because an
     * earlier renderTime collapsed it.
     */
    protected int defaultTextHeight;
    /**
     * The touch listener reads this field when the touch happens, not when the row is bound, so
     * changing it affects rows that are already bound.
     */
    protected boolean selectMode;
    private MsgTalkAdapter.OnSelectionChangedListener selectListener;

    protected AbsBaseViewHolder() {
        super(null);
    }

    @InjectView(R.id.message_item_face)
    @Optional
    ImageView headerView;

    @InjectView(R.id.user_name)
    @Optional
    TextView user_name;

    @InjectView(R.id.itemtime)
    @Optional
    TextView crtTimeView;

    @InjectView(R.id.chk)
    @Optional
    CheckBox chk;

    protected void loadFace(final ImageView imageView, String faceUrl) {
        // The default face is set first so a recycled view never keeps the previous row's avatar
        // while loading, and it stays whenever the guarded load is skipped.
        imageView.setImageResource(R.drawable.face_default);
        if (!a.a.c.a_2.a(faceUrl)) {
            imageLoader.displayImage(faceUrl, imageView, displayOptions, new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    super.onLoadingStarted(imageUri, view);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    super.onLoadingFailed(imageUri, view, failReason);
                    // On failure the default face goes back in place of whatever the loader showed
                    // while it was working.
                    imageView.setImageResource(R.drawable.face_default);
                }
            });

        }
    }
    protected void renderTime(ChatMessage msg, TextView tv) {
        if (msg.isShowTime()) {
            LogUtils.log("renderTime=" + msg.getTime());
            // A height of zero means an earlier bind collapsed this recycled label, so it grows
            // back to defaultTextHeight before the text is set.
            if (tv.getHeight() == 0)
                setTextHeight(tv, defaultTextHeight);
            // Date takes milliseconds, so the seconds value is multiplied by 1000L, in long
            // arithmetic; for example 1500000000 becomes 1500000000000.
            tv.setText(TimeFormatter.getInstance().formatMessageTime(new Date(msg.getTime() * 1000L)));
        } else {
            // The label is collapsed to zero height rather than hidden, and the zero-height check
            // above undoes this on a later bind.
            setTextHeight(tv, 0);
        }
    }
    private void setTextHeight(TextView view, int height) {
        // The cast requires the label's parent to be a RelativeLayout; any other parent type
        // throws ClassCastException here.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }
    protected void bindCheckBox(final CheckBox checkBox, final View view, ChatMessage msg) {

        // Every message bound here must be a SelectableMessage, or this cast throws.
        final SelectableMessage selectable = (SelectableMessage) msg;
        if (selectMode) {
            // In select mode only messages with send state 0 get a visible checkbox; the others
            // hide it.
            if (selectable.getSendState() == 0) {
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setChecked(selectable.isChecked());
            } else {
                checkBox.setVisibility(View.GONE);
            }
        } else {
            // Outside select mode the checkbox takes the message's current state before the box is
            // hidden.
            checkBox.setChecked(selectable.isChecked());
            checkBox.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind and holds this row's checkbox and message.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN in select mode is handled, and it returns true to consume the
                // touch even when the checkbox is hidden; every other event returns false.
                if (event.getAction() == MotionEvent.ACTION_DOWN && selectMode) {
                    if (checkBox.getVisibility() == View.VISIBLE) {
                        checkBox.toggle();
                        selectable.setChecked(checkBox.isChecked());
                        if (selectListener != null) {
                            // Reports the checked state toggled just above.
                            selectListener.onSelectionChanged(checkBox.isChecked());
                        }
                    }
                    return true;
                }
                return false;
            }
        });
    }
}
