/*
 * Shows the recent-albums list by placing an AlbumListFragment in fragment_container on first
 * creation; launch starts it with no extras.
 */
package com.melverel.musicv2.activity;

import com.main.disk.music.activity.MusicBaseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.oblefen.androidclient.R;
import com.melverel.musicv2.fragment.AlbumListFragment;

/**
 * 最近专辑列表
 */

public class MusicLatestAlbumListActivity extends MusicBaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addAlbumListFragment(savedInstanceState);
    }

    void addAlbumListFragment(Bundle savedInstanceState) {
        // A non-null Bundle means the fragment manager has restored the earlier fragment, so
        // adding another would duplicate it.
        if (savedInstanceState == null) {
            AlbumListFragment fragment = AlbumListFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }


    public static void launch(Context context) {
        Intent intent = new Intent(context, MusicLatestAlbumListActivity.class);
        context.startActivity(intent);
    }
}
