/*
 * Hosts a MusicReceiveAlbumListFragment in R.id.fragment_container and adds it only on first
 * creation; launch starts the activity from any context.
 */
package com.main.disk.music.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.main.disk.music.fragment.MusicReceiveAlbumListFragment;
import com.oblefen.androidclient.R;

public class MusicReceiveAlbumListActivity extends MusicBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addFragment(savedInstanceState);
    }

    void addFragment(Bundle savedInstanceState) {
        // On recreation the fragment manager restores the earlier fragment, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            MusicReceiveAlbumListFragment fragment = MusicReceiveAlbumListFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MusicReceiveAlbumListActivity.class));
    }
}
