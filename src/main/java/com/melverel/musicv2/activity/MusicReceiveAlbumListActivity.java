/*
 * Hosts the received-album list. onCreate adds a MusicReceiveAlbumListFragment to the fragment
 * container, and launch starts the page with no extras.
 */
package com.melverel.musicv2.activity;

import com.main.disk.music.activity.MusicBaseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.oblefen.androidclient.R;
import com.main.disk.music.fragment.MusicReceiveAlbumListFragment;

/**
 * 接收专辑列表页面
 */
public class MusicReceiveAlbumListActivity extends MusicBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addAlbumListFragment(savedInstanceState);
    }

    void addAlbumListFragment(Bundle savedInstanceState) {
        // Skipped on recreation because the fragment manager restores the existing fragment, and
        // adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            MusicReceiveAlbumListFragment fragment = MusicReceiveAlbumListFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MusicReceiveAlbumListActivity.class));
    }
}
