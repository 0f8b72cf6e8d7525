/*
 * Drives the detail screen for one remote file: a grid of file actions, child fragments for
 * attributes and an HTML remark, a tag strip, and a scroll view with a go-to-top button. A tap on
 * the grid reaches onItemClick, which launches another screen (folder picker, share guide, hide
 * settings) or shows a progress dialog and calls the presenter. Presenter results come back
 * through viewCallback, which closes the progress dialog, shows a toast and often finishes the
 * activity. Move and copy share state with the picker screen through the static
 * AppManager.pendingFiles and pendingFlag, and event-bus handlers replace the file, its tags and
 * the push-to-TV option while the screen is open.
 */
package com.main.disk.file.file.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.main.common.component.tag.activity.TagMainLauncher;
import com.main.common.component.tag.model.TagViewModel;
import com.main.common.component.tag.utils.TRecyclerView;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.AppConfigManager;
import com.main.common.utils.CommonDialog;
import com.main.common.utils.CommonDialogBuilder;
import com.main.common.utils.DiskFileUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.FragmentUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.VipDialogBuilder;
import com.main.common.utils.click.RxUtils;
import com.main.common.view.arcmenu.ObservableScrollView;
import com.main.common.view.arcmenu.ScrollChangedListener;
import com.main.common.view.dialog.ActionDialog;
import com.main.common.view.dialog.DialogButtonStyle;
import com.main.common.view.dialog.DialogType;
import com.main.disk.file.file.activity.BridgeFileListActivity;
import com.main.disk.file.file.activity.FileDetailActivity;
import com.main.disk.file.file.activity.FileSearchBuilder;
import com.main.disk.file.file.activity.FileShareGuideActivity;
import com.main.disk.file.file.activity.UploadDirTree;
import com.main.disk.file.file.adapter.FileOptAdapter;
import com.main.disk.file.file.adapter.OnFileItemClickListener;
import com.main.disk.file.file.event.ReloadEvent;
import com.main.disk.file.file.event.DiskToggleEvent;
import com.main.disk.file.file.event.SendModelEvent;
import com.main.disk.file.file.model.ExpireTimeModel;
import com.main.disk.file.file.model.FileItem2;
import com.main.disk.file.file.model.FileItemListModel;
import com.main.disk.file.file.model.PendingFileModel;
import com.main.disk.file.file.presenter.FilePresenter;
import com.main.disk.file.file.presenter.FileRemoteRepository;
import com.main.disk.file.file.utils.FileOperationHelper;
import com.main.disk.file.file.utils.FileSecurityVerifier;
import com.main.disk.file.file.utils.FileShareUtils;
import com.main.disk.file.file.view.FileDeleteDialog;
import com.main.disk.file.file.view2.FileActionCallback;
import com.main.disk.file.file.view2.FileActionForwarder;
import com.main.disk.file.file.view2.FileActionView;
import com.main.disk.file.uidisk.FileRemarkActivity;
import com.main.disk.file.uidisk.event.ListEvent;
import com.main.disk.music.util.MusicShareUtils;
import com.main.disk.video.download.VideoPlayTask;
import com.main.partner.user.configration.activity.OpenFileHideActivity;
import com.main.partner.user.configration.event.SettingsEvent;
import com.main.partner.user.model.Account2;
import com.main.world.legend.event.TagListEvent;
import com.tencent.tauth.Tencent;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.database.DownloadItem;
import com.oblefen.androidclient.domain.CategoryItem;
import com.oblefen.androidclient.domain.RemoteFile;
import com.oblefen.androidclient.domain.VideoPlayOnline;
import com.oblefen.androidclient.network.SettingUtil;
import com.oblefen.androidclient.service.AppManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Implements OnFileItemClickListener so the option adapter reports taps back to onItemClick.
 */
public class FileDetailMainFragment extends BaseFragment implements OnFileItemClickListener {

    @BindView(R.id.file_attr_container)
    FrameLayout mFileAttrContainer;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Option buttons are FileItem2 entries whose ids 0 to 8 are the keys onItemClick switches on;
     * refreshOptions sends replacement items with ids 0 and 3 to updateItem.
     */
    private FileOptAdapter optAdapter;
    @BindView(R.id.recycler_view_tag)
    TRecyclerView mTagTopic;
    @BindView(R.id.iv_tag)
    TextView mTagBtn;
    @BindView(R.id.file_remark_container)
    FrameLayout mFileRemarkContainer;
    @BindView(R.id.observable_scroll_view)
    ObservableScrollView observable_scroll_view;

    @BindView(R.id.iv_remark)
    TextView mRemarkBtn;

    /**
     * Loaded in initScrollAndTopButton. Each animate method cancels the opposite animation before
     * starting its own, so a show interrupts a running hide and the other way round.
     */
    private Animation scaleUpAnimation;
    private Animation scaleDownAnimation;
    /**
     * Posted to the scroll view with postDelayed on every scroll change, so it runs once scrolling
     * has paused.
     */
    FileDetailRefreshHandler autoHideTask;

    @BindView(R.id.iv_go_top)
    ImageView iv_go_top;
    /**
     * The file this screen acts on. It is read from the saved state or the arguments under
     * "remote_file", and ListEvent may replace it with a newer copy that has the same pick code.
     */
    private RemoteFile remoteFile;
    /**
     * Set only when the definition dialog header is built. onDefinitionSelected passes it on, so
     * it stays null until that dialog has been shown.
     */
    private CheckBox notifyCheckBox;
    /**
     * Handles the share popup for SendModelEvent. onBackPressed closes its popup first, and
     * onDestroyView cancels its requests.
     */
    private FileShareUtils shareUtils = new FileShareUtils();

    /**
     * Stores the file under "remote_file", the same key that onActivityCreated reads and
     * onSaveInstanceState writes.
     */
    public static FileDetailMainFragment newInstance(RemoteFile remoteFile) {
        FileDetailMainFragment fragment = new FileDetailMainFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("remote_file", remoteFile);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reset and rebuilt each time showDefinitionDialog receives non-null video info.
     */
    private CommonDialog definitionDialog = null;

    /**
     * Built in setupChildFragments with openBridgeFileList as its callback. hideFile reads its
     * getState, and the SettingsEvent handler switches it to mode 1.
     */
    private FileSecurityVerifier<CategoryItem> pathHelper; //加密文件夹路径判断;

    boolean finishAfterAction; //执行完当前操作后，退出此界面

    /**
     * Read by onFileEvent(ExpireTimeModel): when true, a successful operation that leaves the file
     * unmarked finishes the activity.
     */
    public void setFinishAfterAction(boolean finishAfterAction) {
        this.finishAfterAction = finishAfterAction;
    }

    /**
     * Returns true here. downloadFile calls it only after the cache and duplicate-task checks, and
     * shows file_status_err when an override returns false.
     */
    protected boolean canDownload(RemoteFile file) {
        return true;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_file_detail;
    }

    /**
     * The order of steps matters. remoteFile and cloudOfficeInstalled are set before
     * buildOptionList reads them, and setupChildFragments creates presenter and pathHelper, which
     * later taps use. Saved state wins over arguments, so a file replaced by ListEvent survives
     * recreation.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            remoteFile = (RemoteFile) savedInstanceState.getSerializable("remote_file");
        } else if (getArguments() != null) {
            remoteFile = (RemoteFile) getArguments().getSerializable("remote_file");
        }
        // Registered before any view setup; onDestroyView unregisters it.
        EventBusUtils.registerIfAbsent(this);
        Account2 accountInfo = DiskApplication.getInstance().getAccount();
        // True only when an account exists, isVipNotFamily holds, and the companion package passes
        // the version check.
        cloudOfficeInstalled = accountInfo != null && accountInfo.isVipNotFamily() && isCloudOfficeInstalled(getActivity());
        optAdapter = new FileOptAdapter(getActivity());
        optAdapter.setListener(this);
        // Five columns, so the eight options, or nine with push-to-TV, wrap onto two rows.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        mRecyclerView.setAdapter(optAdapter);
        buildOptionList();
        bindTagAndRemarkClicks();
        setupChildFragments();
        initScrollAndTopButton();
    }

    /**
     * Adds options in a fixed order. onItemClick dispatches on the ids, not on positions. Ids 0
     * and 3 start with their default star and hide labels, and refreshOptions swaps them to match
     * the file's flags.
     */
    private void buildOptionList() {
        List<FileItem2> mFileOpts = new ArrayList<>();
        mFileOpts.add(new FileItem2(0, getString(R.string.disk_opt_star), R.mipmap.w115_file_color_star));
        mFileOpts.add(new FileItem2(1, getString(R.string.move), R.mipmap.w115_file_color_move));
        mFileOpts.add(new FileItem2(2, getString(R.string.copy), R.mipmap.w115_file_color_copy));
        mFileOpts.add(new FileItem2(3, getString(R.string.disk_opt_hide1), R.mipmap.w115_file_color_encryption));
        mFileOpts.add(new FileItem2(4, getString(R.string.disk_opt_download), R.mipmap.w115_file_color_download));
        mFileOpts.add(new FileItem2(5, getString(R.string.radar), R.mipmap.w115_file_color_radar));
        boolean showOfficeShare = cloudOfficeInstalled;
        mFileOpts.add(new FileItem2(6, getString(R.string.share), R.mipmap.file_share));
        // The push-to-TV option (type 7) is added only when getBigScreenInfo() is set. The
        // DiskToggleEvent handler later adds or removes it when that flag changes.
        if (remoteFile != null && (DiskApplication.getInstance().getBigScreenInfo() != null)) {
            mFileOpts.add(new FileItem2(7, getString(R.string.disk_video_push_tv), R.mipmap.w115_file_color_screen));
        }
        mFileOpts.add(new FileItem2(8, getString(R.string.delete), R.mipmap.share_delete));
        optAdapter.replaceItems(mFileOpts);
    }

    /**
     * Returns early until optAdapter exists. Id 3 shows cancel-encryption when isPrivate is true,
     * otherwise hide. Id 0 shows unstar when isMark is true, otherwise star. It runs at the end of
     * setupChildFragments and, through refreshOptionMenu, after a successful ExpireTimeModel
     * event.
     */
    private void refreshOptions() {
        if (optAdapter == null) return;
        FileItem2 hideOpt = remoteFile.isPrivate() ? new FileItem2(3, getString(R.string.disk_opt_cancel_encryption), R.mipmap.w115_file_color_encryption_cancel)
                : new FileItem2(3, getString(R.string.disk_opt_hide1), R.mipmap.w115_file_color_encryption);
        optAdapter.updateItem(hideOpt);
        FileItem2 starOpt = remoteFile.isMark() ? new FileItem2(0, getString(R.string.disk_opt_unstar), R.mipmap.w115_file_color_star_cancel) : new FileItem2(0, getString(R.string.disk_opt_star), R.mipmap.w115_file_color_star);
        optAdapter.updateItem(starOpt);
    }

    /**
     * The network check comes before the switch, so offline no action starts, not even the share
     * or push dialogs. Ids outside 0 to 8 fall to default and do nothing.
     */
    @Override
    public void onItemClick(FileItem2 itemView) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        switch (itemView.getId()) {
            case 0:
                starFile();
                break;
            case 1:
                startMoveOrCopy(false);
                break;
            case 2:
                startMoveOrCopy(true);
                break;
            case 3:
                hideFile();
                break;
            case 4:
                downloadFile();
                break;
            case 5:
                openRadar();
                break;
            // launchFile takes a list, so the single file is wrapped; the false flag is passed
            // through unchanged.
            case 6: {
                List<RemoteFile> files = new ArrayList<>();
                files.add(remoteFile);
                FileShareGuideActivity.launchFile(getActivity(), files, false);
                break;
            }
            case 7:
                DiskFileUtils.showPushToTvDialog(getActivity(), remoteFile);
                break;
            case 8:
                deleteFile();
                break;

            default:
                break;
        }

    }

    /**
     * Wraps the current file in a one-element list for DiskFileUtils.shareFiles.
     */
    private void openRadar() {
        ArrayList<RemoteFile> dataList = new ArrayList<>();
        dataList.add(remoteFile);
        DiskFileUtils.shareFiles(getActivity(), dataList);
    }

    /**
     * Computed once in onActivityCreated from the account and the package lookup below.
     */
    private boolean cloudOfficeInstalled;

    /**
     * A missing package makes getPackageInfo throw, which is caught and gives false. An installed
     * package also needs versionCode of 544 or more; for example, 543 gives false and 544 gives
     * true.
     */
    private boolean isCloudOfficeInstalled(Context context) {
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo("com.melverel.cloudoffice", 0);
            return info.versionCode >= 544;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Request codes 1047 (move) and 1049 (copy) are the ones startMoveOrCopy uses to open the
     * folder picker.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (resultCode != Activity.RESULT_OK) {
            //选择路径的时候取消了，需要将选择文件的现场状态还原
            if (requestCode == 1049 || requestCode == 1047) {
                // startMoveOrCopy sets both the pendingFlag field and setPendingFlag, so on cancel
                // the field is cleared here and resetTransferState clears the setter's copy and
                // the file list.
                AppManager.pendingFlag = false;
                resetTransferState();
            }
        } else {
            switch (requestCode) {
                //移动
                case 1047:
                    // Reads the destination aid and cid from the picker result. moveFileTo then
                    // sends them to the presenter together with AppManager.pendingFiles.
                    String aid = data.getStringExtra("aid");
                    String cid = data.getStringExtra("cid");
                    this.moveFileTo(aid, cid);
                    break;
                //复制
                case 1049:
                    String destCid = data.getStringExtra("cid");
                    String destAid = data.getStringExtra("aid");
                    this.copyFileTo(destAid, destCid);
                    break;
                // Code 10103 is forwarded to the Tencent SDK with the shared uiListener from
                // AppConfigManager. It is reached only on RESULT_OK, because other result codes
                // take the first branch.
                case 10103:
                    Tencent.onActivityResultData(requestCode, resultCode, data, AppConfigManager.getInstance().uiListener);
                    break;

            }

        }
    }

    /**
     * Returns the current file, which may be the copy a ListEvent put in place of the original
     * argument.
     */
    public RemoteFile getRemoteFile() {
        return remoteFile;
    }

    /**
     * Both buttons use RxUtils.onThrottledClick instead of plain listeners. The Void value the
     * stream emits is ignored by the handlers.
     */
    private void bindTagAndRemarkClicks() {
        RxUtils.onThrottledClick(mTagBtn, aVoid -> openTagPage(aVoid));
        RxUtils.onThrottledClick(mRemarkBtn, aVoid -> openRemarkPage(aVoid));
    }


    /**
     * Hands the file's current tag list to the tag screen; the edited tags come back as a
     * TagListEvent.
     */
    private void openTagPage(Void aVoid) {
        //tpl标签管理界面
        TagMainLauncher.launchFromFragment(this, remoteFile.getTagList());
    }

    private void openRemarkPage(Void aVoid) {
        // A folder is keyed by its category id and a plain file by its file id.
        FileRemarkActivity.launch(getActivity(), remoteFile, remoteFile.isFolder() ? remoteFile.getCategoryId() : remoteFile.getFileId());
    }

    //H5 网页和文件属性
    private void setupChildFragments() {
        // The presenter is created here with viewCallback, so every presenter call made by this
        // fragment reports its result through that callback.
        FileRemoteRepository clientRepository = new FileRemoteRepository(getActivity());
        presenter = new FilePresenter(viewCallback, clientRepository);
        pathHelper = new FileSecurityVerifier<>(getActivity(), this::openBridgeFileList);
        // Child fragments restored from saved state are reused, not added again.
        FileAttributeFragmentV2 mFileAttrFragment = (FileAttributeFragmentV2) getChildFragmentManager().findFragmentByTag(FileAttributeFragmentV2.TAG);
        if (mFileAttrFragment == null) {
            mFileAttrFragment = FileAttributeFragmentV2.newInstance(remoteFile);
            getChildFragmentManager().beginTransaction()
                    .add(R.id.file_attr_container, mFileAttrFragment, FileAttributeFragmentV2.TAG).commit();
        }

        // Set whether the fragment was found or newly created, so a reused attribute fragment also
        // reports to this instance.
        mFileAttrFragment.setListener(this::onAttributeListLoaded);


        // Shows the file's current tags. onFileError later re-adds tags from the updated file
        // after a successful change.
        mTagTopic.addTags(remoteFile.getTagList(), false);
        // 选择单个标签
        mTagTopic.setOnItemClickListener(this::onTagItemClick);


        // Added only when no fragment with that tag exists. It is created from the file's type id.
        if (getChildFragmentManager().findFragmentByTag(FileRemarkH5ShowFragment.TAG) == null) {
            FileRemarkH5ShowFragment mH5Fragment = FileRemarkH5ShowFragment.newInstance(remoteFile.getTypeId());
            getChildFragmentManager().beginTransaction().add(R.id.file_remark_container, mH5Fragment, FileRemarkH5ShowFragment.TAG).commit();
        }
        // Runs last, once the adapter exists, so the star and hide labels match the file's flags.
        refreshOptions();
    }


    /**
     * Callback for pathHelper: opens the folder list for the given category's aid, cid and name.
     */
    private void openBridgeFileList(CategoryItem categoryItem) {
        BridgeFileListActivity.launch(getActivity(), categoryItem.getAid(), categoryItem.getCid(), categoryItem.getName());
    }

    /**
     * Expects a non-empty list whose last element is a CategoryItem. That last entry goes to
     * pathHelper.checkSecurity.
     */
    private void onAttributeListLoaded(List attributes) {
        com.common.log.Logger.b("tester fileAttributeFragmentV2 : " , attributes.toString());
        CategoryItem item = (CategoryItem) attributes.get(attributes.size() - 1);
        pathHelper.checkSecurity(item);
    }

    /**
     * Ignores which tag was tapped. The search uses every tag on the file, scoped to the parent
     * folder for a folder or the category for a file.
     */
    private void onTagItemClick(TagViewModel model, View view, int position, boolean isSelect) {
        //当前文件为选中的标签，直接搜索
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        new FileSearchBuilder(getActivity()).setTags(remoteFile.getTagList())
                .setFolderId(remoteFile.isFolder() ? remoteFile.getParentId() : remoteFile.getCategoryId())
                .start();
    }

    /**
     * Sets up the go-to-top button: it is shown on any scroll and the delayed task is re-armed
     * each time.
     */
    @SuppressLint("NewApi")
    private void initScrollAndTopButton() {
        scaleUpAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fab_scale_up);
        scaleDownAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fab_scale_down);
        autoHideTask = new FileDetailRefreshHandler(this);
        observable_scroll_view.setOnScrollChangedListener(new ScrollChangedListener() {
            @Override
            public void onScrollChanged(ScrollView scrollView, int x, int y, int oldX, int oldY) {
                // Removing before reposting keeps at most one pending copy, so the task runs after
                // the last event. For example, events at 0 ms and 300 ms mid-page run it at 1100
                // ms; reaching y 0 runs it at once.
                if (autoHideTask != null) {
                    observable_scroll_view.removeCallbacks(autoHideTask);
                    observable_scroll_view.postDelayed(autoHideTask, y == 0 ? 0 : 800);
                }
                // Any scroll movement brings back a hidden top button, with the scale-up
                // animation.
                if (isTopButtonHidden()) {
                    showGoTopButton(true);
                }
            }
        });
        iv_go_top.setOnClickListener(this::scrollToTop);
    }


    /**
     * Smooth scroll to the origin; the scroll events it produces re-arm autoHideTask, and the one
     * at y 0 posts it with no delay.
     */
    private void scrollToTop(View v) {
        observable_scroll_view.smoothScrollTo(0, 0);
    }

    /**
     * Protected hook called from viewCallback; it re-runs refreshOptions.
     */
    protected void refreshOptionMenu() {
        refreshOptions();
    }


    /**
     * Returns early when no file is set; the guard below refuses files whose receive has not
     * completed.
     */
    public void startMoveOrCopy(boolean isCopy) {
        RemoteFile item = remoteFile;
        if (item == null) {
            return;
        }
        //接收文件未下载完成
        if ("99".equals(item.getAreaId()) || item.getFileCategory() == 2) {
            ToastUtils.showResource(getActivity(), R.string.receive_not_complete, 2);
            return;
        }
        // pendingFiles is shared static state. It is cleared first so it holds only this file, and
        // both flag forms are set. moveFileTo and copyFileTo read them back, and a cancelled pick
        // or a successful copy clears them.
        AppManager.pendingFiles.clear();
        AppManager.pendingFlag = true;
        AppManager.setPendingFlag(true);
        AppManager.pendingFiles.add(item);

        // Copy and move differ only in the from_type and action extras and in the request code
        // that onActivityResult matches.
        Intent intent = new Intent(getActivity(), UploadDirTree.class);
        if (isCopy) {
            intent.putExtra("from_type", "choose_path_copy");
            intent.putExtra("action", "action_copy");
            startActivityForResult(intent, 1049);
        } else {
            intent.putExtra("from_type", "choose_path");
            intent.putExtra("action", "action_move");
            startActivityForResult(intent, 1047);
        }
    }


    /**
     * 标星
     */
    public void starFile() {
        // The progress dialog stays up until a viewCallback method calls hideProgress.
        showProgress(null);
        presenter.showFileOptions(remoteFile);
    }

    /**
     * State -1 ignores the tap, 0 opens the hide settings screen, and any other value cancels
     * hiding through the presenter.
     */
    private void hideFile() {
        if (pathHelper.getState() == -1) {
            return;
        }
        if (pathHelper.getState() == 0) {
            OpenFileHideActivity.launch(getActivity(), remoteFile);
        } else {
            cancelHide();
        }
    }

    /**
     * 取消隐藏
     */
    public void cancelHide() {
        // Shows progress before the presenter call; the result arrives through viewCallback.
        showProgress(null);
        presenter.showFileProperties(remoteFile);
    }

    /**
     * 删除
     */
    protected void deleteFile() {
        // Types 3 and 4 get their own confirmation dialogs. Any other type uses FileDeleteDialog
        // with confirmDeleteFile as the confirm action, and takes the parent activity as context
        // when there is one.
        if (remoteFile != null) {
            // 3: 下载任务，4: 上传记录
            if (remoteFile.getFileType() == 3) {
                showDeleteTaskDialog();
            } else if (remoteFile.getFileType() == 4) {
                showDeleteHistoryDialog();
            } else {
                FileDeleteDialog dialog = new FileDeleteDialog(getActivity().getParent() != null ? getActivity().getParent() : getActivity(), this::confirmDeleteFile);
            }
        }
    }

    /**
     * OK leads to confirmDeleteFile; Cancel has a null listener and only closes the dialog.
     */
    private void showDeleteHistoryDialog() {
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.transfer_delete_upload_history_item2)
                .setPositiveButton(R.string.ok, this::onHistoryDeleteConfirmed)
                .setNegativeButton(getString(R.string.cancel), null)
                .show();
    }

    private void onHistoryDeleteConfirmed(DialogInterface dialog, int which) {
        confirmDeleteFile();
    }

    /**
     * Uses a custom layout so the dialog can carry the delete-local checkbox, which is pre-set
     * from the saved per-user preference.
     */
    private void showDeleteTaskDialog() {
        String msg = getString(R.string.diskfile_delete_task_item);
        String delete = getString(R.string.delete);

        View layout = getActivity().getLayoutInflater().inflate(R.layout.customer_delete_file_dialog_middle, null);
        TextView messageView = (TextView) layout.findViewById(R.id.msg);
        CheckBox checkBox = (CheckBox) layout.findViewById(R.id.delete_loc_box);
        messageView.setText(msg);

        initDeleteLocalCheck(checkBox);

        new AlertDialog.Builder(getActivity())
                .setView(layout)
                .setPositiveButton(delete, (dialog, which) -> confirmDelete(checkBox, dialog, which))
                .setNegativeButton(getString(R.string.cancel), null)
                .show();
    }

    /**
     * Always sends the task through showFileChoices first. When the box is checked it also sends
     * the file through showFiles, the same call confirmDeleteFile makes.
     */
    private void confirmDelete(CheckBox checkBox, DialogInterface dialog, int which) {
        showProgress(getString(R.string.emoji_deleting));
        List<RemoteFile> files = new ArrayList<>();
        files.add(remoteFile);
        presenter.showFileChoices(files);
        if (checkBox.isChecked()) {
            presenter.showFiles(files);
        }
    }

    /**
     * With no account the box starts unchecked and later toggles are not saved. With an account,
     * each toggle is written back at once.
     */
    private void initDeleteLocalCheck(CheckBox checkBox) {
        Account2 account = DiskApplication.getInstance().getAccount();
        checkBox.setChecked(account != null && DiskApplication.getInstance().getSettingUtil().isDeleteSourceFile(account.getUserId()));
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> saveDeleteLocalPreference(account, buttonView, isChecked));
    }

    /**
     * Static and null-guarded, so a missing account simply skips the save.
     */
    private static void saveDeleteLocalPreference(Account2 account, CompoundButton buttonView, boolean isChecked) {
        if (account != null) {
            DiskApplication.getInstance().getSettingUtil().setDeleteSourceFile(account.getUserId(), isChecked);
        }
    }

    /**
     * 下载
     */
    public void downloadFile() {
        // Returns early with no toast when no file is set.
        if (remoteFile == null) {
            return;
        }

        boolean canDownload = true;
        // Download is refused if the file is already cached. It is also refused if a record with
        // the same pick code and "0" already exists, except for a video that
        // findCompletedTask finds complete. That record is removed, and the download proceeds.
        if (remoteFile.isCached()) {
            canDownload = false;
            ToastUtils.showResource(getActivity(), R.string.file_download_exist, 3);
        } else {
            boolean exist = DiskApplication.getInstance().getTransferView().getStateEvent().containsTask(remoteFile.getPickCode(), "0");
            if (exist) {
                //视频文件,离线任务下载第一步下载下来得文件，覆盖
                if (remoteFile.getType() == 1 && DiskApplication.getInstance().getTransferView().getStateEvent().findCompletedTask(remoteFile.getPickCode()) != null) {
                    DiskApplication.getInstance().getTransferView().getStateEvent().removeTask(remoteFile.getPickCode(), "0", true);
                } else {
                    canDownload = false;
                    ToastUtils.showResource(getActivity(), R.string.file_download_exist, 3);
                }

            }
        }
        // The local boolean canDownload shadows the method name. The inner call is the overridable
        // method, checked only after the duplicate checks pass.
        if (canDownload) {
            if (canDownload(remoteFile)) {
                startDownload();
            } else {
                ToastUtils.show(getActivity(), getString(R.string.file_status_err), 2);
            }
        }
    }

    /**
     * Checks the cache again before branching. VIP accounts go through downloadFiles, where
     * definitions are handled, and other accounts add tasks directly. getAccount is dereferenced
     * without a null check here.
     */
    private void startDownload() {
        if (remoteFile != null) {
            final ArrayList<RemoteFile> mItems = new ArrayList<>();
            mItems.add(remoteFile);
            if (remoteFile.isCached()) {
                ToastUtils.showResource(getActivity(), R.string.file_download_exist, 3);
                return;
            }
            if (!NetworkUtils.isNetworkAvailable(getActivity().getApplicationContext())) {
                ToastUtils.showNetworkError(getActivity());
            } else {
                if (DiskApplication.getInstance().getAccount().isVip()) {
                    // The dialog appears only off Wi-Fi while isMobileLoadAllowed is true; every
                    // other network state downloads at once.
                    if (!NetworkUtils.isWifi(getActivity().getApplicationContext()) && SettingUtil.getInstance2().isMobileLoadAllowed()) {
                        ActionDialog dialog = new ActionDialog(getActivity().getParent() != null ? getActivity().getParent() : getActivity());
                        // The first listener downloads the items as they are; the second sets
                        // allowNetwork to 0 on every item before the same download.
                        dialog.setButtons(DialogType.download, DialogButtonStyle.SINGLE
                                , (dialogInterface, which) -> onDownloadConfirmed(mItems, dialogInterface, which)
                                , (dialogInterface, which) -> resetDefinitionAndDownload(mItems, dialogInterface, which));
                        dialog.show();
                    } else {
                        downloadFiles(mItems);
                    }
                } else {
                    if (!NetworkUtils.isWifi(getActivity().getApplicationContext()) && SettingUtil.getInstance2().isMobileLoadAllowed()) {
                        ActionDialog dialog = new ActionDialog(getActivity().getParent() != null ? getActivity().getParent() : getActivity());
                        dialog.setButtons(DialogType.download, DialogButtonStyle.SINGLE
                                , (dialogInterface, which) -> downloadDirectly(mItems, dialogInterface, which)
                                , (dialogInterface, which) -> resetAndDownloadDirectly(mItems, dialogInterface, which));
                        dialog.show();
                    } else {
                        DiskApplication.getInstance().getTransferView().addTasks(mItems);
                    }
                }
            }
        } else {
            ToastUtils.showResource(getActivity(), R.string.message_no_select_file, 3);
        }
    }

    /**
     * Dialog callback that passes the items to downloadFiles unchanged.
     */
    private void onDownloadConfirmed(ArrayList<RemoteFile> mItems, DialogInterface dialog, int which) {
        downloadFiles(mItems);
    }

    /**
     * Clears allowNetwork to 0 on every item before the VIP download path.
     */
    private void resetDefinitionAndDownload(ArrayList<RemoteFile> mItems, DialogInterface dialog, int which) {
        for (RemoteFile item : mItems) {
            item.setAllowNetwork(0);
        }
        downloadFiles(mItems);
    }

    /**
     * Non-VIP path: adds the items straight to the transfer queue with no definition handling.
     */
    private static void downloadDirectly(ArrayList<RemoteFile> mItems, DialogInterface dialog, int which) {
        DiskApplication.getInstance().getTransferView().addTasks(mItems);
    }

    /**
     * Non-VIP path that sets allowNetwork to 0 on every item before queuing.
     */
    private static void resetAndDownloadDirectly(ArrayList<RemoteFile> mItems, DialogInterface dialog, int which) {
        for (RemoteFile item : mItems) {
            item.setAllowNetwork(0);
        }
        DiskApplication.getInstance().getTransferView().addTasks(mItems);
    }


    /**
     * Holds the video-info lookup. A new lookup unsubscribes the old one, and onDestroyView
     * unsubscribes it as well.
     */
    private rx.Subscription videoInfoSubscription;

    /**
     * When the notify setting is off, the saved default definition is used with no prompt. When it
     * is on, a single video with a non-zero definition triggers a lookup and a picker, and a
     * single other file is queued directly.
     */
    private void downloadFiles(ArrayList<RemoteFile> downloadList) {
        boolean notify = SettingUtil.getInstance2().isVideoFileDownloadNotify();
        if (!notify) {
            // 不提示直接添加下载，根据设置的清晰度下载
            int downloadType = SettingUtil.getInstance2().getVideoFileDownloadDefinition();
            boolean isOrigan = false;
            for (RemoteFile file : downloadList) {
                if (file.getDefinition() == 5) {
                    isOrigan = true;
                    break;
                }
            }
            // Blocks the download with a VIP dialog when the default is 5 (the value
            // showDefinitionDialog labels 4K), some file has definition 5, and the account is
            // neither a year nor a lifetime VIP. In that case nothing is queued.
            if (!AccountManager2.isYearVip() && !AccountManager2.isLifetimeVip() && downloadType == 5 && isOrigan) {
                new VipDialogBuilder(mContext)
                        .setMessage(mContext.getString(R.string.file_video_download_4k_vip_tip))
                        .setSource("Android_shipin")
                        .show();
                return;
            }
            // Only videos with a non-zero definition get the default download type and area id
            // "14"; other files are queued as they are.
            for (RemoteFile remoteFile : downloadList) {
                if (remoteFile.isVideo() && remoteFile.getDefinition() != 0) {
                    remoteFile.setDownloadType(downloadType);
                    remoteFile.setAreaId("14");
                }
            }
            DiskApplication.getInstance().getTransferView().addTasks(downloadList);
            return;
        }
        if (downloadList.size() == 1) {
            if (downloadList.get(0).isVideo() && downloadList.get(0).getDefinition() != 0) {
                if (videoInfoSubscription != null) {
                    videoInfoSubscription.unsubscribe();
                }
                // The lookup runs on the io scheduler and the result comes back on the main
                // thread. Errors are only printed, so a failed lookup queues nothing and shows no
                // dialog.
                videoInfoSubscription = Observable.create((Observable.OnSubscribe<Object>) subscriber -> fetchVideoInfo(downloadList, subscriber))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(o -> showDefinitionDialog(downloadList, o), (Action1<Throwable>) Throwable::printStackTrace);
            } else {
                DiskApplication.getInstance().getTransferView().addTasks(downloadList);
            }
        }
    }

    /**
     * Requests play info for the first item's pick code and waits 500 ms before emitting it. Any
     * exception, including an interrupted sleep, goes to onError.
     */
    private static void fetchVideoInfo(ArrayList<RemoteFile> downloadList, Subscriber<? super Object> subscriber) {
        try {
            VideoPlayOnline playInfo = VideoPlayTask.requestPlayInfoForDownload(downloadList.get(0).getPickCode());
            Thread.sleep(500);
            subscriber.onNext(playInfo);
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }

    /**
     * A null result queues the list directly. Otherwise the definitions are sorted ascending,
     * values 1 to 5 and 100 get icons and labels, unknown values are skipped, and 0 is appended
     * last. For example, [4, 9, 1] becomes the items 1, 4, 0.
     */
    private void showDefinitionDialog(ArrayList<RemoteFile> downloadList, Object o) {
        if (o != null) {
            VideoPlayOnline info = (VideoPlayOnline) o;
            Collections.sort(info.getDefinitions());
            definitionDialog = null;
            CommonDialogBuilder definitionBuilder = new CommonDialogBuilder(getActivity())
                    .setHolder(new com.orhanobut.dialogplus.GridHolder(4))
                    .setItemClickListener((item, position, downloadItem) -> onDefinitionSelected(downloadList, item, position, downloadItem));
            for (int definition : info.getDefinitions()) {
                if (definition == 1) {
                    definitionBuilder.addItem(definition, R.drawable.ic_definition_normal, R.string.video_definition_normal);
                } else if (definition == 2) {
                    definitionBuilder.addItem(definition, R.drawable.ic_definition_high, R.string.video_definition_high);
                } else if (definition == 3) {
                    definitionBuilder.addItem(definition, R.drawable.ic_definition_super, R.string.video_definition_super);
                } else if (definition == 4) {
                    definitionBuilder.addItem(definition, R.drawable.ic_definition_1080, R.string.video_definition_1080P);

                } else if (definition == 5) {
                    definitionBuilder.addItem(definition, R.drawable.ic_definition_4k, R.string.video_definition_4K);
                } else if (definition == 100) {
                    definitionBuilder.addItem(definition, R.drawable.ic_definition_origan, R.string.video_definition_origin);
                }
            }
            //原画始终在最后
            definitionBuilder.addItem(0, R.drawable.ic_definition_origanal, R.string.video_definition_original);
            // The header's checkbox is kept in notifyCheckBox so the click handler can pass it to
            // FileOperationHelper.
            View headerView = getActivity().getLayoutInflater().inflate(R.layout.layout_of_opt_video_header, null);
            notifyCheckBox = headerView.findViewById(R.id.cb_notify);
            TextView headerTitle = headerView.findViewById(R.id.title);
            headerTitle.setText(getString(R.string.video_definition_select));
            definitionBuilder.setHeaderView(headerView);
            definitionDialog = definitionBuilder.build();
            definitionDialog.show();
        } else {
            DiskApplication.getInstance().getTransferView().addTasks(downloadList);
        }
        com.common.log.Logger.b("detail:" + o);
    }

    /**
     * Passes the grid position, not the definition value, to FileOperationHelper. Positions follow
     * the order items were added, with the appended 0 always in the last slot.
     */
    private boolean onDefinitionSelected(ArrayList<RemoteFile> downloadList, com.orhanobut.dialogplus.DialogPlus item, int position, DownloadItem downloadItem) {
        FileOperationHelper.downloadVideoWithDefinition(getActivity(), notifyCheckBox, downloadList, position);
        return false;
    }


    /**
     * Guards against a detached or finishing host, since it runs from dialog callbacks. The result
     * comes back through a FileItemListModel callback.
     */
    protected void confirmDeleteFile() {
        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
            return;
        }
        if (remoteFile == null) {
            return;
        }
        showProgress(getString(R.string.emoji_deleting));
        List<RemoteFile> files = new ArrayList<>();
        files.add(remoteFile);
        presenter.showFiles(files);
    }

    /**
     * Has an effect only when the host is a FileDetailActivity; in any other host it returns
     * silently. hideProgress uses the same rule.
     */
    private void showProgress(String message) {
        if (getActivity() == null || isDetached()) {
            return;
        }
        if (getActivity() instanceof FileDetailActivity) {
            FileDetailActivity activity = (FileDetailActivity) getActivity();
            activity.showProgressDialog(message);
        }
    }

    public void hideProgress() {
        if (getActivity() == null || isDetached()) {
            return;
        }
        if (getActivity() instanceof FileDetailActivity) {
            FileDetailActivity activity = (FileDetailActivity) getActivity();
            activity.dismissProgressDialog();
        }
    }

    /**
     * Uses the pending flag and files that startMoveOrCopy put in AppManager, not remoteFile
     * directly.
     */
    protected void moveFileTo(String destAid, String destPath) {
        presenter.showConfirmDialog(destAid, destPath, AppManager.pendingFlag, AppManager.pendingFiles);
    }

    /**
     * Same shared pending state as moveFileTo, sent to the presenter's copy call.
     */
    protected void copyFileTo(String destAid, String destPath) {
        presenter.showFileSelection(destAid, destPath, AppManager.pendingFlag, AppManager.pendingFiles);
    }

    /**
     * Clears the setter flag and the file list. onActivityResult clears the public pendingFlag
     * field before calling this.
     */
    private void resetTransferState() {
        AppManager.setPendingFlag(false);
        AppManager.pendingFiles.clear();
    }

    /**
     * For a bulk event, the activity finishes when any listed file has this file's pick code. For
     * a single event, a matching file replaces remoteFile, and the option labels update the next
     * time refreshOptions runs.
     */
    public void onEventMainThread(ListEvent event) {
        if (event == null || getActivity() == null) {
            return;
        }
        if (event.isAll()) {
            if (event.getFiles().size() > 0) {
                for (RemoteFile item : event.getFiles()) {
                    if (TextUtils.equals(remoteFile.getPickCode(), item.getPickCode())) {
                        getActivity().finish();
                        break;
                    }
                }
            }
        } else {
            if (TextUtils.equals(remoteFile.getPickCode(), event.getFile().getPickCode())) {
                this.remoteFile = event.getFile();
            }
        }
    }

    /**
     * 是否显示投影
     */
    public void onEventMainThread(DiskToggleEvent event) {
        // Folders are skipped. For files, option 7 is upserted while getBigScreenInfo is non-null
        // and removed otherwise.
        if (event != null && optAdapter != null && remoteFile != null && !remoteFile.isFolder()) {
            FileItem2 pushOpt = new FileItem2(7, getString(R.string.disk_video_push_tv), R.mipmap.w115_file_color_screen);
            if ((DiskApplication.getInstance().getBigScreenInfo() != null))
                optAdapter.upsertItem(pushOpt);
            else {
                optAdapter.removeItem(pushOpt);
            }
        }

    }

    /**
     * Switches pathHelper to mode 1 for every SettingsEvent and runs hideFile again, so the new
     * mode decides the outcome.
     */
    public void onEventMainThread(SettingsEvent event) {
        pathHelper.setMode(1);
        hideFile();
    }


    public void onEventMainThread(TagListEvent event) {
        // Acts only on events whose title equals this fragment's tag, as FragmentUtils reports it.
        if (!FragmentUtils.getTag(this).equals(event.getTitle())) {
            return;
        }
        if (remoteFile != null) {
            // Casts to ArrayList, so getTags must return an ArrayList or the cast throws.
            ArrayList<TagViewModel> tags = (ArrayList<TagViewModel>) event.getTags();
            updateTags(remoteFile, tags);
        }
    }

    public void onEventMainThread(SendModelEvent event) {
        // Ignores events whose text does not match this activity. A null send model opens the
        // share guide for this file, and shareUtils.show is called in both cases.
        if (!FragmentUtils.matchesTag(getActivity(), event.getText())) {
            return;
        }
        if (event.getSendModel() == null) {
            List<RemoteFile> files = new ArrayList<>();
            files.add(remoteFile);
            FileShareGuideActivity.launchFile(getActivity(), files, false);
        }
        shareUtils.show(getActivity(), event.getSendModel());
    }

    /**
     * Shows progress and sends the file and its new tags to the presenter. onFileError refreshes
     * the tag strip when the change succeeds.
     */
    protected void updateTags(RemoteFile remoteFile, ArrayList<TagViewModel> tags) {
        showProgress(getString(R.string.deal_loading));
        presenter.showFileTags(remoteFile, tags);
    }


    /**
     * Every result method calls hideProgress to close the dialog that showProgress opened.
     * setPresenter and bindView replace the presenter field with the view they are given.
     */
    private FileActionCallback viewCallback = new FileActionForwarder() {
        @Override
        public void setPresenter(FileActionView Object) {
            bindView(Object);
        }

        @Override
        public void bindView(FileActionView view) {
            presenter = view;
        }

        @Override
        public void onFileEvent(PendingFileModel data) {
            hideProgress();
            if (data.isState()) {
                AppManager.setPendingFlag(false);
                AppManager.pendingFlag = false;
                AppManager.pendingFiles.clear();
                ToastUtils.show(getActivity(), getString(R.string.file_copy_success), 1);
            } else if (data.getCode() == 91005) {
                new VipDialogBuilder(getActivity())
                        .setType(2)
                        .setSource("Android_kongjian")
                        .show();
            } else {
                ToastUtils.show(getActivity(), data.getMessage(), 2);
            }

        }

        @Override
        public void onFileChanged(PendingFileModel data) {
            hideProgress();
            if (data.isState()) {
                AppManager.setPendingFlag(false);
                AppManager.pendingFlag = false;
                ToastUtils.showResource(getActivity(), R.string.file_move_success, 1);
                getActivity().finish();
            } else {
                ToastUtils.show(getActivity(), data.getMessage(), 2);
            }
        }

        @Override
        public void onFileEvent(FileItemListModel data) {
            hideProgress();
            if (data.isState()) {
                MusicShareUtils.stopIfPlaying(getActivity(), data.getFiles());
                ToastUtils.show(getActivity(), TextUtils.isEmpty(data.getMessage()) ? getString(R.string.file_delete_success) : data.getMessage(), 1);
                getActivity().finish();
            } else {
                ToastUtils.show(getActivity(), TextUtils.isEmpty(data.getMessage()) ? getString(R.string.delete_fail) : data.getMessage(), 2);
            }
        }

        @Override
        public void onFileChanged(FileItemListModel data) {
            hideProgress();
            if (data.isState()) {
                MusicShareUtils.stopIfPlaying(getActivity(), data.getFiles());
                ToastUtils.show(getActivity(), TextUtils.isEmpty(data.getMessage()) ? getString(R.string.file_delete_success) : data.getMessage(), 1);
                getActivity().finish();
            } else {
                ToastUtils.show(getActivity(), TextUtils.isEmpty(data.getMessage()) ? getString(R.string.delete_fail) : data.getMessage(), 2);
            }
        }


        @Override
        public void onFileEvent(ExpireTimeModel model) {
            if (getActivity() == null || isDetached()) {
                return;
            }
            hideProgress();
            if (model.isState()) {
                ToastUtils.show(getActivity(), model.getMessage(), 1);
                refreshOptionMenu();
                if (finishAfterAction && !model.getFile().isMark()) {
                    getActivity().finish();
                }
            } else {
                ToastUtils.show(getActivity(), model.getMessage(), 2);
            }
        }

        @Override
        public void onFileChanged(ExpireTimeModel model) {
            hideProgress();
            ToastUtils.show(getActivity(), model.getMessage(), 1);
            if (model.isState()) {
                getActivity().finish();
            }
        }

        @Override
        public void onFileError(ExpireTimeModel model) {
            hideProgress();
            if (model.isState()) {
                mTagTopic.addTags(model.getFile().getTagList(), false);
                ReloadEvent.post();

            }
        }
    };

    /**
     * Created in setupChildFragments and replaced whenever viewCallback.bindView is called.
     */
    FileActionView presenter;

    @Override
    public void onDestroyView() {
        // The event bus is unregistered first so no handler runs against the released helpers, the
        // presenter or the cancelled subscription.
        super.onDestroyView();
        EventBusUtils.unregisterIfRegistered(this);
        if (pathHelper != null) {
            pathHelper.release();
        }
        if (presenter != null) {
            presenter.release();
        }
        if (shareUtils != null) {
            shareUtils.cancelRequests();
        }
        if (videoInfoSubscription != null) {
            videoInfoSubscription.unsubscribe();
        }
    }


    @Override
    public void onPause() {
        // Stops any verification pathHelper is running while the screen is in the background.
        super.onPause();
        if (pathHelper != null) {
            pathHelper.stopVerify();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle out) {
        // Saves the current remoteFile, which may be a ListEvent replacement, for
        // onActivityCreated to restore.
        super.onSaveInstanceState(out);
        out.putSerializable("remote_file", remoteFile);
    }

    /**
     * Cancels the hide animation first so the two never run together; the view may be null after
     * unbinding.
     */
    private void animateTopButtonShow() {
        scaleDownAnimation.cancel();
        if (iv_go_top != null) iv_go_top.startAnimation(scaleUpAnimation);
    }

    private void animateTopButtonHide() {
        scaleUpAnimation.cancel();
        if (iv_go_top != null) iv_go_top.startAnimation(scaleDownAnimation);
    }

    /**
     * Only INVISIBLE counts as hidden, so a GONE or null button reads as not hidden and
     * showGoTopButton does nothing for it.
     */
    public boolean isTopButtonHidden() {
        return iv_go_top != null && View.INVISIBLE == iv_go_top.getVisibility();
    }

    /**
     * Plays the scale-up before making the view VISIBLE; it does nothing when the button is
     * already showing.
     */
    public void showGoTopButton(boolean animate) {
        if (isTopButtonHidden()) {
            if (animate) {
                animateTopButtonShow();
            }
            if (iv_go_top != null) iv_go_top.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Plays the scale-down before making the view INVISIBLE; it does nothing when the button is
     * already hidden.
     */
    public void hideGoTopButton(boolean animate) {
        if (!isTopButtonHidden()) {
            if (animate) {
                animateTopButtonHide();
            }
            if (iv_go_top != null) iv_go_top.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Back first closes an open share popup; only when none is showing does it finish the
     * activity.
     */
    public void onBackPressed() {
        if (shareUtils != null && shareUtils.isPopupShowing()) {
            shareUtils.dismissPopup();
        } else {
            getActivity().finish();
        }
    }

}
