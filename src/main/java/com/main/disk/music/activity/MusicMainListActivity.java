/*
 * Shows one cloud music album's track list in a MusicMainListFragment and offers album actions
 * from a grid menu: add tracks, rename, share, delete, star, manage, reorder and save a temporary
 * album. The album id, album object and flags come from the launch intent on first creation and
 * from saved state after a restore, and parseArguments always leaves a non-null album for the
 * later steps. Menu actions check the network before calling the presenter, and the success and
 * failure callbacks update the album, show toasts, post events or finish the screen. Tracks picked
 * in the file chooser come back as EventBus events and are added to the album through the
 * fragment.
 */
package com.main.disk.music.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.main.common.utils.AccountManager2;
import com.main.common.utils.CommonDialogBuilder;
import com.main.common.utils.EditDialogBuilder;
import com.main.common.utils.FragmentUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.VipDialogBuilder;
import com.main.disk.file.file.activity.FileChooseIntentBuilder;
import com.main.disk.file.file.event.FileEvent;
import com.main.disk.music.database.MusicAlbumDao;
import com.main.disk.music.event.MusicAlbumOrderHelper;
import com.main.disk.music.event.MusicAlbumRenameHelper;
import com.main.disk.music.event.MusicListChangeEvent;
import com.main.disk.music.event.MusicModeEvent;
import com.main.disk.music.event.MusicPlayEvent;
import com.main.disk.music.event.MusicResultEvent;
import com.main.disk.music.event.MusicStopEvent;
import com.main.disk.music.fragment.AlbumDataUpdateListener;
import com.main.disk.music.fragment.MusicMainListFragment;
import com.main.disk.music.model.MusicAlbum;
import com.main.disk.music.model.MusicErrorResponse;
import com.main.disk.music.model.MusicOperationResponse;
import com.main.disk.music.model.MusicStatusResponse;
import com.main.disk.music.callback.DeleteAlbumCallback;
import com.main.disk.music.callback.RenameMusicAlbumCallback;
import com.main.disk.music.callback.SaveTemporaryAlbumCallback;
import com.main.disk.music.callback.StarCallback;
import com.main.disk.music.player.MusicPlayerManager;
import com.main.disk.music.util.ListenFloatWindowUtils;
import com.main.disk.music.util.MusicShareUtils;
import com.main.disk.music.util.MusicUtils;
import com.main.world.legend.view.AlertDialogParams;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.database.DownloadItem;
import com.oblefen.androidclient.domain.RemoteFile;
import com.oblefen.androidclient.service.AppManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 云音乐专辑详情
 */
public class MusicMainListActivity extends MusicBaseActivity implements DeleteAlbumCallback, RenameMusicAlbumCallback,
        StarCallback, SaveTemporaryAlbumCallback, AlbumDataUpdateListener {
    /** Name of the audio file list screen, given as "music_open_from" by launchFromAudioFileList. */
    private static final String AUDIO_FILE_LIST_SCREEN = "com.main.disk.music.activity.MusicAudioFileListActivity";

    public static final int REQUEST_ADD_MUSIC = 118;

    /**
     * Set only by loadFragment, so it is null until onCreate reaches that step; subclasses assign
     * their own fragment subtype here.
     */
    protected MusicMainListFragment fragment;

    /**
     * Album id used by every presenter call and database query here; the temporary subclass
     * replaces it once the server returns one.
     */
    protected String topicId;
    /**
     * Read only from the intent and never saved, so the creation toast in onCreate does not repeat
     * after a restore.
     */
    protected String openFrom;
    /**
     * toggleSortOrder flips this between -1 and 1, and buildSortItem treats any value other than
     * -1, including 0, as the reversed order.
     */
    protected int sortOrder;  //专辑数据的排序规则
    protected MusicAlbum album; // 专辑信息

    /**
     * Kept across restores; when true, onBackPressed reopens MusicMainActivity before this screen
     * closes.
     */
    private boolean returnToMain;//是否需要返回首页
    /**
     * Recomputed by updateTitle from the album's sort string; it decides whether the menu offers
     * rename and delete or the save item instead.
     */
    private boolean isTemporary = false;//是否是临时专辑列表
    /**
     * Passed to the fragment on first creation and kept across restores.
     */
    private boolean isRadarMusic;//是否从雷达进入
    /**
     * Bound by MusicMainListActivity_ViewBinding; setOverlayAlpha tints it only while it is
     * visible.
     */
    @BindView(R.id.status_bar_view)
    View mStatusBarView;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventBus(this);
        // parseArguments must run first, because updateTitle, loadFragment and loadSortOrder all
        // read the album and topicId it sets.
        parseArguments(savedInstanceState, getIntent());
        // Runs before loadFragment, so the fragment is still null here and only the title update
        // takes effect.
        resetToolbarFocus();
        loadFragment(savedInstanceState);
        loadSortOrder();
        // launchFromAudioFileList sets this value, and openFrom is only read on a fresh start, so
        // the album-created toast shows once.
        if (!TextUtils.isEmpty(openFrom) && openFrom.equals(AUDIO_FILE_LIST_SCREEN)) {
            ToastUtils.showResource(this, R.string.music_create_album_success, 1);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }


    @Override
    public void onBackPressed() {

        // 返回到云音乐首页
        if (returnToMain) {
            // Returns to the music home screen by calling AppManager.finishNonMatching with
            // MusicMainActivity and launching it; super.onBackPressed then closes this screen as
            // usual.
            AppManager.finishNonMatching(MusicMainActivity.class);
            MusicMainActivity.launch(this);
        }

        super.onBackPressed();
    }

    protected void parseArguments(Bundle savedInstanceState, Intent intent) {
        // Intent extras are read only on a fresh start; after a restore the saved bundle wins, so
        // changes made to these fields since launch survive, while openFrom stays null.
        if (intent != null && savedInstanceState == null) {
            openFrom = intent.getStringExtra("music_open_from");
            topicId = intent.getStringExtra("music_topic_id");
            album = intent.getParcelableExtra("music_album");
            returnToMain = intent.getBooleanExtra("return_music_main", false);
            isRadarMusic = intent.getBooleanExtra("IS_RADAR_MUSIC", false);
        } else if (savedInstanceState != null) {
            topicId = savedInstanceState.getString("music_topic_id");
            album = savedInstanceState.getParcelable("music_album");
            returnToMain = savedInstanceState.getBoolean("return_music_main", false);
            isRadarMusic = savedInstanceState.getBoolean("IS_RADAR_MUSIC", false);
        }
        // 专辑信息不存在
        if (album == null) {
            // Placeholder carrying only the id, so later code can read the album without null
            // checks; its other fields keep MusicAlbum's defaults until onAlbumDataUpdate fills
            // them.
            album = new MusicAlbum();
            album.setId(topicId);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys match those read in parseArguments; openFrom is not saved.
        outState.putString("music_topic_id", topicId);
        outState.putParcelable("music_album", album);
        outState.putBoolean("return_music_main", returnToMain);
        outState.putBoolean("IS_RADAR_MUSIC", isRadarMusic);
    }

    @Override
    protected void setHomeIndicator() {
        super.setHomeIndicator();
        // 背景设置为白色
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
    }

    protected void resetToolbarFocus() {
        // Refreshes the temporary flag and clears the fragment's playback flag once a fragment
        // exists.
        updateTitle();
        // 清空播放标志
        if (fragment != null) {
            fragment.clearPlaybackFlag();
        }
    }

    protected void updateTitle() {
        // The toolbar title stays empty; the real work is recomputing isTemporary, which
        // subclasses skip by overriding this method.
        setTitle("");
        if (null != album) {
            // Example: a sort value of "9990" marks the album as temporary, while "100" does not.
            isTemporary = album.getSort().startsWith("999");
        }
    }

    protected void loadFragment(Bundle savedInstanceState) {
        // 设置Fragment
        if (savedInstanceState == null) {
            // First creation builds the fragment from the parsed id, album and radar flag; after a
            // restore the fragment manager has already re-added it, so it is only looked up.
            fragment = MusicMainListFragment.newInstance(topicId, album, isRadarMusic);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .commit();
        } else {
            fragment = (MusicMainListFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_container);
        }
    }

    private void loadSortOrder() {
        int order = album.getListOrder();
        // 排序规则为0时从数据库读取
        if (order == 0) {
            // Example: an album passed with list order 0 takes the order stored for this user and
            // topic, say -1; if no row is found, sortOrder stays 0.
            MusicAlbum savedAlbum = MusicAlbumDao.getInstance().queryAlbum(AccountManager2.getUserId(), topicId);
            if (savedAlbum != null) {
                order = savedAlbum.getListOrder();
            }
        }
        sortOrder = order;
    }

    @Override
    @TargetApi(21)
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onMoreClick() {
        // No menu is shown until the fragment exists, because several items depend on its state.
        if (fragment == null) {
            return;
        }
        CommonDialogBuilder builder = new CommonDialogBuilder(this);

        // Item ids are the keys onMenuItemSelected switches on; temporary albums get save (7)
        // instead of rename (2) and delete (6).
        builder.addItem(1, R.drawable.ic_music_manage2_add, R.string.add_music)
                .addItem(3, R.drawable.ic_music_manage2_share, R.string.music_share_album);
        if (!isTemporary) {
            // 临时专辑不能重命名和删除
            builder.addItem(2, R.drawable.more_rename, R.string.music_album_rename);
            builder.addItem(6, R.drawable.ic_music_manage2_delete, R.string.music_album_delete);
        }
        if (isTemporary) {
            builder.addItem(7, R.mipmap.new_music_list, R.string.music_temporary_save);

        }
        // The fragment's hasMoreData flag serves as the starred state here: true shows the unstar
        // icon and text, and onStarSuccess sets it.
        builder.addItem(8, fragment.hasMoreData() ? R.mipmap.more_starmark_cancel : R.mipmap.more_starmark,
                fragment.hasMoreData() ? R.string.disk_opt_unstar : R.string.favorite);

        // Manage appears only when the list has at least one track.
        if (fragment.getMusicCount() > 0) {
            builder.addItem(4, R.drawable.ic_music_manage2_manage, R.string.music_manage_manage);
        }

        // The sort item's icon and label come from the current sortOrder through buildSortItem.
        builder.addItem(5, buildSortItem())
                .setHolder(new com.orhanobut.dialogplus.GridHolder(4))
                .setItemClickListener(this::onMenuItemSelected)
                .build().show();
    }

    /**
     * Dispatches on the item id passed as shareType; ids without a case do nothing.
     */
    private boolean onMenuItemSelected(com.orhanobut.dialogplus.DialogPlus dialog, int shareType, DownloadItem downloadItem) {
        switch (shareType) {
            case 1:
                openFileSelector();
                break;

            case 2:
                // Opens the rename dialog prefilled with the current name.
                isAlbumNameExists(album == null ? null : album.getName());
                break;

            case 4:
                showManageMode();
                break;

            case 3:
                shareAlbum();
                break;

            case 5:
                toggleSortOrder();
                break;

            case 6:
                showDeleteConfirm();
                break;
            case 8:
                // 收藏/取消收藏
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    ToastUtils.showNetworkError(this);
                    break;
                }
                // Sends 0 (unstar) when hasMoreData is true and 1 (star) otherwise, matching how
                // onStarSuccess reads its argument.
                getPresenter().starAlbum(topicId,
                        fragment.hasMoreData() ? 0 : 1);
                break;
            case 7:
                // 保存为专辑
                validateAlbumName("");
                break;
        }
        return false;
    }

    /**
     * 保存临时专辑
     */
    void validateAlbumName(String name) {
        // Checks the network, then asks the presenter to save the temporary album under topicId
        // with the given name.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        getPresenter().saveTemporaryAlbum(topicId, name);
    }

    protected DownloadItem buildSortItem() {
        // 收藏的音乐是否倒叙
        boolean isReverse = sortOrder != -1;
        return new DownloadItem(isReverse ? R.drawable.more_paixu_2 : R.drawable.more_paixu,
                getString(isReverse ? R.string.music_list_order_invert : R.string.music_list_order_normal));
    }

    void openFileSelector() {
        // 判断是否有网
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }

        // The tag carries this activity's EventBus flag, and onEventMainThread(FileEvent) adds
        // only results whose flag matches it; multi-select lets several files come back at once.
        new FileChooseIntentBuilder(this)
                .setKeyword(3)
                .setTag(FragmentUtils.getEventBusFlag(this))
                .setShowFolders(false)
                .setViewType(3)
                .setMultiSelect(true)
                .start();
    }

    /**
     * 弹出编辑框，命名专辑名称
     */
    void isAlbumNameExists(String name) {
        // Shows an edit dialog prefilled with name; confirming passes the typed text to
        // onAddAlbumConfirmed, and touching outside does not close it.
        new EditDialogBuilder(this)
                .setTitleRes(R.string.music_album_rename)
                .setContent(name)
                .setHintRes(R.string.input_file_name)
                .setNegativeButtonRes(R.string.cancel, null)
                .setPositiveButtonRes(R.string.ok, this::onAddAlbumConfirmed)
                .setCancelable(true)
                .setCancelOnTouchOutside(false)
                .build().show();
    }

    private void onAddAlbumConfirmed(DialogInterface dialogInterface, String fileName) {
        // The dialog is dismissed before validation, so a rejected name reopens a fresh dialog
        // through renameAlbum.
        dialogInterface.dismiss();
        renameAlbum(fileName);
    }

    /**
     * 验证名字后修改专辑名
     */
    void renameAlbum(String name) {
        // A true result reopens the dialog with the typed text unless it is blank (for example "
        // ", which ends here silently); a false result sends the rename.
        if (MusicUtils.validateAlbumName(this, name)) {
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
                return;
            }
            //重新弹出编辑框
            isAlbumNameExists(name);
        } else {
            //名字验证通过则通过接口修改
            applyAlbumName(name);
        }
    }

    void applyAlbumName(String name) {
        // 判断是否有网
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        // 修改专辑名字
        getPresenter().renameAlbum(topicId, name);
    }

    /**
     * 进入管理模式页面
     */
    protected void showManageMode() {
        // Manage opens only once the fragment is present.
        if (fragment != null) {
            fragment.openManageActivity();
        }
    }

    /**
     * 切换排序规则
     */
    protected void toggleSortOrder() {
        // Example: -1 becomes 1, while 1 or an unset 0 becomes -1.
        int order = sortOrder == -1 ? 1 : -1;
        // State changes only after the database write succeeds, so a failed write leaves the
        // fragment, the player and other screens on the old order.
        if (MusicAlbumDao.getInstance().updateListOrder(AccountManager2.getUserId(), topicId, order)) {
            sortOrder = order;
            // 设置排序
            if (fragment != null) {
                fragment.setPlayingPosition(sortOrder);
            }
            // 刷新播放列表
            MusicPlayerManager.getInstance().refreshPlayList(false);
            // 通知专辑列表顺序已改变
            MusicAlbumOrderHelper.post(topicId, sortOrder);
        }
    }

    /**
     * 显示删除确认框
     */
    private void showDeleteConfirm() {
        // Deletion runs only after the user confirms, and deleteAlbum still checks the network
        // first.
        new AlertDialogParams(this)
                .setMessageRes(R.string.delete_after_can_not_recover)
                .setConfirmButton(R.string.confirm_delete_album, this::deleteAlbum).build()
                .show();
    }

    private void deleteAlbum() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        getPresenter().deleteAlbum(topicId);
    }

    protected void shareAlbum() {
        MusicShareUtils.shareAlbum(this, album);
    }

    // 重命名
    @Override
    public void onRenameMusicAlbumStart() {
        showProgressLoading();
    }

    @Override
    public void onRenameMusicAlbumEnd() {
        hideProgressLoading();
    }

    @Override
    public void onRenameMusicAlbumFinish(MusicErrorResponse data) {
        // 更新列表中的名字
        MusicAlbumRenameHelper.post(data.getDetail(), data.getExtra());
        ToastUtils.showResource(this, R.string.file_rename_success, 1);

        // 更新专辑
        if (album != null) {
            // The response's extra value is the new name, used both here and in the broadcast
            // above; updateTitle recomputes isTemporary, which a rename leaves as it was because
            // the sort string is untouched.
            album.setName(data.getExtra());
            updateTitle();
            if (fragment != null) {
                fragment.clearPlaybackFlag();
            }
        }
        if (null != fragment) {
            fragment.showCreateAlbumDialog(data.getExtra());
        }
    }

    @Override
    public void onRenameMusicAlbumFail(MusicErrorResponse data) {
        //修改失败的处理
        if (data.getErrorCode() == 10001) {
            isAlbumNameExists(data.getExtra());
        }
        ToastUtils.show(this, data.getError());
    }

    @Override
    public void onDeleteAlbumStart() {
        showProgressLoading();
    }

    @Override
    public void onDeleteAlbumEnd() {
        hideProgressLoading();
    }

    /**
     * The response detail identifies the deleted album: the player resets if it was playing that
     * album, other screens are told through MusicPlayEvent, and this screen closes.
     */
    @Override
    public void onDeleteAlbumFinish(MusicStatusResponse data) {
        // 刷新播放器
        MusicPlayerManager.getInstance().resetIfCurrent(data.getDetail());
        // 通知删掉该专辑
        MusicPlayEvent.postPath(data.getDetail());
        ToastUtils.showResource(this, R.string.music_delete_album_success, 1);
        finish();
    }

    @Override
    public void onDeleteAlbumFail(MusicStatusResponse data) {
        ToastUtils.show(this, data.getError());
    }

    @Override
    public void onAlbumDataUpdate(MusicAlbum newAlbum) {
        // Copies fields onto the existing album rather than replacing it, so its id and sort
        // string are kept; sortOrder then follows the new list order, and updateTitle recomputes
        // isTemporary from the kept sort string.
        album.setCount(newAlbum.getCount());
        album.setCoverUrl(newAlbum.getCoverUrl());
        album.setName(newAlbum.getName());
        album.setUserId(newAlbum.getUserId());
        album.setListOrder(newAlbum.getListOrder());
        sortOrder = newAlbum.getListOrder();
        updateTitle();

        // 清空播放标志
        if (fragment != null) {
            fragment.clearPlaybackFlag();
        }
    }

    public void onListScroll(int firstVisibleItem, int maxScrollHeight) {
        // Nothing happens while the toolbar's bottom is 0, which also keeps that value out of the
        // alpha math below.
        if (toolbar.getBottom() == 0) {
            return;
        }
        int alpha;
        if (firstVisibleItem == 0) {
            alpha = 255;
        } else {
            // Example: toolbar bottom 100 and maxScrollHeight 300 give titleHeight 200;
            // firstVisibleItem 150 gives top 50 and alpha (200 - 50) * 255 / 200 = 191, so the bar
            // fades as the list scrolls further.
            int titleHeight = maxScrollHeight - toolbar.getBottom();
            int top = firstVisibleItem - toolbar.getBottom();
            alpha = (int) ((titleHeight - top) * 255F / titleHeight);
        }
        // A position above the toolbar bottom, such as 50, gives 318, and positions past
        // maxScrollHeight give negatives, so clamping keeps a valid colour component.
        alpha = Math.max(0, Math.min(alpha, 255));//0<=alpha<=255
        setOverlayAlpha(alpha);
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
    public void onSaveTemporaryAlbumFinish(MusicOperationResponse data) {
        // 保存专辑提示语
        ToastUtils.showResource(this, R.string.circle_create_success, 1);
        //刷新列表
        MusicModeEvent.postDefault();
        finish();
    }

    @Override
    public void onSaveTemporaryAlbumFail(MusicOperationResponse data) {
        //提升到会员的处理
        if (data.getErrorCode() == 210111) {
            // This error code gets the VIP upgrade dialog and returns, so no error toast follows.
            new VipDialogBuilder(this).setMessage(getString(R.string.up_to_115_directories_can_be_created2))
                    .setSource("Android_woting").setPositiveText(getString(R.string.Upgrade_vip_text)).show();
            return;
        }
        ToastUtils.show(this, data.getError());
    }

    @Override
    protected boolean shouldShowMore() {
        return true;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_music_base_overlay;
    }

    @Override
    public Context getPresenterContext() {
        return this;
    }

    @Override
    protected boolean shouldShowPlayAnimation() {
        return true;
    }

    protected void setOverlayAlpha(int alpha) {
        // Black with the given alpha: 0 leaves the toolbar fully transparent and 255 fully black;
        // the status bar strip gets the same colour only while it is visible.
        int bgColor = androidx.core.graphics.ColorUtils.setAlphaComponent(getResources().getColor(R.color.black), alpha);
        toolbar.setBackgroundColor(bgColor);

        if (mStatusBarView.getVisibility() == View.VISIBLE) {
            int statusBgColor = androidx.core.graphics.ColorUtils.setAlphaComponent(getResources().getColor(R.color.black), alpha);
            mStatusBarView.setBackgroundColor(statusBgColor);
        }
    }

    private void addFileNames(List<RemoteFile> files) {
        // An empty list adds nothing; otherwise only the file ids are passed to the fragment,
        // which adds them to this album.
        if (files.size() > 0) {
            List<String> fileIds = new ArrayList<>();
            for (RemoteFile file : files) {
                fileIds.add(file.getFileId());
            }
            fragment.addFilesToAlbum(topicId, fileIds);
        }
    }

    public void onEventMainThread(MusicStopEvent event) {
        ListenFloatWindowUtils.getInstance().promptPermission(this);
    }

    //添加已经添加到正常专辑的音乐id
    public void onEventMainThread(MusicResultEvent event) {
        // Unlike FileEvent, this event has no flag check, so any MusicResultEvent delivered while
        // this screen is registered adds its files here.
        if (event != null) {
            addFileNames(event.getFiles());
        }
    }

    public void onEventMainThread(FileEvent event) {
        // Files are added only when the event's flag matches this activity's EventBus flag, the
        // same flag openFileSelector put on the chooser.
        if (FragmentUtils.matchEventBusFlag(this, event.getEventBusFlag())) {
            addFileNames(event.getData());
        }
    }

    /**
     * 启动Activity打开专辑
     */
    public static void launch(Context context, String topicId, MusicAlbum album) {
        // Extra keys must match those parseArguments reads.
        Intent intent = new Intent(context, MusicMainListActivity.class);
        intent.putExtra("music_topic_id", topicId);
        intent.putExtra("music_album", album);
        context.startActivity(intent);
    }

    public static void launchFromAudioFileList(Context context, String topicId, MusicAlbum album) {
        Intent intent = new Intent(context, MusicMainListActivity.class);
        intent.putExtra("music_topic_id", topicId);
        intent.putExtra("music_album", album);
        // This marker makes onCreate show the album-created toast.
        intent.putExtra("music_open_from", AUDIO_FILE_LIST_SCREEN);
        context.startActivity(intent);
    }

    /**
     * 启动Activity打开专辑，同时加一个是否返回到云音乐首页
     */
    public static void launch(Context context, String topicId, MusicAlbum album, boolean appendFileId) {
        Intent intent = new Intent(context, MusicMainListActivity.class);
        intent.putExtra("music_topic_id", topicId);
        intent.putExtra("music_album", album);
        // The boolean parameter is stored as return_music_main, so when it is true, back
        // navigation returns to the music home screen.
        intent.putExtra("return_music_main", appendFileId);
        context.startActivity(intent);
    }

    /**
     * 启动Activity打开雷达专辑
     */
    public static void launchFromRadar(Context context, String topicId, MusicAlbum album, boolean appendFileId) {
        Intent intent = new Intent(context, MusicMainListActivity.class);
        intent.putExtra("music_topic_id", topicId);
        intent.putExtra("music_album", album);
        intent.putExtra("return_music_main", appendFileId);
        // Radar launches always set the radar flag, which the fragment receives on first creation.
        intent.putExtra("IS_RADAR_MUSIC", true);
        context.startActivity(intent);
    }

    @Override
    public void onStarSuccess(int isStarred) {
        // A value of 1 marks the album as starred in the fragment, which flips the next menu to
        // unstar, and 0 clears it; other screens are told through MusicListChangeEvent.
        fragment.setHasMore(isStarred == 1);
        ToastUtils.show(this, getString(isStarred == 1 ? R.string.music_fav_success
                : R.string.file_unstar_success), 1);
        // 收藏/取消收藏发送事件
        MusicListChangeEvent.post();
    }

    @Override
    public void onStarFail(int isStarred) {
        // 1 means a star attempt failed; any other value means an unstar attempt failed.
        ToastUtils.show(this, getString(isStarred == 1 ? R.string.file_star_fail
                : R.string.file_unstar_fail), 2);
    }
}
