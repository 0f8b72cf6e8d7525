/*
 * Opens the editing list of downloaded songs for one topic by adding the manage fragment once and
 * passing it the inherited topicId.
 */
package com.main.disk.music.musicv2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.main.disk.music.fragment.MusicDownloadedManageFragment;
import com.oblefen.androidclient.R;

/**
 * 已下载音乐编辑列表
 */

public class MusicDownloadedManageActivity extends MusicManageActivity {

    @Override
    protected void showFragment(Bundle savedInstanceState) {
        // Only on a fresh start. After recreation the FragmentManager restores the fragment, so
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            MusicDownloadedManageFragment fragment = MusicDownloadedManageFragment.newInstance(topicId);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .commit();
        }
    }

    public static void launch(Context context, String topicId) {
        Intent intent = new Intent(context, MusicDownloadedManageActivity.class);
        intent.putExtra("music_topic_id", topicId);
        context.startActivity(intent);
    }
}
