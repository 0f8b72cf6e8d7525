/*
 * Opens the music management screen for one topic. onCreate reads the topic id and album from the
 * launch intent, titles the page with the album's topic name and adds a MusicManageFragment built
 * from the topic id. launch is the matching entry point that writes both extras.
 */
package com.melverel.musicv2.activity;

import com.main.disk.music.activity.MusicBaseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.oblefen.androidclient.R;
import com.melverel.musicv2.fragment.MusicManageFragment;
import com.melverel.musicv2.model.MusicAlbum;

/**
 * 音频管理Activity
 */
public class MusicManageActivity extends MusicBaseActivity {
    String topicId;
    MusicAlbum album;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topicId = getIntent().getStringExtra("music_topic_id");
        album = getIntent().getParcelableExtra("music_album");
        // Falls back to the generic manage title when there is no album, or when its name is null
        // or empty.
        String name = album != null ? album.getTopicName() : null;
        setTitle(TextUtils.isEmpty(name) ? getString(R.string.manage) : name);
        addManageFragment(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected void addManageFragment(Bundle savedInstanceState) {
        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would duplicate it.
        if (savedInstanceState == null) {
            MusicManageFragment manageFragment = MusicManageFragment.newInstance(topicId);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, manageFragment).commit();
        }
    }

    public static void launch(Context context, String topicId, MusicAlbum album) {
        Intent i = new Intent(context, MusicManageActivity.class);
        i.putExtra("music_topic_id", topicId);
        i.putExtra("music_album", album);
        context.startActivity(i);
    }
}
