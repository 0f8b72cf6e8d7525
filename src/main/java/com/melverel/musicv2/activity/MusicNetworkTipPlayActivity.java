/*
 * Keeps a MusicPlaybackInfo passed in the launch intent. It overrides onPositiveClick from
 * MusicBaseActivity so that the positive click hands that info to MusicPlayerManager to play.
 */
package com.melverel.musicv2.activity;

import com.main.disk.music.activity.MusicBaseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melverel.musicv2.player.MusicPlaybackInfo;
import com.main.disk.music.player.MusicPlayerManager;

/**
 * 流量提示页面
 *
 */
@Deprecated
public class MusicNetworkTipPlayActivity extends MusicBaseActivity {
    private MusicPlaybackInfo playbackInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playbackInfo = getIntent().getParcelableExtra("music_playback_info");
    }

    @Override
    protected void onPositiveClick() {
        MusicPlayerManager.getInstance().play(playbackInfo);
    }

    @Deprecated
    public static void launch(Context context, MusicPlaybackInfo music) {
        Intent intent = new Intent(context, MusicNetworkTipPlayActivity.class);
        // The extra key must match the one onCreate reads, otherwise playbackInfo stays null.
        intent.putExtra("music_playback_info", music);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
