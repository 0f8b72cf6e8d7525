/*
 * Hosts a MusicReceiveFileListFragment with the bottom player hidden and tells the base class that
 * it supports file selection. launch passes no extras.
 */
package com.main.disk.music.musicv2.activity;

import com.main.disk.music.activity.MusicBaseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.main.disk.music.fragment.MusicReceiveFileListFragment;
import com.oblefen.androidclient.R;

public class MusicReceiveFileListActivity extends MusicBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off the bottom player on every creation, whether or not the activity is being
        // restored.
        setBottomPlayerVisible(false);
        addFragment(savedInstanceState);
    }

    void addFragment(Bundle savedInstanceState) {
        // Same guard as the album list: on a restore the existing fragment is re-created by the
        // fragment manager rather than added again.
        if (savedInstanceState == null) {
            MusicReceiveFileListFragment fragment = MusicReceiveFileListFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, MusicReceiveFileListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean supportsFileSelection() {
        return true;
    }
}
