/*
 * Shows the starred-music list screen. launch packs a topic id and album into the intent, and
 * setupFragment either attaches a MusicStarListFragment built from them or, on recreation, picks
 * up the one the fragment manager restored, storing it in the inherited listFragment. The more
 * menu always offers a sort toggle, and it adds a manage entry only when that fragment has items.
 * Clicks are routed by the option id passed to the builder, not by display position.
 */
package com.melverel.musicv2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.popup.menu.PopupMenuStyle;
import com.oblefen.androidclient.R;
import com.main.common.view.popup.ActionMenu;
import com.melverel.musicv2.fragment.MusicStarListFragment;
import com.melverel.musicv2.model.MusicAlbum;

public class MusicMainStarListActivity extends MusicMainListActivity {
    @Override
    protected void setupFragment(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            listFragment = MusicStarListFragment.newInstance(topicId, album);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, listFragment).commit();
        } else {
            listFragment = (MusicStarListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }

    }

    @Override
    protected void updateTemporaryFlag() {
        setTitle("");
    }

    @Override
    protected void showMoreMenu() {
        ActionMenu.ActionMenuBuilder builder = new ActionMenu.ActionMenuBuilder(this);
        builder.addOption(1, createSortOption());
        // the manage entry is only offered when the list has items
        if (listFragment.getItemCount() > 0) {
            builder.addItem(2, R.drawable.ic_music_manage2_manage, R.string.music_manage_manage);
        }

        builder.setStyle(new PopupMenuStyle(4))
                .setOnItemClickListener((parent, which, item) -> {
                    switch (which) {
                        case 1:
                            toggleSortOrder();
                            break;
                        case 2:
                            openManageActivity();
                            break;
                    }
                    return false;
                })
                .build()
                .show();
    }

    public static void launch(Context context, String topicId, MusicAlbum album) {
        Intent i = new Intent(context, MusicMainStarListActivity.class);
        i.putExtra("music_topic_id", topicId);
        i.putExtra("music_album", album);
        context.startActivity(i);
    }
}
