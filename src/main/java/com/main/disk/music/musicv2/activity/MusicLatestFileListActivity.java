/*
 * Shows the latest file list in the fragment container, with the toolbar's play animation hidden
 * and swipe-back enabled.
 */
package com.main.disk.music.musicv2.activity;

import com.main.disk.music.activity.MusicBaseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.main.disk.music.fragment.MusicLatestFileListFragment;
import com.oblefen.androidclient.R;

public class MusicLatestFileListActivity extends MusicBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This list hides the now-playing icon of the toolbar.
        setPlayAnimationVisible(false);
        // Runs after the animation is hidden. The fragment is added only when there is no saved
        // state, because recreation restores it.
        addLatestFileFragment(savedInstanceState);
    }

    void addLatestFileFragment(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            MusicLatestFileListFragment fragment = MusicLatestFileListFragment.newInstance();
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
    public boolean isSwipeBackEnable() {
        return true;
    }
}
