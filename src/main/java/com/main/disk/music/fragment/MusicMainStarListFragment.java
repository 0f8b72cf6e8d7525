package com.main.disk.music.fragment;

import android.os.Bundle;

import com.main.disk.music.model.MusicAlbum;

/**
 * Track list of the starred music, shown by MusicMainStarListActivity; it lists the topic like any
 * album list.
 */
public class MusicMainStarListFragment extends MusicMainListFragment {

    public static MusicMainStarListFragment newInstance(String topicId, MusicAlbum musicAlbum) {
        MusicMainStarListFragment fragment = new MusicMainStarListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("music_topic_id", topicId);
        bundle.putParcelable("music_album", musicAlbum);
        bundle.putBoolean("IS_RADAR_MUSIC", false);
        fragment.setArguments(bundle);
        return fragment;
    }
}
