/*
 * Variant of the all-list fragment that fetches each month through the presenter's showInterval
 * and uses its own layout and empty text. It records whether the general token is empty. It
 * reloads the current month when that state differs on resume or is rechecked after a
 * DiaryReloadEvent. Flag and pin events reload after a 400 ms delay instead of at once.
 */
package com.main.life.calendar.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.main.life.diary.event.DiaryReloadEvent;
import com.main.life.lifetime.event.FlagEvent;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;

/**
 * 显示全部日记
 */
public class CalendarDiaryAllListFragment extends CalendarAllListFragment {
    /**
     * True when the general token was empty at the last check; onResume compares against it to
     * detect a change.
     */
    private boolean starListEmpty;

    @Override
    protected void loadEvents(long start, long end) {
        if (presenter != null) {
            // Passes false as the third argument, in place of the parent's updateRange call.
            presenter.showInterval(start, end, false);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        starListEmpty = TextUtils.isEmpty(SettingUtil.getInstance().getGeneralToken());
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean empty = TextUtils.isEmpty(SettingUtil.getInstance().getGeneralToken());
        if (starListEmpty != empty) {
            // The two values differ here, so flipping the flag stores the new state.
            starListEmpty = !starListEmpty;
            loadCurrentMonth();
        }
    }

    public void onEventMainThread(DiaryReloadEvent event) {
        if (event != null) {
            // Delayed 400 ms; refreshStarState checks first that the fragment and list still
            // exist.
            mListView.postDelayed(this::refreshStarState, 400);
        }
    }

    private void refreshStarState() {
        // Skips the work when the fragment is detached or its views are unbound by the time the
        // delay ends.
        if (getActivity() == null || mListView == null) {
            return;
        }
        starListEmpty = TextUtils.isEmpty(SettingUtil.getInstance().getGeneralToken());
        loadCurrentMonth();
    }

    @Override
    protected String getEmptyMessage() {
        return getString(R.string.home_star_user_empty);
    }

    @Override
    public void onEventMainThread(FlagEvent event) {
        if (event.isFlagged() || event.isPinned()) {
            mListView.postDelayed(this::reloadCurrentMonth, 400);
        }
    }

    private void reloadCurrentMonth() {
        // Same guard for the delayed flag or pin reload.
        if (getActivity() != null && mListView != null) {
            loadCurrentMonth();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_calendar_diary_all_list_fragment;
    }
}
