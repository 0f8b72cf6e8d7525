/*
 * Deferred task that tells a MusicMainListFragment to select a given page when it runs.
 */
package com.main.disk.music.fragment;

import com.main.common.component.base.WeakRunnable;

class MusicMainListPageCallback extends WeakRunnable<MusicMainListFragment> {
    /**
     * Page index fixed at construction and passed unchanged to selectItem.
     */
    private int page;

    MusicMainListPageCallback(MusicMainListFragment fragment, int page) {
        super(fragment);
        this.page = page;
    }

    @Override
    public void onRun(MusicMainListFragment fragment) {
        fragment.selectItem(page);
    }
}
