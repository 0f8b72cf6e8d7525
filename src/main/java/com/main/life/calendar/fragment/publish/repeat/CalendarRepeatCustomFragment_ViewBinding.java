/*
 * Connects a CalendarRepeatCustomFragment to its inflated layout. The constructor looks up each
 * required view by id, assigns it to the matching field, and wires the mode and frequency rows to
 * onRepeatModeClick and onRepeatFrequencyClick through debouncing click listeners. It keeps those
 * two row views so unbind can detach their listeners later. unbind clears every bound field and
 * the target, and a second call throws, so each binding can be unbound only once.
 */
package com.main.life.calendar.fragment.publish.repeat;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.common.view.ToggleButton;
import com.oblefen.androidclient.R;

public class CalendarRepeatCustomFragment_ViewBinding implements Unbinder {

    private CalendarRepeatCustomFragment target;
    private View modeLayoutView;
    private View frequencyLayoutView;

    @UiThread
    public CalendarRepeatCustomFragment_ViewBinding(CalendarRepeatCustomFragment target, View view) {
        this.target = target;
        target.mSwitchButton = Utils.findRequiredViewAsType(view, R.id.calendar_repeat_custom_switch, "field 'mSwitchButton'", ToggleButton.class);
        View modeLayout = Utils.findRequiredView(view, R.id.calendar_repeat_custom_mode_layout, "field 'mRepeatModeLayout' and method 'onRepeatModeClick'");
        target.mRepeatModeLayout = modeLayout;
        this.modeLayoutView = modeLayout;
        // DebouncingOnClickListener ignores clicks that arrive in rapid succession, so a quick
        // double tap does not open and close a picker at once.
        modeLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRepeatModeClick();
            }
        });
        View frequencyLayout = Utils.findRequiredView(view, R.id.calendar_repeat_custom_frequency_layout, "field 'mRepeatFrequencyLayout' and method 'onRepeatFrequencyClick'");
        target.mRepeatFrequencyLayout = frequencyLayout;
        this.frequencyLayoutView = frequencyLayout;
        frequencyLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRepeatFrequencyClick();
            }
        });
        target.mRepeatModeDetailLayout = Utils.findRequiredView(view, R.id.calendar_repeat_custom_mode_detail_layout, "field 'mRepeatModeDetailLayout'");
        target.mRepeatModeTv = Utils.findRequiredViewAsType(view, R.id.calendar_repeat_custom_mode, "field 'mRepeatModeTv'", TextView.class);
        target.mRepeatFrequencyTv = Utils.findRequiredViewAsType(view, R.id.calendar_repeat_custom_frequency, "field 'mRepeatFrequencyTv'", TextView.class);
        target.mModeFragmentLayout = Utils.findRequiredView(view, R.id.calendar_repeat_custom_mode_fragment_container, "field 'mModeFragmentLayout'");
        target.mFrequencyFragmentLayout = Utils.findRequiredView(view, R.id.calendar_repeat_custom_frequency_fragment_container, "field 'mFrequencyFragmentLayout'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local so the field can be nulled first; a null target means
        // unbind has already run.
        CalendarRepeatCustomFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mSwitchButton = null;
        target.mRepeatModeLayout = null;
        target.mRepeatFrequencyLayout = null;
        target.mRepeatModeDetailLayout = null;
        target.mRepeatModeTv = null;
        target.mRepeatFrequencyTv = null;
        target.mModeFragmentLayout = null;
        target.mFrequencyFragmentLayout = null;

        // The listeners are removed through the row views kept in this binding, because the
        // fragment's own fields have just been set to null.
        this.modeLayoutView.setOnClickListener(null);
        this.modeLayoutView = null;
        this.frequencyLayoutView.setOnClickListener(null);
        this.frequencyLayoutView = null;
    }
}
