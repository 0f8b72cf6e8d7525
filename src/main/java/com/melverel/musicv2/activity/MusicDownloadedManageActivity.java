/*
 * Shows the downloaded-music management fragment for a topic, adding it only on first creation;
 * launch passes the topic id as the music_topic_id extra.
 */
package com.melverel.musicv2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.oblefen.androidclient.R;
import com.melverel.musicv2.fragment.MusicDownloadedManageFragment;

/**
 * 音乐管理
 */

public class MusicDownloadedManageActivity extends MusicManageActivity {

    @Override
    protected void addManageFragment(Bundle savedInstanceState) {
        // After recreation the fragment manager restores the fragment, so adding it again would
        // stack a second copy in fragment_container.
        if (savedInstanceState == null) {
            // topicId is inherited from MusicManageActivity and is not set in this class.
            MusicDownloadedManageFragment fragment = MusicDownloadedManageFragment.newInstance(topicId);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }


    public static void launch(Context context, String topicId) {
        Intent intent = new Intent(context, MusicDownloadedManageActivity.class);
        intent.putExtra("music_topic_id", topicId);
        context.startActivity(intent);
    }
}
