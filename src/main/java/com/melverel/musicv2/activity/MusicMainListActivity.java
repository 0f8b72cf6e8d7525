/*
 * Shows one album's songs in a MusicMainListFragment under an overlaid toolbar whose background
 * alpha follows the list scroll, and offers album actions from a more menu. onCreate reads the
 * topic id and album from the intent extras, derives the temporary flag, adds or recovers the
 * fragment, and loads the sort order, falling back to AlbumStore when the album has none. Rename,
 * delete, save-temporary and star go through the presenter, whose start, end, finish and fail
 * callbacks show progress and results. Sorting, sharing, managing and adding songs act locally.
 * Changes are posted as events for other screens, and both deleting and saving a temporary album
 * finish the activity.
 */
package com.melverel.musicv2.activity;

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

import com.popup.menu.PopupMenuStyle;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.main.disk.file.file.model.FileItem2;
import com.oblefen.androidclient.menu.MenuItem2;
import com.oblefen.androidclient.service.ActivityRegistry;
import com.main.common.view.popup.ActionMenu;
import com.oblefen.androidclient.utils.DialogHelper;
import com.oblefen.androidclient.utils.ErrorDialogBuilder;
import com.oblefen.androidclient.utils.FileNameUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.yywHome.view.ConfirmDialog;
import com.melverel.music.activity.DiskMusicActivity;
import com.melverel.music.activity.MusicPlayerActivity;
import com.melverel.musicv2.db.AlbumStore;
import com.melverel.musicv2.event.AlbumDataChangedEvent;
import com.melverel.musicv2.event.AlbumRemovedEvent;
import com.melverel.musicv2.event.AlbumRenamedEvent;
import com.melverel.musicv2.event.AlbumSongsAddedEvent;
import com.melverel.musicv2.event.MusicListEvent;
import com.melverel.musicv2.mvp.view.AlbumMenuCallback;
import com.melverel.musicv2.mvp.view.AlbumOperationCallback;
import com.melverel.musicv2.mvp.view.MusicAlbumRenameView;
import com.melverel.musicv2.mvp.view.MusicSaveTemporaryAlbumCallback;
import com.melverel.musicv2.helper.AlbumEditLauncher;
import com.melverel.musicv2.fragment.MusicMainListFragment;
import com.melverel.musicv2.model.AlbumDeleteResult;
import com.melverel.musicv2.model.AlbumRenameResult;
import com.melverel.musicv2.model.MusicAlbum;
import com.melverel.musicv2.model.MusicSaveAlbumResult;
import com.main.disk.music.player.MusicPlayerManager;
import com.melverel.utils.statusbar.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class MusicMainListActivity extends MusicBaseActivity implements AlbumOperationCallback, AlbumMenuCallback, MusicAlbumRenameView, MusicSaveTemporaryAlbumCallback, MusicMainListFragment.OnAlbumDataUpdateListener {

    /**
     * Request code used by startAddMusic when it starts DiskMusicActivity. Song lists delivered as
     * a MusicListEvent are handled in onEventMainThread.
     */
    public static final int REQUEST_ADD_MUSIC = 118;

    /**
     * Created in setupFragment, or recovered from the fragment manager after recreation. It is
     * null before that, hence the null checks in several methods.
     */
    MusicMainListFragment listFragment;

    @BindView(R.id.status_bar_view)
    View mStatusBarView;

    /**
     * Identifies the album in presenter calls, AlbumStore lookups and posted events.
     */
    String topicId;
    /**
     * Never null after readExtras. onAlbumDataUpdate and rename results write into this same
     * object.
     */
    MusicAlbum album;
    /**
     * Derived in updateTemporaryFlag from the album id prefix. It swaps the rename and delete menu
     * items for the save item.
     */
    private boolean temporaryAlbum = false;
    /**
     * toggleSortOrder flips this between -1 and 1. A value of 0 from the album makes
     * loadAlbumOrder consult AlbumStore.
     */
    protected int albumOrder;

    /**
     * When true, pressing back closes MusicMainActivity and opens the player before this activity
     * finishes.
     */
    private boolean mForceMainFra;

    /**
     * Starts the screen without the return flag, so pressing back behaves normally.
     */
    public static void launch(Context context, String topicId, MusicAlbum album) {
        Intent intent = new Intent(context, MusicMainListActivity.class);
        intent.putExtra("music_topic_id", topicId);
        intent.putExtra("music_album", album);
        context.startActivity(intent);
    }

    public static void launch(Context context, String topicId, MusicAlbum album, boolean flag) {
        Intent intent = new Intent(context, MusicMainListActivity.class);
        intent.putExtra("music_topic_id", topicId);
        intent.putExtra("music_album", album);
        intent.putExtra("return_music_main", flag);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        attachView(this);
        // Extras must be read first. refreshToolbar needs the album for the temporary flag,
        // setupFragment passes the topic id and album on, and loadAlbumOrder dereferences the
        // album.
        readExtras(savedInstanceState, getIntent());
        refreshToolbar();
        setupFragment(savedInstanceState);
        loadAlbumOrder();
        setToolbarTitleColor(R.color.white);
        setToolbarIconColor(R.color.white);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_music_base_overlay;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        detachView(this);
    }

    @Override
    public void onBackPressed() {
        // Registered MusicMainActivity instances are finished and the player is launched.
        // super.onBackPressed below still closes this screen either way.
        if (mForceMainFra) {
            ActivityRegistry.finishActivity(MusicMainActivity.class);
            MusicPlayerActivity.launch(this);

        }

        super.onBackPressed();
    }

    protected void readExtras(Bundle savedInstanceState, Intent intent) {
        if (intent != null) {
            topicId = intent.getStringExtra("music_topic_id");
            album = intent.getParcelableExtra("music_album");
            mForceMainFra = intent.getBooleanExtra("return_music_main", false);
        }

        // Guarantees a non-null album. The placeholder carries only the topic id taken from the
        // extras.
        if (album == null) {
            album = new MusicAlbum();
            album.setTopicId(topicId);
        }
    }

    @Override
    protected void updateArrowTheme() {
        if (getSupportActionBar() != null) {
            // Uses the white back arrow to match the white title and icons set in onCreate.
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.abc_ic_ab_back_mtrl_am_white);
        }
    }

    protected void refreshToolbar() {
        // Starts transparent. setToolbarAlpha later paints the toolbar black at a scroll-dependent
        // alpha.
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        updateTemporaryFlag();

        if (listFragment != null) {
            listFragment.refreshAlbumInfo();
        }
    }

    protected void updateTemporaryFlag() {
        setTitle("");
        if (album != null) {
            // temporaryAlbum is recomputed from the current id whenever this runs. It runs again
            // after a rename and after fragment data updates.
            if (album.getAlbumId().startsWith("999")) {
                temporaryAlbum = true;
            } else {
                temporaryAlbum = false;
            }
        }
    }

    protected void setupFragment(Bundle savedInstanceState) {
        // On recreation the fragment manager has already restored the fragment, so it is looked up
        // by container id instead of a second copy being added.
        if (savedInstanceState == null) {
            listFragment = MusicMainListFragment.newInstance(topicId, album);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, listFragment).commit();
        } else {
            listFragment = (MusicMainListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }
    }

    private void loadAlbumOrder() {
        int order = album.getOrder();
        // An order of 0 counts as unset, and the album stored for the current user and topic
        // supplies its order. If nothing is stored it stays 0, which the menu shows as inverted
        // and the first toggle turns into -1.
        if (order == 0) {
            MusicAlbum localAlbum = AlbumStore.getInstance().getAlbum(DiskApplication.getInstance().getAccount().getUserId(), topicId);
            if (localAlbum != null) {
                order = localAlbum.getOrder();
            }
        }
        albumOrder = order;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        int statusHeight = 0;

        // Tint and top padding are turned off so content can draw behind the status bar. On
        // Lollipop and later, the bar is also made translucent and transparent.
        setStatusBarTintEnabled(false);
        setContentViewPaddingTop(0);

        if (isLollipopOrOver()) {
            setTranslucentStatus(true);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        if (isAllowTranslucentStatusOrNavigation() || isLollipopOrOver()) {
            statusHeight = statusHeight + getSystemBarConfig().getStatusBarHeight();
        }

        // The placeholder view is sized to the status bar height so the overlaid toolbar sits
        // below the bar. A height of 0 hides it.
        if (statusHeight > 0) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mStatusBarView.getLayoutParams();
            params.height = statusHeight;
            mStatusBarView.setVisibility(View.VISIBLE);
        } else {
            mStatusBarView.setVisibility(View.GONE);
        }


        // Requests light status bar icons, matching the dark toolbar color used by
        // setToolbarAlpha.
        StatusBarUtils.setDarkStatusBarIcons(getWindow(), false);

    }

    @Override
    protected boolean isOverlayToolbar() {
        return true;
    }

    @Override
    protected boolean showMiniPlayer() {
        return true;
    }

    @Override
    protected boolean hasMoreMenu() {
        return true;
    }

    @Override
    protected void onMoreMenuClick() {
        if (listFragment != null) {
            // The menu is rebuilt on every click, so its items reflect the current temporary flag,
            // star state, song count and order.
            ActionMenu.Builder builder = new ActionMenu.Builder(this);
            builder.addItem(1, R.drawable.ic_music_manage2_add, R.string.add_music)
                    .addItem(3, R.drawable.ic_music_manage2_share, R.string.music_share_album);

            // A temporary album offers save but not rename or delete. Any other album offers
            // rename and delete but not save.
            if (!temporaryAlbum) {
                builder.addItem(2, R.drawable.more_rename, R.string.music_album_rename)
                        .addItem(6, R.drawable.ic_music_manage2_delete, R.string.music_album_delete);
            }

            if (temporaryAlbum) {
                builder.addItem(7, R.mipmap.new_music_list, R.string.music_temporary_save);
            }

            // Icon and label follow the current star state. Choosing the item sends 0 to unstar
            // when starred, and 1 to star otherwise.
            builder.addItem(8, listFragment.isStarred() ? R.mipmap.more_starmark_cancel : R.mipmap.more_starmark,
                    listFragment.isStarred() ? R.string.disk_opt_unstar : R.string.favorite);


            // Manage is offered only when the list holds at least one song.
            if (listFragment.getMusicCount() > 0) {
                builder.addItem(4, R.drawable.ic_music_manage2_manage, R.string.music_manage_manage);
            }

            // 1 添加 2 重命名 3 分享 4 管理 5 排序 6 删除 7 保存临时歌单 8 收藏
            builder.addItem(5, createSortOption())
                    .setStyle(new PopupMenuStyle(4))
                    .setOnItemClickListener((dialog, id, item) -> {
                        switch (id) {
                            case 1:
                                startAddMusic();
                                break;
                            case 2:
                                showRenameDialog((album == null) ? null : album.getName());
                                break;
                            case 3:
                                shareAlbum();
                                break;
                            case 4:
                                openManageActivity();
                                break;
                            case 5:
                                toggleSortOrder();
                                break;
                            case 6:
                                showDeleteDialog();
                                break;
                            case 7:
                                getPresenter().saveTemporaryAlbum(topicId, "");
                                break;
                            case 8:
                                getPresenter().starAlbum(topicId, listFragment.isStarred() ? 0 : 1);
                                break;
                        }

                        return false;
                    }).build().show();
        }
    }

    protected MenuItem2 createSortOption() {
        // An order of -1 picks the normal icon and label. Any other value, including the unset 0,
        // picks the inverted pair.
        boolean normalOrder = albumOrder == -1;
        return new MenuItem2(normalOrder ? R.drawable.more_paixu : R.drawable.more_paixu_2,
                getString(normalOrder ? R.string.music_list_order_normal : R.string.music_list_order_invert));
    }

    void startAddMusic() {
        startActivityForResult(new Intent(this, DiskMusicActivity.class), REQUEST_ADD_MUSIC);
    }

    void showRenameDialog(String name) {
        new DialogHelper.Builder(this)
                .setTitle(R.string.music_album_rename)
                .setText(name)
                .setHint(R.string.input_file_name)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, content) -> {
                    // The dialog is dismissed before validation, so a dialog reopened for an
                    // invalid name does not stack on this one.
                    dialog.dismiss();
                    renameAlbum(content);
                })
                .setSelectAll(true)
                .setCancelable(false)
                .create()
                .show();
    }

    void renameAlbum(String name) {
        // Validation matches album creation: blank input only shows a toast, ampersands become
        // full-width, and invalid names reopen the dialog with the cleaned text. There is no
        // duplicate check here.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
            ToastUtils.show(this, R.string.please_input_music_album_name);
            return;
        }
        name = name.trim().replace("&", "＆");// 半角&替换为全角＆
        if (!FileNameUtils.isValidFileName(name)) {
            ToastUtils.show(this, R.string.unvalid_music_name);
            showRenameDialog(name);
            return;
        }
        doRenameAlbum(name);

    }

    void doRenameAlbum(String name) {
        getPresenter().renameMusicAlbum(topicId, name);
    }

    protected void openManageActivity() {
        if (listFragment != null) {
            listFragment.openManage();
        }
    }

    protected void toggleSortOrder() {
        // -1 becomes 1 and any other value becomes -1, so 0 also becomes -1.
        int order = (albumOrder == -1) ? 1 : -1;
        // State changes only after AlbumStore reports a successful write. Only then are the field,
        // the fragment, the player's playlist and the AlbumDataChangedEvent updated; if the write
        // fails, nothing changes.
        if (AlbumStore.getInstance().updateOrder(DiskApplication.getInstance().getAccount().getUserId(), topicId, order)) {
            albumOrder = order;
            if (listFragment != null) {
                listFragment.setOrder(order);
            }

            MusicPlayerManager.getInstance().refreshPlayList(false);
            AlbumDataChangedEvent.post(topicId, order);
        }
    }


    private void showDeleteDialog() {
        // Deletion runs only from the confirm button of this dialog.
        new ConfirmDialog.Builder()
                .setMessage(R.string.delete_after_can_not_recover)
                .setTitle(R.string.confirm_delete_album)
                .setContext(this)
                .setOnConfirmListener(() -> deleteAlbum())
                .create()
                .show();
    }

    private void deleteAlbum() {
        getPresenter().deleteAlbum(topicId);
    }

    protected void shareAlbum() {
        AlbumEditLauncher.launch(this, album);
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
    public void onRenameMusicAlbumFinish(AlbumRenameResult result) {
        // The event and all local updates use the name returned in the result rather than the text
        // that was typed.
        AlbumRenamedEvent.post(result.getTopicId(), result.getName());
        ToastUtils.show(this, R.string.file_rename_success);
        if (album != null) {
            album.setName(result.getName());
            updateTemporaryFlag();

            if (listFragment != null) {
                listFragment.refreshAlbumInfo();
            }
        }
        if (listFragment != null) {
            listFragment.updateAlbumName(result.getName());
        }
    }

    @Override
    public void onRenameMusicAlbumFail(AlbumRenameResult result) {
        // Code 10001 reopens the dialog with the name from the result. The message toast is shown
        // for every code.
        if (result.getCode() == 10001) {
            showRenameDialog(result.getName());
        }
        ToastUtils.show(this, result.getMessage());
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
    public void onDeleteAlbumFinish(AlbumDeleteResult result) {
        // The player is told about the deleted album before AlbumRemovedEvent is posted. The
        // screen then finishes.
        MusicPlayerManager.getInstance().onAlbumDeleted(result.getTopicId());
        AlbumRemovedEvent.post(result.getTopicId());
        ToastUtils.show(this, R.string.music_delete_album_success);
        finish();
    }

    @Override
    public void onDeleteAlbumFail(AlbumDeleteResult result) {
        ToastUtils.show(this, result.getMessage());
    }

    @Override
    public Context getPresenterContext() {
        return this;
    }

    @Override
    public void onAlbumDataUpdate(MusicAlbum updatedAlbum) {
        // Copies topic id, cover, name, count and order field by field. The album id is not
        // copied, so the temporary flag is recomputed from the existing id.
        this.album.setTopicId(updatedAlbum.getTopicId());
        this.album.setCover(updatedAlbum.getCover());
        this.album.setName(updatedAlbum.getName());
        this.album.setMusicCount(updatedAlbum.getMusicCount());
        this.album.setOrder(updatedAlbum.getOrder());
        albumOrder = updatedAlbum.getOrder();
        updateTemporaryFlag();

        if (listFragment != null) {
            listFragment.refreshAlbumInfo();
        }
    }

    public void onListScroll(int offset, int scrollHeight) {
        // A toolbar bottom of 0 means it has no layout yet, so nothing changes.
        if (toolbar.getBottom() == 0) {
            return;
        }

        int alpha;
        if (offset == 0) {
            alpha = 255;
        } else {
            // Example with toolbar bottom 100 and scrollHeight 500: height is 400. An offset of
            // 100 gives 255, 300 gives 127 and 500 gives 0. The result is clamped to 0..255.
            int height = scrollHeight - toolbar.getBottom();
            alpha = (int) (255f * (height - (offset - toolbar.getBottom())) / height);
        }
        setToolbarAlpha(Math.max(0, Math.min(alpha, 255)));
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
        // A refresh event is posted before finishing.
        ToastUtils.show(this, R.string.circle_create_success);
        AlbumSongsAddedEvent.postRefresh();
        finish();
    }

    @Override
    public void onSaveTemporaryAlbumFail(MusicSaveAlbumResult result) {
        // Code 210111 shows an error dialog. Any other code only shows the message toast.
        if (result.getCode() == 210111) {
            new ErrorDialogBuilder(this).setMessage(getString(R.string.up_to_115_directories_can_be_created2)).setSource("Android_woting").setButtonText(getString(R.string.vip_dialog_open_immediately)).show();
        } else {
            ToastUtils.show(this, result.getMessage());
        }
    }

    protected void setToolbarAlpha(int alpha) {
        // Black at the given alpha, applied to the toolbar and, when it is visible, to the status
        // bar placeholder. For example, alpha 127 gives roughly half-transparent black.
        int color = ColorUtils.setAlphaComponent(getResources().getColor(R.color.black), alpha);
        toolbar.setBackgroundColor(color);
        if (mStatusBarView.getVisibility() == View.VISIBLE) {
            color = ColorUtils.setAlphaComponent(getResources().getColor(R.color.black), alpha);
            mStatusBarView.setBackgroundColor(color);
        }

    }


    private void addMusicToAlbum(ArrayList<FileItem2> musicItems) {
        // An empty list does nothing. Otherwise each item's file id is collected and the fragment
        // adds them to this topic.
        if (musicItems.size() > 0) {
            List<String> mids = new ArrayList<String>();
            for (FileItem2 item : musicItems) {
                mids.add(item.getFileId());
            }
            listFragment.addMusic(this.topicId, mids);
        }
    }

    /**
     * Event bus handler that runs on the main thread. A null event is ignored.
     */
    public void onEventMainThread(MusicListEvent event) {
        if (event != null) {
            addMusicToAlbum(event.getMusicList());
        }
    }

    @Override
    public void onStarSuccess(int type) {
        // Type 1 means starred and any other value unstarred, matching the 1 and 0 passed to
        // starAlbum.
        listFragment.setStarred(type == 1);
        ToastUtils.show(MusicMainListActivity.this,
                type == 1 ? getString(R.string.music_fav_success) : getString(R.string.file_unstar_success));
    }

    @Override
    public void onStarFail(int type) {
        ToastUtils.show(MusicMainListActivity.this,
                type == 1 ? getString(R.string.file_star_fail) : getString(R.string.file_unstar_fail));
    }

}
