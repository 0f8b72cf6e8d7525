/*
 * Hosts a MusicReceiveAlbumListFragment in the fragment container. launch starts the activity with
 * no extras.
 */
package com.main.disk.music.musicv2.activity;

import com.main.disk.music.activity.MusicBaseActivity;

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
        // The fragment is added only when there is no saved state, because after a restore the
        // fragment manager puts back the one already added.
        if (savedInstanceState == null) {
            MusicReceiveAlbumListFragment fragment = MusicReceiveAlbumListFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, MusicReceiveAlbumListActivity.class);
        context.startActivity(intent);
    }
}
