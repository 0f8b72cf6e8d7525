package com.main.disk.music.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.oblefen.androidclient.R;

public class MusicLatestFileListFragment extends MusicCategoryFileListBaseFragment {
    public static MusicLatestFileListFragment newInstance() {
        return new MusicLatestFileListFragment();
    }

    @Override
    protected int getHeaderLayout() {
        return R.layout.layout_music_latest_header_cover;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The topic is set before the base fragment builds its request, so the request uses
        // topic "1".
        topicId = "1";
        currentAlbum.setId(topicId);
    }
}
