/*
 * Shows the latest album list by placing a single MusicAlbumListFragment in the fragment
 * container.
 */
package com.main.disk.music.musicv2.activity;

import com.main.disk.music.activity.MusicBaseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.main.disk.music.musicv2.fragment.MusicAlbumListFragment;
import com.oblefen.androidclient.R;

public class MusicLatestAlbumListActivity extends MusicBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addAlbumListFragment(savedInstanceState);
    }

    void addAlbumListFragment(Bundle savedInstanceState) {
        // Skipped when state is restored, since the FragmentManager brings back the fragment it
        // already held. Adding it again would put two lists in the container.
        if (savedInstanceState == null) {
            MusicAlbumListFragment fragment = MusicAlbumListFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .commit();
        }
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, MusicLatestAlbumListActivity.class);
        context.startActivity(intent);
    }
}
