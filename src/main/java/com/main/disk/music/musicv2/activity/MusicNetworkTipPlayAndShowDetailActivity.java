/*
 * Works as a playMusic hook that starts playback of the MusicInfo from the intent, then opens the
 * play detail screen for that track's topic and file. launch adds FLAG_ACTIVITY_NEW_TASK so it can
 * start outside an activity.
 */
package com.main.disk.music.musicv2.activity;

import com.main.disk.music.activity.MusicBaseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.main.disk.music.musicv2.util.MusicLog;
import com.main.disk.music.model.MusicInfo;
import com.main.disk.music.player.MusicPlayerManager;

@Deprecated
public class MusicNetworkTipPlayAndShowDetailActivity extends MusicBaseActivity {

    private MusicInfo musicInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        musicInfo = getIntent().getParcelableExtra("music_info");
    }

    @Override
    protected void playMusic() {
        MusicLog.d("mMusicInfo:" + musicInfo + " " + isFinishing());
        // Playback is requested with false and the info before the null check; only the detail
        // screen launch depends on musicInfo being non-null.
        MusicPlayerManager.getInstance().playMusic(false, musicInfo);
        if (musicInfo != null) {
            // The detail screen is opened from this activity's context with the track's topic id
            // and file id.
            MusicPlayDetailActivity.launch(this, musicInfo.getTopicId(), musicInfo.getFileId());
        }
    }

    @Deprecated
    public static void launch(Context context, MusicInfo musicInfo) {
        Intent intent = new Intent(context, MusicNetworkTipPlayAndShowDetailActivity.class);
        intent.putExtra("music_info", musicInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
