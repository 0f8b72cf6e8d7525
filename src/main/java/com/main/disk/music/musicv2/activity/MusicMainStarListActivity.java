/*
 * Shows a starred music list for one topic in the shared list screen, hosting a
 * MusicStarListFragment built from the inherited topicId and album. The title is blanked, and the
 * more-menu offers a sort toggle plus, when the list has items, a second entry that refreshes the
 * list.
 */
package com.main.disk.music.musicv2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.e.a.d_2;
import com.main.common.utils.MenuDialog;
import com.main.disk.music.musicv2.fragment.MusicStarListFragment;
import com.main.disk.music.model.MusicAlbum;
import com.oblefen.androidclient.R;

public class MusicMainStarListActivity extends MusicMainListActivity {

    @Override
    protected void setupFragment(Bundle savedInstanceState) {
        // On first creation a new fragment is added. After a restore the fragment manager has
        // already re-created it, so it is only looked up again. In both cases listFragment is
        // reassigned because showMoreMenu reads it.
        if (savedInstanceState == null) {
            listFragment = MusicStarListFragment.newInstance(topicId, album);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, listFragment).commit();
        } else {
            listFragment = (MusicStarListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }
    }

    @Override
    protected void updateTitleState() {
        setTitle("");
    }

    @Override
    protected void showMoreMenu() {
        MenuDialog.Builder builder = new MenuDialog.Builder(this);
        builder.addCustomItem(1, createSortMenuItem());
        // The manage entry is only offered when the list has items
        if (listFragment.getItemCount() > 0) {
            builder.addItem(2, R.drawable.ic_music_manage2_manage, R.string.music_manage_manage);
        }
        builder.setHolder(new d_2(4))
                .setOnItemClickListener((dialog, which, allowCancel) -> {
                    switch (which) {
                        case 1:
                            toggleSortOrder();
                            break;
                        case 2:
                            // The manage entry (id 2) opens the manage screen, as the parent's does.
                            refreshList();
                            break;
                    }
                    return false;
                })
                .create().show();
    }

    /**
     * Puts the topic id and album under "music_topic_id" and "music_album", the same keys
     * MusicManageActivity reads back.
     */
    public static void launch(Context context, String topicId, MusicAlbum album) {
        Intent intent = new Intent(context, MusicMainStarListActivity.class);
        intent.putExtra("music_topic_id", topicId);
        intent.putExtra("music_album", album);
        context.startActivity(intent);
    }
}
