/*
 * Base fragment for remind or repeat option lists, shown as a vertical list of CalendarOption rows
 * through a CalendarRemindOrRepeatAdapter. Subclasses decide what the rows are by implementing
 * loadData. The list, its dividers and the adapter are set up in onActivityCreated, and loadData
 * runs last there. Implementations can therefore rely on adapter being non-null and attached when
 * they fill it.
 */
package com.main.life.calendar.fragment.publish;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.main.common.view.DividerItemDecoration;
import com.main.life.calendar.adapter.publish.CalendarRemindOrRepeatAdapter;
import com.main.life.calendar.model.CalendarOption;
import com.oblefen.androidclient.R;

public abstract class AbsCalendarRemindOrRepeatFragment extends BaseFragment {

  @BindView(R.id.calendar_remind_or_repeat_rv)
  RecyclerView calendarRecyclerView;
  /**
   * Created in onActivityCreated and null before then, so subclasses must not touch it earlier.
   */
  protected CalendarRemindOrRepeatAdapter<CalendarOption> adapter;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initArguments(savedInstanceState);
  }

  private void initArguments(Bundle savedInstanceState) {

  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initViews();
  }

  private void initViews() {

  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    LinearLayoutManager lm = new LinearLayoutManager(getActivity());
    calendarRecyclerView.setLayoutManager(lm);
    DividerItemDecoration decoration = new DividerItemDecoration(getActivity(), 1,
            ContextCompat.getDrawable(getActivity(), R.drawable.divider_drawable_with_left_margin_16));
    calendarRecyclerView.addItemDecoration(decoration);
    adapter = new CalendarRemindOrRepeatAdapter<>(getActivity());
    calendarRecyclerView.setAdapter(adapter);
    // Runs on every onActivityCreated, so a recreated view gets a fresh adapter that is filled
    // again.
    loadData();
  }

  @Override public int getLayoutResource() {
    return R.layout.layout_of_calendar_remind_or_repeat;
  }

  /**
   * Called after the adapter is attached to the list; implementations put the option rows into
   * adapter here.
   */
  public abstract void loadData();
}
