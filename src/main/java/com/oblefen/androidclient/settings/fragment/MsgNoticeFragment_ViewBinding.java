/*
 * Wires MsgNoticeFragment's annotated fields to views in the inflated layout and connects the
 * start-time, end-time and mask views to the fragment's click handlers. Each required lookup
 * throws if the id is missing or, for typed fields, if the view has the wrong class. unbind nulls
 * every field and removes the three click listeners.
 */
package com.oblefen.androidclient.settings.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.common.view.setting.CustomSettingNoArrowView;
import com.main.common.view.setting.CustomSwitchSettingView;

public class MsgNoticeFragment_ViewBinding<T extends MsgNoticeFragment> implements Unbinder {

    /**
     * Set to null by unbind, which also marks the binding as already cleared.
     */
    protected T target;
    /**
     * These hold the three views that received click listeners, so unbind can detach them.
     */
    private View startTimeView;
    private View endTimeView;
    private View timeMaskClickView;


    public MsgNoticeFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.new_msg_notice = Utils.findRequiredViewAsType(source, R.id.new_msg_notice, "field 'new_msg_notice'", CustomSwitchSettingView.class);
        target.ringtone = Utils.findRequiredViewAsType(source, R.id.ringtone, "field 'ringtone'", CustomSwitchSettingView.class);
        target.shake = Utils.findRequiredViewAsType(source, R.id.shake, "field 'shake'", CustomSwitchSettingView.class);
        target.msg_notice_notification = Utils.findRequiredViewAsType(source, R.id.msg_notice_notification, "field 'msg_notice_notification'", CustomSwitchSettingView.class);
        target.no_disturb_mode = Utils.findRequiredViewAsType(source, R.id.no_disturb_mode, "field 'no_disturb_mode'", CustomSwitchSettingView.class);

        // The view is looked up once and then cast, so the typed start_time field and the click
        // listener refer to the same view.
        View view = Utils.findRequiredView(source, R.id.start_time, "field 'start_time' and method 'onStartTimeClick'");
        target.start_time = Utils.castView(view, R.id.start_time, "field 'start_time'", CustomSettingNoArrowView.class);
        startTimeView = view;
        // DebouncingOnClickListener drops rapid repeat clicks. Without it, a double tap would run
        // showTimePicker twice, closing the picker it had just opened.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStartTimeClick();
            }
        });

        View view1 = Utils.findRequiredView(source, R.id.end_time, "field 'end_time' and method 'onEndTimeClick'");
        target.end_time = Utils.castView(view1, R.id.end_time, "field 'end_time'", CustomSettingNoArrowView.class);
        endTimeView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEndTimeClick();
            }
        });

        // The mask is both a plain View field used for visibility and a click target that closes
        // the picker.
        View view2 = Utils.findRequiredView(source, R.id.mask_time_picker, "field 'mTimeMaskView' and method 'onMaskTimePicker'");
        target.mTimeMaskView = view2;
        timeMaskClickView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMaskTimePicker();
            }
        });

        // These divider and tip views are only shown or hidden, so they are bound as plain View
        // without a type check.
        target.mStartLine = Utils.findRequiredView(source, R.id.start_line, "field 'mStartLine'");
        target.mEndLine = Utils.findRequiredView(source, R.id.end_line, "field 'mEndLine'");
        target.mTimeTips = Utils.findRequiredView(source, R.id.time_tips, "field 'mTimeTips'");
    }


    /**
     * A second call throws, because target is null after the first.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.new_msg_notice = null;
        target.ringtone       = null;
        target.shake          = null;
        target.msg_notice_notification  = null;
        target.no_disturb_mode  = null;
        target.start_time = null;
        target.end_time   = null;
        target.mTimeMaskView = null;
        target.mStartLine	  = null;
        target.mEndLine   = null;
        target.mTimeTips = null;

        // The listeners are removed as well as the fields cleared, so a late click cannot call
        // back into a fragment whose views are gone.
        startTimeView.setOnClickListener(null);
        startTimeView = null;

        endTimeView.setOnClickListener(null);
        endTimeView = null;

        timeMaskClickView.setOnClickListener(null);
        timeMaskClickView = null;

        this.target = null;
    }
}
