/*
 * Shows a temporary album, which can also be created on the spot from a single file. The base
 * onCreate calls the overridden parseArguments, which also reads the file id, and loadFragment
 * then hands that id to a MusicMainTemporaryListFragment; on first creation a non-empty file id is
 * sent to the presenter to be added to a temporary album. When that succeeds, the server's topic
 * id replaces the local one and the fragment is told to create the album, while a failure closes
 * the screen. The menu offers add, share, save as album and sort, and saving reuses the base
 * network check.
 */
package com.main.disk.music.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.GridHolder;
import com.main.common.utils.CommonDialogBuilder;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.VipDialogBuilder;
import com.main.disk.music.event.MusicModeEvent;
import com.main.disk.music.fragment.MusicMainTemporaryListFragment;
import com.main.disk.music.model.MusicAlbum;
import com.main.disk.music.model.MusicOperationResponse;
import com.main.disk.music.model.TopicIdResponse;
import com.main.disk.music.callback.AddFileToTemporaryCallback;
import com.main.disk.music.callback.SaveTemporaryAlbumCallback;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.database.DownloadItem;

/**
 * 临时专辑详情页面
 */
public class MusicMainTemporaryListActivity extends MusicMainListActivity
        implements AddFileToTemporaryCallback, SaveTemporaryAlbumCallback {

    /**
     * Same object as the base fragment field, kept with its concrete type so createAlbumOnServer
     * can be called.
     */
    MusicMainTemporaryListFragment temporaryFragment;
    /**
     * File to add on first creation; when it is empty or absent, no add request is sent.
     */
    String fileId;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            addFileIfPresent();
        }
    }

    @Override
    protected void parseArguments(Bundle savedInstanceState, Intent intent) {
        super.parseArguments(savedInstanceState, intent);
        // Unlike topicId, fileId is read from the intent even after a restore and is not saved.
        // onCreate therefore sends the add request only on first creation.
        fileId = intent.getStringExtra("music_file_id");
    }


    @Override
    protected void setHomeIndicator() {
        super.setHomeIndicator();

        // 背景设置为白色
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
    }


    @Override
    protected void updateTitle() {
        // Because the sort string is never read here, isTemporary stays false; this class's own
        // menu offers save regardless.
        setTitle("");
    }

    @Override
    protected void loadFragment(Bundle savedInstanceState) {
        // 设置Fragment
        if (savedInstanceState == null) {
            temporaryFragment = MusicMainTemporaryListFragment.newInstance(topicId, album, fileId);
            getSupportFragmentManager().beginTransaction()
            .add(R.id.fragment_container, temporaryFragment)
            .commit();
        } else {
            temporaryFragment = (MusicMainTemporaryListFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_container);
        }

        // The base fragment field must point to the same fragment, so that inherited code such as
        // addFileNames and toggleSortOrder reaches it.
        fragment = temporaryFragment;
    }

    @Override
    protected void onMoreClick() {

        // Ids here are 1 add, 4 share, 2 save and 3 sort, handled by this class's own
        // onMenuItemSelected; there is no rename, delete, star or manage item.
        new CommonDialogBuilder(this)
                .addItem(1, R.drawable.ic_music_manage2_add, R.string.add_music)
                .addItem(4, R.drawable.ic_music_manage2_share, R.string.music_share_album)
                .addItem(2, R.mipmap.new_music_list, R.string.music_temporary_save)
                .addItem(3, buildSortItem())
                .setHolder(new GridHolder(4))
                .setItemClickListener(this::onMenuItemSelected).build().show();


    }

    private boolean onMenuItemSelected(DialogPlus dialog, int shareType, DownloadItem downloadItem) {
        switch (shareType) {
            case 1:
                openFileSelector();
                break;

            case 3:
                toggleSortOrder();
                break;

            case 4:
                shareAlbum();
                break;

            case 2:
                //保存为专辑
                validateAlbumName((String)null);
                break;
        }
        return false;
    }

    void addFileIfPresent() {
        // TextUtils.isEmpty covers both null and empty ids, so a plain album launch sends no
        // request.
        if (!TextUtils.isEmpty(fileId)) {
            requestAddFile();
        }
    }

    /**
     * 添加文件到临时专辑
     */
    void requestAddFile() {
        getPresenter().addFileToTemporary(fileId);
    }


    /**
     * 添加指定文件到临时专辑
     *
     */
    @Override
    public void onAddFileToTemporaryStart() {
        showProgressLoading();
    }

    @Override
    public void onAddFileToTemporaryEnd() {
        hideProgressLoading();
    }

    @Override
    public void onAddFileToTemporaryFinish(TopicIdResponse data) {
        // The server's id replaces topicId for all later presenter calls and database queries, and
        // is written into the intent so later reads of it see the new id; MusicModeEvent then
        // tells other screens to refresh.
        topicId = data.getTopicId();
        getIntent().putExtra("music_topic_id", topicId);
        if (temporaryFragment != null) {
            temporaryFragment.createAlbumOnServer(data.getTopicId());
        }
        MusicModeEvent.postDefault();
    }

    @Override
    public void onAddFileToTemporaryFail(TopicIdResponse data) {
        ToastUtils.show(this, data.getError());
        // A failed add closes the screen after showing the error.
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
            // This error code shows the VIP upgrade dialog instead of an error toast.
            new VipDialogBuilder(this).setMessage(getString(R.string.up_to_115_directories_can_be_created2))
                    .setPositiveText(getString(R.string.Upgrade_vip_text)).setSource("Android_woting").show();
            return;
        }
        ToastUtils.show(this, data.getError());
    }

    public static void launch(Context context, String topicId, MusicAlbum album) {
        Intent intent = new Intent(context, MusicMainTemporaryListActivity.class);
        intent.putExtra("music_topic_id", topicId);
        intent.putExtra("music_album", album);
        context.startActivity(intent);
    }

    /**
     * Launches with only a file id, so topicId starts null and parseArguments builds a placeholder
     * album with a null id until the add succeeds.
     */
    public static void launch(Context context, String fileId) {
        Intent intent = new Intent(context, MusicMainTemporaryListActivity.class);
        intent.putExtra("music_file_id", fileId);
        context.startActivity(intent);
    }
}
