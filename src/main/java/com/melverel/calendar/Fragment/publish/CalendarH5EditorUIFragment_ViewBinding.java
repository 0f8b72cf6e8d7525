/*
 * Wires a CalendarH5EditorUIFragment to its layout after the parent binding has run. The
 * constructor looks up eleven views by id and stores them in the target's fields. It then attaches
 * debounced click listeners to three more views, which call onImageClick, onTopicClick and
 * onClickEditorBtn on the target. Those three views are kept in private fields so unbind can
 * detach their listeners, and unbind also sets every bound target field back to null.
 */
package com.melverel.calendar.Fragment.publish;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.browser.component.CustomWebView;
import com.oblefen.androidclient.view.AutoHeightLayout;
import com.oblefen.androidclient.view.RedCircleView;
import com.oblefen.androidclient.yywHome.view.H5EditorMenuView;
import com.melverel.audiolibrary.view.InterceptLongClickRelativeLayout;
import com.melverel.audiolibrary.view.ReplyRecordStartButton;
import com.melverel.audiolibrary.view.VoicePlayLinearLayout;
import com.melverel.calendar.Fragment.AbsCalendarFragment_ViewBinding;

public class CalendarH5EditorUIFragment_ViewBinding<T extends CalendarH5EditorUIFragment> extends AbsCalendarFragment_ViewBinding<T> {
    /**
     * Views that carry click listeners, held so unbind can remove those listeners; each is null
     * after unbind.
     */
    private View imageChooseView;
    private View topicChooseView;
    private View editorLabelView;

    public CalendarH5EditorUIFragment_ViewBinding(final T target, View source) {
        super(target, source);

        // Each findRequiredView call throws if the id is missing from source, and the AsType form
        // also checks the view's class. A layout that drops or retypes one of these views
        // therefore fails here rather than later.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", CustomWebView.class);
        target.mBottomEditMenus = Utils.findRequiredViewAsType(source, R.id.h5_editor_menu_view, "field 'mBottomEditMenus'", H5EditorMenuView.class);
        target.mKeyboardLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mKeyboardLayout'", AutoHeightLayout.class);
        target.mBottomLayout = Utils.findRequiredView(source, R.id.calendar_bar_fragment_container, "field 'mBottomLayout'");
        target.optBar = Utils.findRequiredView(source, R.id.opt_bar, "field 'optBar'");
        target.mImageCountTv = Utils.findRequiredViewAsType(source, R.id.tv_pick_image_count, "field 'mImageCountTv'", RedCircleView.class);

        target.recordStartButton = Utils.findRequiredViewAsType(source, R.id.btn_recorder, "field 'recordStartButton'", ReplyRecordStartButton.class);
        target.mBottomControlBtn = Utils.findRequiredView(source, R.id.bottom_opt_menu, "field 'mBottomControlBtn'");
        target.voice_play_frame = Utils.findRequiredView(source, R.id.voice_play_frame, "field 'voice_play_frame'");
        target.mPlayLayout = Utils.findRequiredViewAsType(source, R.id.voice_play_layout_task, "field 'mPlayLayout'", VoicePlayLinearLayout.class);
        target.bottom_bar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottom_bar'", InterceptLongClickRelativeLayout.class);

        View view;
        view = Utils.findRequiredView(source, R.id.calendar_input_choose_image, "method 'onImageClick'");
        imageChooseView = view;
        // DebouncingOnClickListener ignores a second click that arrives right after the first, so
        // a double tap does not call onImageClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onImageClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.calendar_input_choose_topic, "method 'onTopicClick'");
        topicChooseView = view;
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
    public void unbind() {
        // target is read before super.unbind(), so the field clears below still have a reference
        // whatever the parent does with this.target.
        T target = this.target;

        super.unbind();
        target.mWebView = null;
        target.mBottomEditMenus = null;
        target.mKeyboardLayout = null;
        target.mBottomLayout = null;
        target.optBar = null;
        target.mImageCountTv = null;

        target.recordStartButton = null;
        target.mBottomControlBtn = null;
        target.voice_play_frame = null;
        target.mPlayLayout = null;
        target.bottom_bar = null;

        // Listeners are removed from the views themselves, so those views no longer hold the
        // anonymous listeners that reference target.
        imageChooseView.setOnClickListener(null);
        imageChooseView = null;
        topicChooseView.setOnClickListener(null);
        topicChooseView = null;
        editorLabelView.setOnClickListener(null);
        editorLabelView = null;
    }
}
