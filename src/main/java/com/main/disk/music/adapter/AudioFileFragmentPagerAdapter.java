/*
 * Pager adapter with two pages in a fixed order: addFragments puts the folder page at index 0 and
 * the file page at index 1, and the typed getters read them back by those indexes. Until
 * addFragments has run the getters return null, so call it first and null-check the results.
 */
package com.main.disk.music.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.main.common.component.base.BaseFragmentPagerAdapter;
import com.main.disk.music.fragment.home.MusicAudioFileFragment;
import com.main.disk.music.fragment.home.MusicAudioFolderFragment;

public class AudioFileFragmentPagerAdapter extends BaseFragmentPagerAdapter {
    public AudioFileFragmentPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    protected int getFragmentCount() {
        // Must match the two pages addFragments adds; change both together if pages are added or
        // removed.
        return 2;
    }

    public void addFragments() {
        addFragment(MusicAudioFolderFragment.newInstance());
        addFragment(MusicAudioFileFragment.newInstance());
    }

    @Override
    protected String getStateKey() {
        return null;
    }

    @Nullable
    public MusicAudioFolderFragment getFolderFragment() {
        if (fragments != null && fragments.size() != 0) {
            return (MusicAudioFolderFragment) fragments.get(0);
        } else {
            return null;
        }
    }

    @Nullable
    public MusicAudioFileFragment getFileFragment() {
        if (fragments != null && fragments.size() >= 2) {
            return (MusicAudioFileFragment) fragments.get(1);
        } else {
            return null;
        }
    }
}
