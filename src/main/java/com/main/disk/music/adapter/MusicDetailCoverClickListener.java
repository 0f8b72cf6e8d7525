/*
 * Click listener for the cover image of a MusicDetailPagerFragment. ButterKnife's debouncing base
 * drops clicks that come in quick succession, and each click it accepts is passed to the
 * fragment's onCoverClick.
 */
package com.main.disk.music.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MusicDetailCoverClickListener extends DebouncingOnClickListener {
    final MusicDetailPagerFragment_ViewBinding binding;
    final MusicDetailPagerFragment fragment;

    MusicDetailCoverClickListener(MusicDetailPagerFragment_ViewBinding binding,
                                                  MusicDetailPagerFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onCoverClick();
    }
}
