package com.main.disk.music.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.main.disk.music.activity.MusicReceiveFileListActivity;
import com.main.disk.music.adapter.MusicMainListAdapter;
import com.main.disk.music.adapter.SimpleMusicAdapter;
import com.oblefen.androidclient.R;

/**
 * Album-list fragment for the category with id "2". It swaps in its own header texts and a
 * SimpleMusicAdapter.
 */
public class MusicReceiveAlbumListFragment extends MusicCategoryAlbumListFragment {


    public static MusicReceiveAlbumListFragment newInstance() {

        return new MusicReceiveAlbumListFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so the parent's own onCreate runs before this value is
        // assigned.
        categoryId = "2";
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called after super, so these texts replace whatever the parent set on the headers.
        countHeader.setText(R.string.music_album_receive_header_title);
        headerMessage.setText(R.string.music_album_receive_header);

    }

    @Override
    protected MusicMainListAdapter createAdapter() {
        return new SimpleMusicAdapter(getActivity());
    }

    @Override
    protected void loadLatestAlbums() {
        MusicReceiveFileListActivity.launch(getActivity());
    }
}
