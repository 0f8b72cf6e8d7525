/*
 * Deferred task which, when run, asks a MusicDetailPlayPagerFragment to refresh its title. The
 * fragment given as ref goes to WeakRunnable, and onRun acts on the instance it is handed.
 */
package com.main.disk.music.fragment;

import com.main.common.component.base.WeakRunnable;

class MusicDetailPlayPagerCallback extends WeakRunnable<MusicDetailPlayPagerFragment> {
    final MusicDetailPlayPagerFragment fragment;

    public MusicDetailPlayPagerCallback(MusicDetailPlayPagerFragment fragment, MusicDetailPlayPagerFragment ref) {
        super(ref);
        this.fragment = fragment;
    }

    @Override
    public void onRun(MusicDetailPlayPagerFragment fragment) {
        fragment.updateTitle();
    }
}
