package com.main.life.calendar.fragment.publish.repeat;

import android.os.Bundle;

import com.main.life.calendar.adapter.publish.CalendarRemindSelectListener;
import com.main.life.calendar.fragment.publish.AbsCalendarRemindOrRepeatFragment;
import com.main.life.calendar.model.CalendarOption;
import com.main.life.calendar.model.CalendarRepeatChoice;
import com.main.life.calendar.util.CalendarChoiceHolder;
import com.main.life.calendar.util.RepeatChoiceChangeListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Shows the fixed list of normal repeat types and writes the selected one back through the shared
 * choice holder.
 */
public class CalendarRepeatNormalFragment extends AbsCalendarRemindOrRepeatFragment implements CalendarRemindSelectListener, RepeatChoiceChangeListener {

    CalendarChoiceHolder presenter;
    CalendarRepeatChoice choice;

    public static CalendarRepeatNormalFragment newInstance(CalendarRepeatChoice repeatChoice) {
        CalendarRepeatNormalFragment fragment = new CalendarRepeatNormalFragment();
        Bundle bundle = new Bundle(1);
        bundle.putParcelable("key_repeat_choice", repeatChoice);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new CalendarChoiceHolder();
        presenter.setRepeatChangeListener(this);
        presenter.restoreFromArguments(this, savedInstanceState);
        choice = presenter.getRepeatChoice();
    }

    @Override
    public void loadData() {
        if (adapter == null) {
            return;
        }
        adapter.setOnItemSelectListener(this);
        // The names are keyed by the repeat types, REPEAT_TYPE_NONE to REPEAT_TYPE_EVER_YEAR.
        List<CalendarOption> repeatOptions = new ArrayList<>();
        Map<Integer, String> names = CalendarRepeatChoice.getRepeatModeNames();
        for (int type = CalendarRepeatChoice.REPEAT_TYPE_NONE; type <= CalendarRepeatChoice.REPEAT_TYPE_EVER_YEAR; type++) {
            repeatOptions.add(new CalendarOption(names.get(type), type, false));
        }
        adapter.setItems(repeatOptions);
        adapter.setSelectedIndex(choice.getRepeatType());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.unregister();
        }
    }

    @Override
    public void onItemSelected(int position, CalendarOption item) {
        adapter.setSelectedIndex(item.getValue());
        choice.setRepeatType(item.getValue());
        presenter.postRepeatChoice(choice);
    }

    @Override
    public void onRepeatChanged(CalendarRepeatChoice oldChoice, CalendarRepeatChoice newChoice) {
        if (adapter == null || oldChoice == null || newChoice == null) {
            return;
        }
        if (oldChoice.getRepeatType() != newChoice.getRepeatType()) {
            adapter.setSelectedIndex(newChoice.getRepeatType());
        }
    }
}
