/*
 * Shows the recent-music list with the play bar turned off, placing a FileListFragment in
 * fragment_container only on first creation. Home-as-up is enabled, and launch starts it with no
 * extras.
 */
package com.melverel.musicv2.activity;

import com.main.disk.music.activity.MusicBaseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.oblefen.androidclient.R;
import com.melverel.musicv2.fragment.FileListFragment;

/**
 * 最近音乐
 */

public class MusicLatestFileListActivity extends MusicBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called right after super.onCreate and before the fragment is added.
        setPlayBarEnabled(false);

        addFileListFragment(savedInstanceState);
    }

    void addFileListFragment(Bundle savedInstanceState) {
        // Skipped on recreation because the fragment manager restores the existing fragment;
        // adding again would stack a duplicate.
        if (savedInstanceState == null) {
            FileListFragment fragment = FileListFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, MusicLatestFileListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }
}
