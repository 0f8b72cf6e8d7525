/*
 * Hosts a MusicManageFragment for one topic and titles the screen with the album name. The topic
 * id and album come from the intent extras that launch sets.
 */
package com.main.disk.music.musicv2.activity;

import com.main.disk.music.activity.MusicBaseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.main.disk.music.fragment.MusicManageFragment;
import com.main.disk.music.model.MusicAlbum;
import com.oblefen.androidclient.R;

public class MusicManageActivity extends MusicBaseActivity {

    String topicId;
    MusicAlbum album;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        topicId = getIntent().getStringExtra("music_topic_id");
        album = getIntent().getParcelableExtra("music_album");

        String title = null;
        if (album != null) {
            title = album.getName();
        }
        // Falls back to the generic manage string when album is null or its name is null or empty.
        setTitle(TextUtils.isEmpty(title) ? getString(R.string.manage) : title);
        showFragment(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected void showFragment(Bundle savedInstanceState) {
        // The fragment is added only on first creation. After a restore the fragment manager
        // re-creates it, and adding it again would stack a second copy in the container.
        if (savedInstanceState == null) {
            MusicManageFragment fragment = MusicManageFragment.newInstance(topicId);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }

    public static void launch(Context context, String topicId, MusicAlbum abum) {
        Intent intent = new Intent(context, MusicManageActivity.class);
        intent.putExtra("music_topic_id", topicId);
        intent.putExtra("music_album", abum);
        context.startActivity(intent);
    }
}
