package com.main.disk.music.musicv2.activity;

import com.main.disk.music.activity.MusicBaseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.main.disk.music.musicv2.fragment.MusicLatestFileFragment;
import com.oblefen.androidclient.R;

public class MusicLatestFileListActivity extends MusicBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This list hides the shared music bar that BaseMusicActivity otherwise shows.
        setMusicBarVisible(false);
        addLatestFileFragment(savedInstanceState);
    }

    void addLatestFileFragment(Bundle savedInstanceState) {
        // Skipped after a restore so the re-created fragment is not joined by a second copy.
        if (savedInstanceState == null) {
            MusicLatestFileFragment fragment = MusicLatestFileFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .commit();
        }
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, MusicLatestFileListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }
}
