/*
 * Hosts the list of files received for albums. onCreate turns off the mini player and adds a
 * MusicReceiveFileListFragment, and launch starts the page with no extras.
 */
package com.melverel.musicv2.activity;

import com.main.disk.music.activity.MusicBaseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.oblefen.androidclient.R;
import com.main.disk.music.fragment.MusicReceiveFileListFragment;

/**
 * 专辑接收分享文件列表页面
 */
public class MusicReceiveFileListActivity extends MusicBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMiniPlayerEnabled(false);
        addFileListFragment(savedInstanceState);
    }

    void addFileListFragment(Bundle savedInstanceState) {
        // Runs only on first creation; after recreation the restored fragment is already in the
        // container.
        if (savedInstanceState == null) {
            MusicReceiveFileListFragment fragment = MusicReceiveFileListFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }

    @Override
    protected boolean hasCustomToolbar() {
        return true;
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MusicReceiveFileListActivity.class));
    }
}
