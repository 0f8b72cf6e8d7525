/*
 * Shows one album's song list inside a MusicMainListFragment, with a toolbar that fades as the
 * list scrolls. The topic id and album come from intent extras. The more menu routes album actions
 * (add songs, share, rename, delete, star, sort, save a temporary album) to the presenter or the
 * fragment. The presenter answers through the listener callbacks, which update the local album
 * copy and the fragment header or close the screen. Songs picked elsewhere arrive as AddSongsEvent
 * and are handed to the fragment by id.
 */
package com.main.disk.music.musicv2.activity;

import com.main.disk.music.activity.MusicBaseActivity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import androidx.core.graphics.ColorUtils;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.dialog.holder.GridHolder;
import com.main.common.utils.ActionMenu;
import com.main.common.utils.InputDialog;
import com.main.common.utils.NameUtils;
import com.main.common.utils.ToastUtils;
import com.main.world.legend.view.VipDialog;
import com.main.common.utils.statusbar.StatusBarUtils;
import com.main.disk.music.activity.DiskMusicActivity;
import com.main.disk.music.music.activity.MusicPlayerActivity;
import com.main.disk.music.database.MusicAlbumDao;
import com.main.disk.music.musicv2.event.AddSongsEvent;
import com.main.disk.music.musicv2.event.AlbumChangeEvent;
import com.main.disk.music.musicv2.event.AlbumRenameEvent;
import com.main.disk.music.musicv2.event.MusicEventPoster;
import com.main.disk.music.musicv2.event.MusicSortHelper;
import com.main.disk.music.musicv2.mvp.view.AlbumOperationListener;
import com.main.disk.music.musicv2.mvp.view.AlbumUpdateListener;
import com.main.disk.music.musicv2.mvp.view.StarListener;
import com.main.disk.music.musicv2.mvp.view.TemporaryAlbumSaveListener;
import com.main.disk.music.musicv2.utils.MusicFileInfoHelper;
import com.main.disk.music.musicv2.fragment.MusicMainListFragment;
import com.main.disk.music.musicv2.model.DeleteAlbumResult;
import com.main.disk.music.model.MusicAlbum;
import com.main.disk.music.musicv2.model.RenameAlbumResult;
import com.main.disk.music.musicv2.model.TemporaryAlbumResult;
import com.main.disk.music.player.MusicPlayerManager;
import com.main.world.legend.view.ConfirmDialog;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.FileItem;
import com.oblefen.androidclient.menu.SortMenuItem;
import com.oblefen.androidclient.service.ActivityChecker;

import java.util.ArrayList;
import java.util.List;

public class MusicMainListActivity extends MusicBaseActivity implements AlbumOperationListener,
        StarListener, AlbumUpdateListener, TemporaryAlbumSaveListener, MusicMainListFragment.AlbumDataListener {
    /**
     * Always non-null after readIntentExtras, which creates an empty album with only the topic id
     * when the intent carries none.
     */
    MusicAlbum album;
    String topicId;
    @BindView(R.id.status_bar_view)
    View mStatusBarView;
    MusicMainListFragment listFragment;
    /**
     * Request code used when DiskMusicActivity is opened to pick songs.
     */
    public final static int REQUEST_ADD_MUSIC = 118;

    /**
     * -1 means ascending in createSortMenuItem. 0 comes from an album with no stored order.
     */
    protected int sortOrder;
    private boolean returnToMain;

    private boolean isTemporaryAlbum = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so AddSongsEvent reaches
        // onEventMainThread only while the activity exists.
        register(this);
        readIntentExtras(savedInstanceState, getIntent());
        // Needs the album from readIntentExtras. listFragment is still null on first creation, so
        // its header refresh is skipped here.
        refreshAlbumState();
        setupFragment(savedInstanceState);
        loadSortOrder();

        setToolbarTextColorRes(R.color.white);
        setToolbarIconColorRes(R.color.white);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_music_base_overlay;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregister(this);
    }

    @Override
    public void onBackPressed() {
        // When opened with the return flag, back closes any MusicMainActivity and opens the player
        // before this activity finishes.
        if (returnToMain) {
            ActivityChecker.finishActivity(MusicMainActivity.class);
            MusicPlayerActivity.launch(this);
        }
        super.onBackPressed();
    }

    /**
     * savedInstanceState is not read. On recreation the same intent is read again, so topicId and
     * album come back from the extras.
     */
    protected void readIntentExtras(Bundle savedInstanceState, Intent intent) {
        if (intent != null) {
            topicId = intent.getStringExtra("music_topic_id");
            album = intent.getParcelableExtra("music_album");
            returnToMain = intent.getBooleanExtra("return_music_main", false);
        }
        if (album == null) {
            album = new MusicAlbum();
            album.setTopicId(topicId);
        }
    }

    @Override
    protected void updateArrowTheme() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.abc_ic_ab_back_mtrl_am_white);
        }
    }

    protected void refreshAlbumState() {
        toolbar.setBackgroundColor(0);
        updateTitleState();

        if (null != listFragment) {
            listFragment.refreshHeader();
        }
    }

    protected void updateTitleState() {
        setTitle("");

        if (null != album) {
            // An album id starting with "999" marks a temporary album: rename and delete are
            // hidden and a save option is offered. An album without an id is not treated as
            // temporary.
            if (album.getAlbumId() != null && album.getAlbumId().startsWith("999")) {
                isTemporaryAlbum = true;
            } else {
                isTemporaryAlbum = false;
            }
        }

    }

    protected void setupFragment(Bundle savedInstanceState) {
        // After recreation the fragment manager restores the fragment, so it is looked up by
        // container id instead of being added twice.
        if (savedInstanceState == null) {
            listFragment = MusicMainListFragment.newInstance(topicId, album);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, listFragment)
                    .commit();
        } else {
            listFragment = (MusicMainListFragment) getSupportFragmentManager().findFragmentById(
                    R.id.fragment_container);
        }
    }

    private void loadSortOrder() {
        int order = album.getSortOrder();
        // An order of 0 counts as unset, so the stored album for the current user is checked. If
        // none is stored, the order stays 0.
        if (order == 0) {
            MusicAlbum musicAlbum = MusicAlbumDao.getInstance().getAlbum(DiskApplication.getInstance().getAccount().getUserId(), topicId);
            if (musicAlbum != null) {
                order = musicAlbum.getSortOrder();
            }
        }
        sortOrder = order;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setStatusBarTintEnabled(false);
        setContentViewPaddingTop(0);
        if (isLollipopOrOver()) {
            setTranslucentStatus(true);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // The spacer view under the toolbar takes the status bar height when the status bar is
        // translucent. Otherwise it is hidden and setToolbarAlpha leaves its color alone.
        int totalHeight = 0;
        if (isAllowTranslucentStatusOrNavigation() || isLollipopOrOver()) {
            totalHeight += getSystemBarConfig().getStatusBarHeight();
        }
        if (totalHeight > 0) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mStatusBarView.getLayoutParams();
            lp.height = totalHeight;
            mStatusBarView.setVisibility(View.VISIBLE);
        } else {
            mStatusBarView.setVisibility(View.GONE);
        }
        // Light status bar icons are used so they stay readable over the dark toolbar.
        StatusBarUtils.setDarkStatusBarIcons(getWindow(), false);
    }

    @Override
    protected boolean isStatusBarTranslucent() {
        return true;
    }

    @Override
    protected boolean isTranslucentToolbar() {
        return true;
    }

    @Override
    protected boolean isShowingBackButton() {
        return true;
    }

    @Override
    protected void showMoreMenu() {
        if (null == listFragment) {
            return;
        }
        ActionMenu.Builder builder = new ActionMenu.Builder(this);
        builder.addItem(1, R.drawable.ic_music_manage2_add, R.string.add_music)
                .addItem(3, R.drawable.ic_music_manage2_share, R.string.music_share_album);
        // Temporary albums get a save item instead of rename and delete, based on isTemporaryAlbum
        // from updateTitleState.
        if (!isTemporaryAlbum) {
            builder.addItem(2, R.drawable.more_rename, R.string.music_album_rename)
                    .addItem(6, R.drawable.ic_music_manage2_delete, R.string.music_album_delete);
        }
        if (isTemporaryAlbum) {
            builder.addItem(7, R.mipmap.new_music_list, R.string.music_temporary_save);
        }
        // isHasMore serves as the starred state here: when it is true, the item offers unstar and
        // case 8 sends 0, otherwise favorite and 1.
        builder.addItem(8, listFragment.isHasMore() ? R.mipmap.more_starmark_cancel : R.mipmap.more_starmark,
                listFragment.isHasMore() ? R.string.disk_opt_unstar : R.string.favorite);
        // The manage item appears only when the album has songs. It is handled by refreshList,
        // which opens the fragment's manage screen.
        if (listFragment.getMusicCount() > 0) {
            builder.addItem(4, R.drawable.ic_music_manage2_manage, R.string.music_manage_manage);
        }
        builder.addMenuItem(5, createSortMenuItem())
                .setContentHolder(new GridHolder(4))
                .setOnItemClickListener((menu, itemId, fragment) -> {
                    switch (itemId) {
                        case 1:
                            openAddMusic();
                            break;
                        case 2:
                            showRenameDialog(album == null ? null : album.getName());
                            break;
                        case 3:
                            openAlbumManager();
                            break;
                        case 4:
                            refreshList();
                            break;
                        case 5:
                            toggleSortOrder();
                            break;
                        case 6:
                            showDeleteDialog();
                            break;
                        case 7:
                            // Saving a temporary album sends an empty name, and the result comes
                            // back through onSaveTemporaryAlbumFinish or onSaveTemporaryAlbumFail.
                            getPresenter().saveTemporaryAlbum(topicId, "");
                            break;
                        case 8:
                            getPresenter().starAlbum(topicId, listFragment.isHasMore() ? 0 : 1);
                            break;
                    }
                    return false;
                })
                .build().show();
    }

    protected SortMenuItem createSortMenuItem() {
        // The icon and label are chosen from the current order: -1 picks the "normal" label, any
        // other value picks the "invert" label.
        boolean ascOrder = sortOrder == -1;
        return new SortMenuItem(
                ascOrder ? R.drawable.more_paixu : R.drawable.more_paixu_2,
                getString(ascOrder ? R.string.music_list_order_normal : R.string.music_list_order_invert));
    }

    void openAddMusic() {
        Intent intent = new Intent(this, DiskMusicActivity.class);
        startActivityForResult(intent, REQUEST_ADD_MUSIC);
    }

    /**
     * The dialog uses manual dismiss, so the OK handler closes it itself. A failed validation then
     * opens a new dialog prefilled with the cleaned name.
     */
    void showRenameDialog(String text) {
        new InputDialog.Builder(this).setTitle(R.string.music_album_rename)
                .setText(text)
                .setHint(R.string.input_file_name)
                .setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.ok, (dialog, str) -> {
            dialog.dismiss();
            validateAndRename(str);
        })
                .setManualDismiss(true).setCancelable(false).create()
                .show();
    }

    void validateAndRename(String text) {
        // Blank input only shows a toast and does not reopen the dialog, just as when adding an
        // album.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            ToastUtils.show(MusicMainListActivity.this, R.string.please_input_music_album_name);
            return;
        }

        text = text.trim();
        text = text.replace("&", "＆");

        if (!NameUtils.isValidFileName(text)) {
            ToastUtils.show(MusicMainListActivity.this, R.string.unvalid_music_name);
            showRenameDialog(text);
            return;
        }

        renameAlbum(text);
    }

    void renameAlbum(String text) {
        getPresenter().renameMusicAlbum(topicId, text);
    }

    protected void refreshList() {
        if (null != listFragment) {
            listFragment.openManageActivity();
        }
    }

    protected void toggleSortOrder() {
        // Flips between -1 and 1. A value of 0 (unset) becomes -1. Example: 1 gives -1, and -1
        // gives 1.
        int sortType = sortOrder == -1 ? 1 : -1;

        //更新sort order
        if (MusicAlbumDao.getInstance().updateSortOrder(DiskApplication.getInstance().getAccount().getUserId(), topicId, sortType)) {
            sortOrder = sortType;
            if (listFragment != null) {
                listFragment.setSortOrder(sortType);
            }
            MusicPlayerManager.getInstance().reloadPlaylist(false);
            MusicSortHelper.notifySortChanged(topicId, sortType);
        }
    }

    private void showDeleteDialog() {
        new ConfirmDialog.Builder()
                .setMessage(R.string.delete_after_can_not_recover)
                .setPositiveText(R.string.confirm_delete_album)
                .setContext(this)
                .setOnConfirmListener(() -> {
                    // Deletion runs only after confirmation, and the result arrives in
                    // onDeleteAlbumFinish or onDeleteAlbumFail.
                    deleteAlbum();
                }).build().show();
    }

    private void deleteAlbum() {
        getPresenter().deleteMusicAlbum(topicId);
    }

    protected void openAlbumManager() {
        MusicFileInfoHelper.shareAlbum(this, album);
    }

    @Override
    public void onRenameMusicAlbumStart() {
        showProgressLoading();
    }

    @Override
    public void onRenameMusicAlbumEnd() {
        hideProgressLoading();
    }

    @Override
    public void onRenameMusicAlbumFinish(RenameAlbumResult renameAlbumResult) {
        // Other screens receive the new name through the event before the local copy and header
        // are updated.
        AlbumRenameEvent.post(renameAlbumResult.getTopicId(), renameAlbumResult.getName());
        ToastUtils.show(this, R.string.file_rename_success);
        if (album != null) {
            album.setName(renameAlbumResult.getName());
            updateTitleState();
            if (null != listFragment) {
                listFragment.refreshHeader();
            }
        }
        // The fragment gets the new name even when album is null.
        if (listFragment != null) {
            listFragment.setAlbumName(renameAlbumResult.getName());
        }
    }

    @Override
    public void onRenameMusicAlbumFail(RenameAlbumResult renameAlbumResult) {
        // Code 10001 reopens the rename dialog with the returned name, and the message is shown in
        // every case.
        if (renameAlbumResult.getCode() == 10001) {
            showRenameDialog(renameAlbumResult.getName());
        }
        ToastUtils.show(this, renameAlbumResult.getMessage());
    }

    @Override
    public void onDeleteAlbumStart() {
        showProgressLoading();
    }

    @Override
    public void onDeleteAlbumEnd() {
        hideProgressLoading();
    }

    @Override
    public void onDeleteAlbumFinish(DeleteAlbumResult albumResult) {
        // Tracks of the deleted album are dropped from the player before the deletion event goes
        // out and the screen closes.
        MusicPlayerManager.getInstance().removeAlbum(albumResult.getTopicId());
        AlbumChangeEvent.postDeleted(albumResult.getTopicId());
        ToastUtils.show(MusicMainListActivity.this, R.string.music_delete_album_success);
        finish();
    }

    @Override
    public void onDeleteAlbumFail(DeleteAlbumResult albumResult) {
        ToastUtils.show(MusicMainListActivity.this, albumResult.getMessage());
    }

    @Override
    public Context getPresenterContext() {
        return this;
    }

    /**
     * Fields are copied into the existing album rather than replacing it, so the album id from the
     * intent stays and the temporary check gives the same answer. The sort order is synced into
     * sortOrder so the sort menu matches the loaded data.
     */
    @Override
    public void onAlbumDataUpdate(MusicAlbum album) {
        this.album.setTopicId(album.getTopicId());
        this.album.setCoverUrl(album.getCoverUrl());
        this.album.setName(album.getName());
        this.album.setMusicCount(album.getMusicCount());
        this.album.setSortOrder(album.getSortOrder());
        this.sortOrder = album.getSortOrder();
        updateTitleState();
        if (null != listFragment) {
            listFragment.refreshHeader();
        }
    }

    /**
     * With b as the toolbar bottom, alpha is 255*(height-offset)/(height-b), clamped to 0..255,
     * and offset 0 gives 255. Example with height 600 and b 150: offset 150 gives 255, 375 gives
     * 127 and 600 gives 0. Nothing happens while the toolbar bottom is 0, before layout.
     */
    public void onListScroll(int offset, int height) {
        if (toolbar.getBottom() != 0) {
            int alpha = 0;
            if (offset == 0) {
                alpha = 255;
            } else {
                float length1 = (float) (height - toolbar.getBottom());
                float length2 = (height - toolbar.getBottom()) - (offset - toolbar.getBottom());
                alpha = (int) (length2 * 255 / length1);
            }
            alpha = Math.max(0, Math.min(alpha, 255));
            setToolbarAlpha(alpha);
        }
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
    public void onSaveTemporaryAlbumFinish(TemporaryAlbumResult temporaryAlbumResult) {
        ToastUtils.show(this, R.string.circle_create_success);
        MusicEventPoster.postAlbumListChanged();
        finish();
    }

    @Override
    public void onSaveTemporaryAlbumFail(TemporaryAlbumResult temporaryAlbumResult) {
        if (temporaryAlbumResult.getCode() == 210111) {
            new VipDialog(MusicMainListActivity.this).setMessage(getString(R.string.up_to_115_directories_can_be_created2))
                    .setSource("Android_woting").setConfirmText(getString(R.string.vip_dialog_open_immediately)).show();
        } else {
            ToastUtils.show(this, temporaryAlbumResult.getMessage());
        }
    }

    /**
     * Toolbar and status bar spacer get the same black with the given alpha, so they fade
     * together.
     */
    protected void setToolbarAlpha(int alpha) {
        int color = ColorUtils.setAlphaComponent(getResources().getColor(R.color.black), alpha);
        toolbar.setBackgroundColor(color);
        if (View.VISIBLE == mStatusBarView.getVisibility()) {
            int color1 = ColorUtils.setAlphaComponent(getResources().getColor(R.color.black), alpha);
            mStatusBarView.setBackgroundColor(color1);
        }
    }

    private void addSelectedToAlbum(ArrayList<FileItem> songs) {
        // An empty selection is ignored. Otherwise only the file ids are passed to the fragment,
        // which adds them to this topic.
        if (songs.size() > 0) {
            List<String> ids = new ArrayList<>();
            for (FileItem fileItem : songs) {
                ids.add(fileItem.getFileId());
            }
            listFragment.addMusics(topicId, ids);
        }
    }

    public void onEventMainThread(final AddSongsEvent event) {
        if (null != event) {
            addSelectedToAlbum(event.getFiles());
        }
    }

    public static void launch(Context context, String topicId, MusicAlbum album) {
        Intent intent = new Intent(context, MusicMainListActivity.class);
        intent.putExtra("music_topic_id", topicId);
        intent.putExtra("music_album", album);
        context.startActivity(intent);
    }

    /**
     * Same as the three-argument launch, plus the flag that makes back return to the player.
     */
    public static void launch(Context context, String topicId, MusicAlbum album, boolean returnToMusicPlayerActivity) {
        Intent intent = new Intent(context, MusicMainListActivity.class);
        intent.putExtra("music_topic_id", topicId);
        intent.putExtra("music_album", album);
        intent.putExtra("return_music_main", returnToMusicPlayerActivity);
        context.startActivity(intent);
    }

    @Override
    public void onStarSuccess(int isStar) {
        // isStar 1 means the album was starred, any other value means unstarred. The fragment's
        // star state and the toast follow it.
        listFragment.setStarred(isStar == 1 ? true : false);
        ToastUtils.show(this, isStar == 1 ? getString(R.string.music_fav_success) : getString(R.string.file_unstar_success));
    }

    @Override
    public void onStarFail(int isStar) {
        ToastUtils.show(this, isStar == 1 ? getString(R.string.file_star_fail) : getString(R.string.file_unstar_fail));
    }
}
