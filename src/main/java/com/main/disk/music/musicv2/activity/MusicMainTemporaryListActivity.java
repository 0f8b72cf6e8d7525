/*
 * Shows the temporary music list, opened either for an existing topic and album or with only a
 * file id to add. With a file id and no saved state, onCreate asks the presenter to add the file.
 * The presenter reports back through the TemporaryAlbumListener callbacks, and the finish callback
 * stores the returned topic id in the field, the intent and the fragment. The more-menu adds
 * music, shares, saves the list as an album or toggles sort; saving reports through the save
 * callbacks, which close the screen on success.
 */
package com.main.disk.music.musicv2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.e.a.d_2;
import com.main.common.utils.MenuDialog;
import com.main.common.utils.ToastUtils;
import com.main.world.legend.view.VipDialogBuilder;
import com.main.disk.music.musicv2.event.MusicAlbumEvent;
import com.main.disk.music.musicv2.mvp.view.TemporaryAlbumListener;
import com.main.disk.music.musicv2.mvp.view.TemporaryAlbumSaveListener;
import com.main.disk.music.musicv2.fragment.MusicTemporaryListFragment;
import com.main.disk.music.musicv2.model.AddTemporaryFileResult;
import com.main.disk.music.model.MusicAlbum;
import com.main.disk.music.musicv2.model.SaveTemporaryAlbumResult;
import com.oblefen.androidclient.R;

public class MusicMainTemporaryListActivity extends MusicMainListActivity implements TemporaryAlbumListener,
        TemporaryAlbumSaveListener {

    /**
     * Refers to the same fragment as listFragment, kept with its concrete type so updateTopicId
     * can be called on it.
     */
    MusicTemporaryListFragment temporaryFragment;
    /**
     * Read from the "music_file_id" extra; it is null when the screen was launched with a topic
     * and album instead.
     */
    String fileId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, which is where fileId is read from the intent; only on first
        // creation and when a file id was passed does it ask the presenter to add that file.
        if (savedInstanceState == null) {
            loadSortOrder();
        }
    }

    @Override
    protected void readIntentExtras(Bundle savedInstanceState, Intent intent) {
        // The super call comes first, so the inherited fields it fills are set before fileId is
        // read.
        super.readIntentExtras(savedInstanceState, intent);
        fileId = intent.getStringExtra("music_file_id");
    }

    @Override
    protected void updateArrowTheme() {
        // The action bar may be absent, so the white back arrow is set only when one exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.abc_ic_ab_back_mtrl_am_white);
        }
    }

    @Override
    protected void updateTitleState() {
        setTitle("");
    }

    @Override
    protected void setupFragment(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            temporaryFragment = MusicTemporaryListFragment.newInstance(topicId, album, fileId);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, temporaryFragment).commit();
        } else {
            temporaryFragment = (MusicTemporaryListFragment) getSupportFragmentManager().findFragmentById(R.id
                    .fragment_container);
        }
        // listFragment is assigned after either branch, so the inherited field and
        // temporaryFragment always point at one fragment.
        listFragment = temporaryFragment;
    }

    @Override
    protected void showMoreMenu() {
        // The ids are not in display order (1 add, 4 share, 2 save, 3 sort); the switch below maps
        // by id, not by position.
        new MenuDialog.Builder(this)
                .addItem(1, R.drawable.ic_music_manage2_add, R.string.add_music)
                .addItem(4, R.drawable.ic_music_manage2_share, R.string.music_share_album)
                .addItem(2, R.mipmap.new_music_list, R.string.music_temporary_save)
                .addCustomItem(3, createSortMenuItem())
                .setHolder(new d_2(4))
                .setOnItemClickListener((dialog, which, allowCancel) -> {
                    switch (which) {
                        case 1:
                            openAddMusic();
                            break;
                        case 2:
                            saveTemporaryAlbum(null);
                            break;
                        case 3:
                            toggleSortOrder();
                            break;
                        case 4:
                            openAlbumManager();
                            break;
                    }
                    return false;
                }).create().show();
    }

    /**
     * Starts adding fileId through showDeleteDialog only when fileId is non-empty.
     * TextUtils.isEmpty treats null and "" alike, so a topic-and-album launch skips it.
     */
    void loadSortOrder() {
        if (!TextUtils.isEmpty(fileId)) {
            showDeleteDialog();
        }
    }

    void showDeleteDialog() {
        // No dialog is shown here; the presenter is called directly and the outcome arrives
        // through the onAddFileToTemporary callbacks.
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
    public void onAddFileToTemporaryFinish(AddTemporaryFileResult entity) {
        // The returned topic id is written to the field, to the intent extra so later reads of the
        // intent see it, and to the fragment if it exists. MusicAlbumEvent.post then announces the
        // album change.
        topicId = entity.getTopicId();
        getIntent().putExtra("music_topic_id", topicId);
        if (temporaryFragment != null) {
            temporaryFragment.updateTopicId(entity.getTopicId());
        }
        MusicAlbumEvent.post();
    }

    @Override
    public void onAddFileToTemporaryFail(AddTemporaryFileResult entity) {
        // A failed add shows the result's message and closes the screen.
        ToastUtils.show(this, entity.getMessage());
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
    public void onSaveTemporaryAlbumFinish(SaveTemporaryAlbumResult entity) {
        // On success it shows a toast, posts the album event and finishes, in that order.
        ToastUtils.showRes(this, R.string.circle_create_success);
        MusicAlbumEvent.post();
        finish();
    }

    @Override
    public void onSaveTemporaryAlbumFail(SaveTemporaryAlbumResult entity) {
        // Code 210111 opens the VIP dialog with the directory-limit message. Any other failure
        // shows the result's message as a toast and keeps the screen open.
        if (entity.getCode() == 210111) {
            new VipDialogBuilder(this)
                    .setMessage(getString(R.string.up_to_115_directories_can_be_created2))
                    .setButtonText(getString(R.string.vip_dialog_open_immediately))
                    .setSource("Android_woting")
                    .show();
        } else {
            ToastUtils.show(this, entity.getMessage());
        }
    }

    public static void launch(Context context, String topicId, MusicAlbum album) {
        Intent intent = new Intent(context, MusicMainTemporaryListActivity.class);
        intent.putExtra("music_topic_id", topicId);
        intent.putExtra("music_album", album);
        context.startActivity(intent);
    }

    /**
     * Sets only the file id, with no topic id or album extras, so the topic id is filled in later
     * by onAddFileToTemporaryFinish.
     */
    public static void launch(Context context, String fileId) {
        Intent intent = new Intent(context, MusicMainTemporaryListActivity.class);
        intent.putExtra("music_file_id", fileId);
        context.startActivity(intent);
    }
}
