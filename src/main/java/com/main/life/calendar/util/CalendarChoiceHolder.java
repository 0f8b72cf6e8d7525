/*
 * Holds a fragment's current repeat and remind choices, each with a separate snapshot of the last
 * value listeners saw. Changes are posted as events on the default EventBus by postRepeatChoice
 * and postRemindChoice. Any holder that is registered then merges the change into its held object
 * on the main thread and gives its listener copies of the old and new values. A holder receives
 * nothing until register or restoreFromArguments has run, and unregister stops delivery. Because
 * the bus is shared, every registered holder receives every post.
 */
package com.main.life.calendar.util;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.main.common.utils.EventBusUtils;
import com.main.life.calendar.model.CalendarRemindChoice;
import com.main.life.calendar.model.CalendarRepeatChoice;

public class CalendarChoiceHolder {
    private CalendarRepeatChoice repeatChoice;
    private CalendarRepeatChoice previousRepeatChoice;
    private RepeatChoiceChangeListener repeatChangeListener;
    private CalendarRemindChoice remindChoice;
    private CalendarRemindChoice previousRemindChoice;
    private RemindChoiceChangeListener remindChangeListener;

    /**
     * The caller's object is stored as the live choice, and only the snapshot is copied, so
     * changes made in place to the live object do not move the baseline used as "old" in the next
     * event.
     */
    public void setRepeatChoice(CalendarRepeatChoice repeatChoice) {
        this.repeatChoice = repeatChoice;
        this.previousRepeatChoice = new CalendarRepeatChoice(repeatChoice);
    }

    public void setRemindChoice(CalendarRemindChoice remindChoice) {
        this.remindChoice = remindChoice;
        this.previousRemindChoice = new CalendarRemindChoice(remindChoice);
    }

    public CalendarRepeatChoice getRepeatChoice() {
        return repeatChoice;
    }

    public CalendarRemindChoice getRemindChoice() {
        return remindChoice;
    }

    public void setRepeatChangeListener(RepeatChoiceChangeListener repeatChangeListener) {
        this.repeatChangeListener = repeatChangeListener;
    }

    public void setRemindChangeListener(RemindChoiceChangeListener remindChangeListener) {
        this.remindChangeListener = remindChangeListener;
    }

    /**
     * Registers before reading "key_repeat_choice" and "key_remind_choice" from the arguments.
     * When the fragment has no arguments, both choices keep their current values.
     */
    public void restoreFromArguments(Fragment fragment, Bundle state) {
        register();
        if (fragment.getArguments() != null) {
            setRepeatChoice((CalendarRepeatChoice) fragment.getArguments().getParcelable("key_repeat_choice"));
            setRemindChoice((CalendarRemindChoice) fragment.getArguments().getParcelable("key_remind_choice"));
        }
    }

    public void register() {
        EventBusUtils.registerIfAbsent(this);
    }

    public void unregister() {
        EventBusUtils.unregisterIfRegistered(this);
    }

    /**
     * The choice reaches this holder only through the bus, so calling this while unregistered
     * leaves the holder unchanged.
     */
    public void postRepeatChoice(CalendarRepeatChoice repeatChoice) {
        RepeatChoiceEvent.post(repeatChoice);
    }

    public void postRemindChoice(CalendarRemindChoice remindChoice) {
        RemindChoiceEvent.post(remindChoice);
    }

    /**
     * EventBus calls onEventMainThread handlers on the main thread. The old value is copied before
     * the update, and the snapshot is refreshed only after the listener runs, so the next event's
     * old value equals this event's new value.
     */
    public void onEventMainThread(RepeatChoiceEvent event) {
        if (event == null) {
            return;
        }
        CalendarRepeatChoice oldChoice = new CalendarRepeatChoice(previousRepeatChoice);
        // Updates the held object in place when there is one, so references handed out earlier see
        // the change.
        if (repeatChoice == null) {
            repeatChoice = new CalendarRepeatChoice(event.repeatChoice);
        } else {
            repeatChoice.copyFrom(event.repeatChoice);
        }
        if (repeatChangeListener != null) {
            repeatChangeListener.onRepeatChanged(oldChoice, repeatChoice);
        }
        previousRepeatChoice = new CalendarRepeatChoice(repeatChoice);
    }

    /**
     * Mirrors the repeat handler: snapshot first, then merge, notify and refresh the snapshot.
     */
    public void onEventMainThread(RemindChoiceEvent event) {
        if (event == null) {
            return;
        }
        CalendarRemindChoice oldChoice = new CalendarRemindChoice(previousRemindChoice);
        // Updates in place when there is one.
        if (remindChoice == null) {
            remindChoice = new CalendarRemindChoice(event.remindChoice);
        } else {
            remindChoice.copyFrom(event.remindChoice);
        }
        if (remindChangeListener != null) {
            remindChangeListener.onRemindChanged(oldChoice, remindChoice);
        }
        previousRemindChoice = new CalendarRemindChoice(remindChoice);
    }

}
