/*
 * Base for the remind and repeat option lists: a fragment that shows a vertical RecyclerView of
 * RepeatOption rows and leaves filling it to subclasses. onCreate and onViewCreated run the
 * private setup hooks. onActivityCreated then builds the list with its layout manager, divider and
 * adapter, and only after that calls loadData, so a subclass sees a ready adapter there.
 */
package com.melverel.calendar.Fragment.publish;

import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.oblefen.androidclient.Base.BaseFragment;
import com.oblefen.androidclient.R;
import com.main.common.view.DividerItemDecoration;
import com.melverel.calendar.Adapter.publish.CalendarListAdapter;
import com.melverel.calendar.model.RepeatOption;

/**
 * 日程编辑提醒和重复抽象基类
 */

public abstract class AbsCalendarRemindOrRepeatFragment extends BaseFragment {

    /**
     * Filled in by AbsCalendarRemindOrRepeatFragment_ViewBinding from the id
     * calendar_remind_or_repeat_rv, and set back to null by its unbind.
     */
    @BindView(R.id.calendar_remind_or_repeat_rv)
    RecyclerView calendarRecyclerView;

    /**
     * Null until onActivityCreated creates it and attaches it to the list.
     */
    protected CalendarListAdapter<RepeatOption> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.layout_of_calendar_remind_or_repeat;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        calendarRecyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, ContextCompat.getDrawable(getActivity(), R.drawable.divider_drawable_with_left_margin_16));
        calendarRecyclerView.addItemDecoration(itemDecoration);
        // The adapter is attached before loadData runs, so loadData can write to adapter straight
        // away.
        adapter = new CalendarListAdapter<>(getActivity());
        calendarRecyclerView.setAdapter(adapter);
        loadData();
    }

    private void readArguments(Bundle savedInstanceState) {
    }

    private void initViews() {
    }

    /**
     * Called from onActivityCreated after adapter is set; each subclass supplies its own rows
     * here.
     */
    public abstract void loadData();
}
