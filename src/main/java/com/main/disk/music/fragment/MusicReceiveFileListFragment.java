package com.main.disk.music.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * File list for category "2".
 */
public class MusicReceiveFileListFragment extends MusicCategoryFileListBaseFragment{


    public static MusicReceiveFileListFragment newInstance() {
        MusicReceiveFileListFragment fragment = new MusicReceiveFileListFragment();

        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topicId = "2";
        // The album must also carry the topic, which the parent set up before this line.
        currentAlbum.setId(topicId);
    }


}
