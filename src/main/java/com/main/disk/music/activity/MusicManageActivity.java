/*
 * Hosts MusicManageFragment for one album, titled with the album's name, or with the generic
 * manage string when that name is null or empty.
 */
package com.main.disk.music.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.main.disk.music.fragment.MusicManageFragment;
import com.main.disk.music.model.MusicAlbum;
import com.oblefen.androidclient.R;

/**
 * 音乐管理页
 *
 */
public class MusicManageActivity extends MusicBaseActivity {

    String topicId;
    MusicAlbum album;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments come from the intent on every creation, including after a restore.
        topicId = getIntent().getStringExtra("music_topic_id");
        album = getIntent().getParcelableExtra("music_album");
        String title = null;
        if (album != null) {
            title = album.getName();
        }
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.manage);
        }
        setTitle(title);

        loadFragment(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 加载fragment
     */
    protected void loadFragment(Bundle savedInstanceState) {
        // 设置Fragment
        if (savedInstanceState == null) {
            // Added only on first creation; after a restore the fragment manager re-adds the saved
            // fragment, so adding again would put a second one in the container.
            MusicManageFragment fragment = MusicManageFragment.newInstance(topicId);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .commit();
        }
    }

    public static void launch(Context context, String topicId, MusicAlbum album) {
        Intent intent = new Intent(context, MusicManageActivity.class);
        intent.putExtra("music_topic_id", topicId);
        intent.putExtra("music_album", album);
        context.startActivity(intent);
    }
}
