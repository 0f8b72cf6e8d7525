package com.main.life.lifetime.fragment;

import com.main.common.component.base.WeakRunnable;

/**
 * Delayed search reload of the diary search page; holds the fragment only weakly, so a pending
 * reload does not keep it in memory.
 */
class LifeDiarySearchRefresher extends WeakRunnable<LifeDiarySearchFragment> {

    LifeDiarySearchRefresher(LifeDiarySearchFragment reference) {
        super(reference);
    }

    @Override
    public void onRun(LifeDiarySearchFragment reference) {
        reference.resetAndSearch();
    }
}
