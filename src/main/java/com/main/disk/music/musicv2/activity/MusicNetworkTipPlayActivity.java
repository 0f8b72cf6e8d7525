/*
 * Carries a MusicPlaybackInfo through the intent and hands it to the shared player when the base
 * activity calls the playMusic hook. launch adds FLAG_ACTIVITY_NEW_TASK so the activity can be
 * started from outside an activity.
 */
package com.main.disk.music.musicv2.activity;

import com.main.disk.music.activity.MusicBaseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.main.disk.music.player.MusicPlaybackInfo;
import com.main.disk.music.player.MusicPlayerManager;

@Deprecated
public class MusicNetworkTipPlayActivity extends MusicBaseActivity {

    private MusicPlaybackInfo playbackInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, and playMusic reads it, so playback uses whatever the intent carried
        // under "music_playback_info".
        playbackInfo = getIntent().getParcelableExtra("music_playback_info");
    }

    @Override
    protected void playMusic() {
        // Passes the stored playback info to the MusicPlayerManager singleton exactly as it was
        // read from the intent.
        MusicPlayerManager.getInstance().play(playbackInfo);
    }

    @Deprecated
    public static void launch(Context context, MusicPlaybackInfo playbackInfo) {
        Intent intent = new Intent(context, MusicNetworkTipPlayActivity.class);
        intent.putExtra("music_playback_info", playbackInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
