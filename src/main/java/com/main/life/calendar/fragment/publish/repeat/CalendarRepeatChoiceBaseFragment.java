/*
 * Base for repeat-choice screens. onCreate builds a CalendarChoiceHolder, registers this fragment
 * as its repeat listener, restores the holder from this fragment and the saved state, and caches
 * the holder's current choice in choice. Subclasses edit choice in place and call saveChoice to
 * hand it back to the holder. Changes come back through onRepeatChanged, which does nothing here.
 * The holder is unregistered in onDestroy, and this fragment returns false from shouldUsePresenter
 * and null as its calendar callback.
 */
package com.main.life.calendar.fragment.publish.repeat;

import android.os.Bundle;

import com.main.life.calendar.callback.CalendarBaseCallback;
import com.main.life.calendar.fragment.AbsCalendarFragment;
import com.main.life.calendar.model.CalendarRepeatChoice;
import com.main.life.calendar.util.CalendarChoiceHolder;
import com.main.life.calendar.util.RepeatChoiceChangeListener;

public abstract class CalendarRepeatChoiceBaseFragment extends AbsCalendarFragment implements RepeatChoiceChangeListener {

    protected CalendarChoiceHolder choiceHelper;
    protected CalendarRepeatChoice choice;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        choiceHelper = new CalendarChoiceHolder();
        choiceHelper.setRepeatChangeListener(this);
        choiceHelper.restoreFromArguments(this, savedInstanceState);
        choice = choiceHelper.getRepeatChoice();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (choiceHelper != null) {
            choiceHelper.unregister();
        }
    }

    @Override
    public void onRepeatChanged(CalendarRepeatChoice oldChoice, CalendarRepeatChoice newChoice) {
        // Do nothing.
    }

    protected void saveChoice() {
        choiceHelper.postRepeatChoice(choice);
    }

    @Override
    protected boolean shouldUsePresenter() {
        return false;
    }

    @Override
    protected CalendarBaseCallback getCalendarCallback() {
        return null;
    }
}
