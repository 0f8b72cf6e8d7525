/*
 * Click listener for the transparent cover of a MusicDetailPagerFragmentV2. The debouncing base
 * drops clicks that come in quick succession, and each click it accepts calls the fragment's
 * onCoverClick.
 */
package com.main.disk.music.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MusicDetailV2TransparentCoverClickListener extends DebouncingOnClickListener {
    final MusicDetailPagerFragmentV2_ViewBinding binding;
    final MusicDetailPagerFragmentV2 fragment;

    MusicDetailV2TransparentCoverClickListener(MusicDetailPagerFragmentV2_ViewBinding binding,
                                                    MusicDetailPagerFragmentV2 fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onCoverClick();
    }
}
