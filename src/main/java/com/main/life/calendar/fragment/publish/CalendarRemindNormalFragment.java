/*
 * Shows the normal reminder options as a selectable list and keeps the selection in a
 * CalendarRemindChoice held through a CalendarChoiceHolder. onCreate restores the choice from
 * arguments or saved state, and loadData fills the inherited adapter from a string array. A click
 * stores the picked value and posts the updated choice, and onRemindChanged redraws the list when
 * the normal value differs. The holder is unregistered in onDestroy.
 */
package com.main.life.calendar.fragment.publish;

import android.os.Bundle;

import com.main.life.calendar.adapter.publish.CalendarRemindSelectListener;
import com.main.life.calendar.model.CalendarOption;
import com.main.life.calendar.model.CalendarRemindChoice;
import com.main.life.calendar.util.CalendarChoiceHolder;
import com.main.life.calendar.util.RemindChoiceChangeListener;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class CalendarRemindNormalFragment extends AbsCalendarRemindOrRepeatFragment implements CalendarRemindSelectListener, RemindChoiceChangeListener {

    CalendarChoiceHolder presenter;
    CalendarRemindChoice choice;

    public CalendarRemindNormalFragment() {
        // 必须的构造函数
    }

    public static CalendarRemindNormalFragment newInstance(CalendarRemindChoice remindChoice) {
        CalendarRemindNormalFragment fragment = new CalendarRemindNormalFragment();
        Bundle bundle = new Bundle(1);
        bundle.putParcelable("key_remind_choice", remindChoice);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new CalendarChoiceHolder();
        presenter.setRemindChangeListener(this);
        // choice is taken from the holder after this restore, so loadData and onItemSelected work
        // on the restored object.
        presenter.restoreFromArguments(this, savedInstanceState);
        choice = presenter.getRemindChoice();
    }

    @Override
    public void loadData() {
        if (adapter == null) {
            return;
        }
        adapter.setOnItemSelectListener(this);
        List<CalendarOption> remindOptions = new ArrayList<>();
        String[] type = getResources().getStringArray(R.array.calendar_remind_type_array);
        for (int i = 0; i < type.length; i++) {
            // Option values are one-based: with three strings the values are 1, 2 and 3. The
            // selection calls pass these values, not zero-based positions.
            remindOptions.add(new CalendarOption(type[i], i + 1, false));
        }
        adapter.setItems(remindOptions);
        adapter.setSelectedIndex(choice.getNormalValue());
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
        // The selection uses the option's value, not the position argument.
        adapter.setSelectedIndex(item.getValue());
        choice.setNormalValue(item.getValue());
        presenter.postRemindChoice(choice);
    }

    @Override
    public void onRemindChanged(CalendarRemindChoice oldChoice, CalendarRemindChoice newChoice) {
        if (adapter == null || oldChoice == null || newChoice == null) {
            return;
        }
        // Only a change in getNormalValue() needs the list redrawn.
        if (oldChoice.getNormalValue() != newChoice.getNormalValue()) {
            adapter.notifyDataSetChanged();
        }
    }

}
