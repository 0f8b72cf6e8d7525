/*
 * Overrides onPositiveClick from MusicBaseActivity to play the MusicInfo passed in the launch
 * intent through MusicPlayerManager, then open the play detail page for it. launch writes that
 * extra under the key onCreate reads.
 */
package com.melverel.musicv2.activity;

import com.main.disk.music.activity.MusicBaseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melverel.musicv2.util.MusicLogger2;
import com.melverel.musicv2.model.MusicInfo;
import com.main.disk.music.player.MusicPlayerManager;

/**
 * 流量提示页面
 */
@Deprecated
public class MusicNetworkTipPlayAndShowDetailActivity extends MusicBaseActivity {
    //音频实体
    private MusicInfo musicInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        musicInfo = getIntent().getParcelableExtra("music_info");
    }

    @Override
    protected void onPositiveClick() {
        MusicLogger2.log("mMusicInfo:" + musicInfo + " " + isFinishing());
        MusicPlayerManager.getInstance().playMusic(false, musicInfo);
        // The detail page needs the folder id and music id from musicInfo, so it opens only when
        // the extra was present; the play call above runs either way.
        if (musicInfo != null) {
            MusicPlayDetailActivity.launch(this, musicInfo.getFolderId(), musicInfo.getId());
        }
    }

    @Deprecated
    public static void launch(Context context, MusicInfo music) {
        Intent intent = new Intent(context, MusicNetworkTipPlayAndShowDetailActivity.class);
        intent.putExtra("music_info", music);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
