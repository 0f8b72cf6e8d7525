/*
 * Day-range variant of the mix list: it shows the calendar empty text, uses a LifeMixTextAdapter
 * built with the inherited dialog helper, and loads pages through the presenter with the inherited
 * page offset and start/end times.
 */
package com.main.life.lifetime.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.main.life.lifetime.adapter.LifeMixAdapter;
import com.main.life.lifetime.adapter.LifeMixTextAdapter;
import com.main.life.lifetime.event.LockEvent;
import com.oblefen.androidclient.R;

public class LifeMixDayFragment extends LifeMixFragment {
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mEmptyView.setText(R.string.calendar_event_empty_text);
    }

    @Override
    protected LifeMixAdapter createAdapter() {
        return new LifeMixTextAdapter(getActivity(), dialogHelper);
    }

    @Override
    protected void loadData() {
        if (presenter != null) {
            presenter.loadList(pageOffset, startTime, endTime);
        }
    }

    @Override
    public void onEventMainThread(LockEvent lockEvent) {
        if (lockEvent != null) {
            // A lock event with at least five rows loaded only updates that row's flag in place;
            // any other case reloads the whole list after 800 ms. For example, a lock with three
            // rows still reloads.
            if (lockEvent.isLocked() && (adapter.getCount() >= 5)) {
                adapter.updateItemFlag(lockEvent.getTag(), lockEvent.getPriority());
            } else {
                if (mListView != null) {
                    mListView.postDelayed(LifeMixDayFragment.this::reloadList, 800);
                }
            }
        }
    }
}
