/*
 * Shows starred music in the album screen: it reuses MusicMainListActivity's argument parsing,
 * sort handling and callbacks, but puts a MusicMainStarListFragment in the container and offers a
 * smaller menu with only sort and manage. updateTitle is overridden to only clear the title, so
 * isTemporary stays false and the album's sort string is never read.
 */
package com.main.disk.music.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.GridHolder;
import com.main.common.utils.CommonDialogBuilder;
import com.main.disk.music.fragment.MusicMainStarListFragment;
import com.main.disk.music.model.MusicAlbum;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.database.DownloadItem;

public class MusicMainStarListActivity extends MusicMainListActivity {
    @Override
    protected void loadFragment(Bundle savedInstanceState) {
        // After a restore the fragment manager already holds the fragment, so it is only looked up
        // and cast to the star list type.
        if (savedInstanceState == null) {
            fragment = MusicMainStarListFragment.newInstance(topicId, album);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .commit();
        } else {
            fragment = (MusicMainStarListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }
    }

    @Override
    protected void updateTitle() {
        setTitle("");
    }

    @Override
    protected void onMoreClick() {
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        // Ids here differ from the base menu (1 is sort, 2 is manage) and are handled by this
        // class's own onMenuItemSelected; manage appears only when there is at least one track.
        builder.addItem(1, buildSortItem());
        if (fragment.getMusicCount() > 0) {
            builder.addItem(2, R.drawable.ic_music_manage2_manage, R.string.music_manage_manage);
        }
        builder.setHolder(new GridHolder(4))
                .setItemClickListener(this::onMenuItemSelected)
                .build().show();
    }

    private boolean onMenuItemSelected(DialogPlus dialog, int shareType, DownloadItem downloadItem) {
        switch (shareType) {

            case 2:
                showManageMode();
                break;

            case 1:
                toggleSortOrder();
                break;
        }
        return false;
    }

    /**
     * Starts with no return or radar flag, so back simply closes the screen.
     */
    public static void launch(Context context, String topicId, MusicAlbum album) {
        Intent intent = new Intent(context, MusicMainStarListActivity.class);
        intent.putExtra("music_topic_id", topicId);
        intent.putExtra("music_album", album);
        context.startActivity(intent);
    }
}
