/*
 * Mood variant of LifeMixFragment. It sets the divider tip text, loads its list through
 * baseModel.loadLifeList with fixed arguments 1 and 0, and loads only when the parent
 * CalendarMainFragment reports the mood page as showing. It ignores HomeUserForbidEvent and
 * ClearEvent through empty overrides, and it reacts to FlagEvent.
 */
package com.main.life.lifetime.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.main.life.calendar.fragment.CalendarMainFragment;
import com.main.life.lifetime.event.FlagEvent;
import com.main.life.note.event.ClearEvent;
import com.main.world.legend.event.HomeUserForbidEvent;
import com.oblefen.androidclient.R;

/**
 * 动态相关的片段
 */
public class LifeMoodFragment extends LifeMixFragment {

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewDivider.setText(R.string.life_line_mix_tip_mood);

    }

    @Override
    protected boolean isNotHomePage() {
        return false;
    }

    @Override
    protected void initHeader() {
    }

    @Override
    protected void loadData() {
        // Without a model the request is skipped and the list keeps its current contents.
        if (baseModel != null) {
            baseModel.loadLifeList(pageOffset, 1, 0, accountUserId, showFlag, pageStep, endTimestamp);
        }
    }

    /**
     * 懒加载
     */
    @Override
    protected void lazyLoad() {
        // Because shouldLoadOnCreate returns false, this check is the gate: under any other
        // parent, or while the mood page is hidden, nothing loads.
        if (getParentFragment() instanceof CalendarMainFragment) {
            CalendarMainFragment fragment = (CalendarMainFragment) getParentFragment();
            if (fragment.isLifeMoodShowing()) {
                super.lazyLoad();
            }
        }
    }

    @Override
    protected boolean shouldLoadOnCreate() {
        return false;
    }

    @Override
    protected int getEmptyTextId() {
        return R.string.life_not_mood;
    }

    @Override
    public void onEventMainThread(HomeUserForbidEvent bean) {

    }

    @Override
    public void onEventMainThread(FlagEvent bean) {
        if (bean.isSecure() || bean.isStarred()) {
            // Only secure or starred events act. A locked one with at least 5 rows updates a
            // single item in place, while anything else reloads the list; for example, a locked
            // event with 3 rows reloads after one second.
            if (bean.isLocked() && adapter.getCount() >= 5) {
                adapter.updateItem(bean.getTag(), bean.getPriority());
            } else if (mListView != null) {
                // The reload runs on the UI thread after 1000 ms, and only while the list view is
                // still bound.
                mListView.postDelayed(() -> reloadList(), 1000);
            }
        }

    }

    @Override
    public void onEventMainThread(ClearEvent event) {

    }

}
