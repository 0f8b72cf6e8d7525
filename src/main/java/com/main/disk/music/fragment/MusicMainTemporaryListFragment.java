package com.main.disk.music.fragment;

import android.os.Bundle;

import com.main.disk.music.model.MusicAlbum;
import com.main.disk.music.presenter.MusicSource;

/**
 * Track list of the temporary album that MusicMainTemporaryListActivity fills with one file
 * ("music_file_id"); once the server has made the album, createAlbumOnServer shows its topic.
 */
public class MusicMainTemporaryListFragment extends MusicMainListFragment {

    public static MusicMainTemporaryListFragment newInstance(String topicId, MusicAlbum musicAlbum, String fileId) {
        MusicMainTemporaryListFragment fragment = new MusicMainTemporaryListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("music_topic_id", topicId);
        bundle.putParcelable("music_album", musicAlbum);
        bundle.putBoolean("IS_RADAR_MUSIC", false);
        bundle.putString("music_file_id", fileId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /** The album now stands on the server under topicId: its list is loaded from there. */
    public void createAlbumOnServer(String topicId) {
        this.topicId = topicId;
        if (currentAlbum != null) {
            currentAlbum.setId(topicId);
        }
        if (getArguments() != null) {
            getArguments().putString("music_topic_id", topicId);
        }
        reloadMusicList(MusicSource.NETWORK);
    }
}
