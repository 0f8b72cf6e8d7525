/*
 * Connects the H5 calendar editor fragment to its layout. The constructor stores the web view,
 * editor menu, keyboard-aware root, bottom bars, image count badge, record button and voice player
 * in the fragment's fields. It then attaches debounced click handlers that call onImageClick,
 * onTopicClick and onClickEditorBtn. unbind nulls the same fields and removes the three listeners.
 * A second unbind throws because target is already null.
 */
package com.main.life.calendar.fragment.publish;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.common.component.webview.CustomWebView;
import com.main.common.view.AutoHeightLayout;
import com.main.common.view.RedCircleView;
import com.main.world.legend.view.H5EditorMenuView;
import com.oblefen.androidclient.R;
import com.main.partner.message.view.InterceptLongClickRelativeLayout;
import com.melverel.audiolibrary.view.ReplyRecordStartButton;
import com.melverel.audiolibrary.view.VoicePlayLinearLayout;

public class CalendarH5EditorUIFragment_ViewBinding implements Unbinder {
    private CalendarH5EditorUIFragment target;

    /**
     * The three clickable views are kept here because the fragment has no fields for them, and
     * unbind needs them to remove their listeners.
     */
    private View chooseImageView;

    private View chooseTopicView;

    private View editorLabelView;

    @UiThread
    public CalendarH5EditorUIFragment_ViewBinding(final CalendarH5EditorUIFragment target,
            View source) {
        this.target = target;

        // Each required lookup throws if the layout lacks the id and names the field or method in
        // the message. A layout change that drops one of these ids therefore fails at bind time
        // rather than at first use.
        View view;
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", CustomWebView.class);
        target.mBottomEditMenus = Utils.findRequiredViewAsType(source, R.id.h5_editor_menu_view, "field 'mBottomEditMenus'", H5EditorMenuView.class);
        target.mKeyboardLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mKeyboardLayout'", AutoHeightLayout.class);
        // mBottomLayout, optBar, mBottomControlBtn and voicePlayFrame are bound as plain View, so
        // no type check is made for them.
        target.mBottomLayout = Utils.findRequiredView(source, R.id.calendar_bar_fragment_container, "field 'mBottomLayout'");
        target.optBar = Utils.findRequiredView(source, R.id.opt_bar, "field 'optBar'");
        target.mImageCountTv = Utils.findRequiredViewAsType(source, R.id.tv_pick_image_count, "field 'mImageCountTv'", RedCircleView.class);
        target.recordStartButton = Utils.findRequiredViewAsType(source, R.id.btn_recorder, "field 'recordStartButton'", ReplyRecordStartButton.class);
        target.mBottomControlBtn = Utils.findRequiredView(source, R.id.bottom_opt_menu, "field 'mBottomControlBtn'");
        target.voicePlayFrame = Utils.findRequiredView(source, R.id.voice_play_frame, "field 'voicePlayFrame'");
        target.mPlayLayout = Utils.findRequiredViewAsType(source, R.id.voice_play_layout_task, "field 'mPlayLayout'", VoicePlayLinearLayout.class);
        target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", InterceptLongClickRelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.calendar_input_choose_image, "method 'onImageClick'");
        chooseImageView = view;
        // DebouncingOnClickListener ignores a second click that arrives before the first has been
        // processed, so a double tap calls onImageClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onImageClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.calendar_input_choose_topic, "method 'onTopicClick'");
        chooseTopicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTopicClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_editor_label, "method 'onClickEditorBtn'");
        editorLabelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEditorBtn();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CalendarH5EditorUIFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields so that a repeated call fails fast instead of
        // nulling again.
        this.target = null;

        target.mWebView = null;
        target.mBottomEditMenus = null;
        target.mKeyboardLayout = null;
        target.mBottomLayout = null;
        target.optBar = null;
        target.mImageCountTv = null;
        target.recordStartButton = null;
        target.mBottomControlBtn = null;
        target.voicePlayFrame = null;
        target.mPlayLayout = null;
        target.bottomBar = null;

        // Listeners are removed as well as the references dropped, so a click after unbind cannot
        // reach the detached fragment.
        chooseImageView.setOnClickListener(null);
        chooseImageView = null;
        chooseTopicView.setOnClickListener(null);
        chooseTopicView = null;
        editorLabelView.setOnClickListener(null);
        editorLabelView = null;
    }
}
