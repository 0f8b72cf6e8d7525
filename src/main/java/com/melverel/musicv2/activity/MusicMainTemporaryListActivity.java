/*
 * Hosts the temporary album list and lets it be filled and saved. It can be launched with a topic
 * id and album, or with only a file id; in the second case, first creation asks the presenter to
 * add that file to a temporary album. The finish callback then adopts the returned topic id, hands
 * it to the fragment and posts AlbumSongsAddedEvent. Saving from the more menu also goes through
 * the presenter, and its callbacks show and hide progress, report the outcome and close the page
 * on success. The fragment is kept both in temporaryFragment and in the inherited listFragment.
 */
package com.melverel.musicv2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.popup.menu.PopupMenuStyle;
import com.oblefen.androidclient.R;
import com.main.common.view.popup.ActionMenu;
import com.oblefen.androidclient.utils.ErrorDialogBuilder;
import com.main.common.utils.ToastUtils;
import com.melverel.musicv2.event.AlbumSongsAddedEvent;
import com.melverel.musicv2.mvp.view.MusicAddFileToTemporaryCallback;
import com.melverel.musicv2.mvp.view.MusicSaveTemporaryAlbumCallback;
import com.melverel.musicv2.fragment.MusicTemporaryListFragment;
import com.melverel.musicv2.model.MusicAddFileResult;
import com.melverel.musicv2.model.MusicAlbum;
import com.melverel.musicv2.model.MusicSaveAlbumResult;

public class MusicMainTemporaryListActivity extends MusicMainListActivity implements MusicAddFileToTemporaryCallback, MusicSaveTemporaryAlbumCallback {
    /**
     * Typed reference to the same fragment held in listFragment, used for calls specific to the
     * temporary list such as updateTopicId.
     */
    MusicTemporaryListFragment temporaryFragment;
    /**
     * File id from the launch intent. It is null when the page is started through the topic/album
     * launch, and then loadAlbumOrder does nothing.
     */
    String fileId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so readExtras has already set fileId; with no file id, or on
        // recreation, nothing is requested.
        if (savedInstanceState == null) {
            loadAlbumOrder();
        }
    }

    @Override
    protected void readExtras(Bundle savedInstanceState, Intent intent) {
        super.readExtras(savedInstanceState, intent);
        fileId = intent.getStringExtra("music_file_id");
    }

    @Override
    protected void updateArrowTheme() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.abc_ic_ab_back_mtrl_am_white);
        }
    }

    @Override
    protected void updateTemporaryFlag() {
        setTitle("");
    }

    @Override
    protected void setupFragment(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            temporaryFragment = MusicTemporaryListFragment.newInstance(topicId, album, fileId);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, temporaryFragment).commit();
        } else {
            temporaryFragment = (MusicTemporaryListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }
        // Assigned in both branches so the inherited listFragment points at the same instance
        // after first creation and after recreation.
        listFragment = temporaryFragment;
    }

    @Override
    protected void showMoreMenu() {
        // Item ids decide the click branch, not the display order: id 4 (share) is listed second
        // while id 2 (save) comes third.
        new ActionMenu.ActionMenuBuilder(this)
                .addItem(1, R.drawable.ic_music_manage2_add, R.string.add_music)
                .addItem(4, R.drawable.ic_music_manage2_share, R.string.music_share_album)
                .addItem(2, R.mipmap.new_music_list, R.string.music_temporary_save)
                .addOption(3, createSortOption())
                .setStyle(new PopupMenuStyle(4))
                .setOnItemClickListener((parent, which, item) -> {
                    switch (which) {
                        case 1:
                            startAddMusic();
                            break;
                        case 2:
                            // Passes no album name, so the presenter receives the current topicId
                            // with a null name.
                            saveTemporaryAlbum(null);
                            break;
                        case 3:
                            toggleSortOrder();
                            break;
                        case 4:
                            shareAlbum();
                            break;
                    }
                    return false;
                })
                .build()
                .show();
    }

    void loadAlbumOrder() {
        // Only a non-empty file id starts the add request; an empty string is treated the same as
        // null.
        if (!TextUtils.isEmpty(fileId)) {
            showDeleteDialog();
        }
    }

    void showDeleteDialog() {
        getPresenter().addFileToTemporary(fileId);
    }

    void saveTemporaryAlbum(String name) {
        getPresenter().saveTemporaryAlbum(topicId, name);
    }

    @Override
    public void onAddFileToTemporaryStart() {
        showProgressLoading();
    }

    @Override
    public void onAddFileToTemporaryEnd() {
        hideProgressLoading();
    }

    @Override
    public void onAddFileToTemporaryFinish(MusicAddFileResult result) {
        // Adopts the topic id returned in the result and writes it back into the launching intent,
        // keeping getIntent() consistent with the field for any later read.
        topicId = result.getTopicId();
        getIntent().putExtra("music_topic_id", topicId);
        if (temporaryFragment != null) {
            temporaryFragment.updateTopicId(result.getTopicId());
        }
        AlbumSongsAddedEvent.post();
    }

    @Override
    public void onAddFileToTemporaryFail(MusicAddFileResult result) {
        ToastUtils.show(this, result.getMessage());
        finish();
    }

    @Override
    public void onSaveTemporaryAlbumStart() {
        showProgressLoading();
    }

    @Override
    public void onSaveTemporaryAlbumEnd() {
        hideProgressLoading();
    }

    @Override
    public void onSaveTemporaryAlbumFinish(MusicSaveAlbumResult result) {
        // On success the page shows a toast, notifies listeners through AlbumSongsAddedEvent and
        // closes; the failure path below keeps the page open.
        ToastUtils.showRes(this, R.string.circle_create_success);
        AlbumSongsAddedEvent.post();
        finish();
    }

    @Override
    public void onSaveTemporaryAlbumFail(MusicSaveAlbumResult result) {
        // 210111: the album limit is reached, offer the VIP upgrade
        if (result.getCode() == 210111) {
            ErrorDialogBuilder builder = new ErrorDialogBuilder(this);
            builder.setMessage(getString(R.string.up_to_115_directories_can_be_created2))
                    .setButtonText(getString(R.string.vip_dialog_open_immediately))
                    .setSource("Android_woting")
                    .show();
        } else {
            ToastUtils.show(MusicMainTemporaryListActivity.this, result.getMessage());
        }
    }

    /**
     * Opens an existing temporary album. No file id is set, so no add request is made on creation.
     */
    public static void launch(Context context, String topicId, MusicAlbum album) {
        Intent intent = new Intent(context, MusicMainTemporaryListActivity.class);
        intent.putExtra("music_topic_id", topicId);
        intent.putExtra("music_album", album);
        context.startActivity(intent);
    }

    /**
     * Opens with only a file id and no topic id; topicId is filled in by
     * onAddFileToTemporaryFinish once the add request succeeds.
     */
    public static void launch(Context context, String fileId) {
        Intent intent = new Intent(context, MusicMainTemporaryListActivity.class);
        intent.putExtra("music_file_id", fileId);
        context.startActivity(intent);
    }
}
