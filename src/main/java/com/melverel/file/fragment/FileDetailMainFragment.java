/*
 * Shows one remote file's details: it restores the file from saved state or arguments, fills a
 * five-column grid of action options, and hosts child fragments for the file's attributes and
 * remark. Each option click goes through onOptionClick. It then either calls the presenter (star,
 * hide, delete, move, copy, save tags) or opens another screen. The presenter answers through
 * viewCallback, which dismisses the progress dialog, shows a toast and often closes the activity.
 * Move and copy share static state in ActivityRegistry: chooseTargetPath fills it, and
 * onActivityResult either hands it to the presenter or clears it. Event-bus handlers keep
 * remoteFile, the options and the hide state in step with other screens; onActivityCreated
 * registers them and onDestroyView unregisters them and detaches the presenter.
 */
package com.melverel.file.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MyFileActivity;
import com.oblefen.androidclient.UI.UploadDirTree;
import com.oblefen.androidclient.common.api.TransApi;
import com.oblefen.androidclient.common.settings.AppSettings;
import com.oblefen.androidclient.domain.FileDetailInfo;
import com.oblefen.androidclient.domain.FileItem2;
import com.oblefen.androidclient.domain.PathSegment;
import com.oblefen.androidclient.domain.UserAccount;
import com.oblefen.androidclient.service.ActivityRegistry;
import com.oblefen.androidclient.uidisk.DiskSearchActivity;
import com.oblefen.androidclient.uidisk.FileRemarkActivity;
import com.oblefen.androidclient.uidisk.event.RenameResultEvent;
import com.oblefen.androidclient.utils.ActionMenu;
import com.oblefen.androidclient.utils.ActivityLauncher;
import com.oblefen.androidclient.utils.ClickUtils;
import com.oblefen.androidclient.utils.ErrorDialogBuilder;
import com.oblefen.androidclient.utils.EventBusHelper;
import com.oblefen.androidclient.utils.FileOpener;
import com.oblefen.androidclient.utils.FragmentTagUtils;
import com.oblefen.androidclient.utils.LogUtils;
import com.oblefen.androidclient.utils.NetworkUtils;
import com.oblefen.androidclient.utils.ToastUtils;
import com.oblefen.androidclient.utils.view.ViewClickUtils;
import com.oblefen.androidclient.view.dialog.ActionSheetDialog;
import com.oblefen.androidclient.yywHome.event.TopicTagEvent;
import com.oblefen.androidclient.yywHome.model.TopicTag;
import com.main.world.legend.view.TopicTagGroup;
import com.melverel.configration.activity.OpenFileHideActivity;
import com.melverel.configration.event.ConfigChangedEvent;
import com.melverel.file.activity.FileDetailActivity;
import com.melverel.file.adapter.FileOptionAdapter;
import com.melverel.file.contract.PresenterContract;
import com.melverel.file.event.FileSyncSettings;
import com.melverel.file.model.FileDeleteResult;
import com.melverel.file.model.FileOperationResult;
import com.melverel.file.model.FileOption;
import com.melverel.file.model.FileTransferResult;
import com.melverel.file.model.HideStateResult;
import com.melverel.file.presenter.FileApiClient;
import com.melverel.file.presenter.FileAttributePresenterImpl;
import com.melverel.tag.activity.TagActivityLauncher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.schedulers.Schedulers;

/**
 * Implements the adapter's option listener, so every grid cell click lands in onOptionClick with
 * that cell's FileOption.
 */
public class FileDetailMainFragment extends BaseFragment implements FileOptionAdapter.OnOptionClickListener {

    /**
     * The file being shown. It is read under "remote_file" from saved state first and from the
     * arguments second, written back in onSaveInstanceState, and replaced by a RenameResultEvent
     * carrying the same pick code.
     */
    private FileItem2 remoteFile;
    /**
     * 是否在操作结束后结束页面
     */
    private boolean finishOnDone;

    /**
     * Created in setupChildFragments; the callback's setPresenter and bindPresenter can replace
     * it. Every operation and onDestroyView dereference it.
     */
    private PresenterContract.FileAttributePresenter presenter;

    @BindView(R.id.file_attr_container)
    FrameLayout mFileAttrContainer;

    @BindView(R.id.file_remark_container)
    FrameLayout mFileRemarkContainer;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * The ids of the FileOption objects given to it are the same integers that onOptionClick
     * switches on and that updateMenuItems and the FileSyncSettings handler use to replace, add or
     * remove items.
     */
    private FileOptionAdapter adapter;
    /**
     * Checkbox in the header of the definition menu. It is reassigned each time a menu is built,
     * and read when an item is picked to decide whether to stop asking and keep that choice as the
     * default.
     */
    private CheckBox notifyCheckBox;
    /**
     * True only when an account exists, the account is VIP and isCloudOfficeInstalled passes. It
     * decides whether option 6 is built.
     */
    private boolean cloudOfficeInstalled;

    @BindView(R.id.iv_tag)
    ImageView mTagBtn;

    @BindView(R.id.iv_remark)
    ImageView mRemarkBtn;

    @BindView(R.id.tag_topic)
    TopicTagGroup mTagTopic;

    /**
     * Stays 0 until onHideStateLoaded reports success; a ConfigChangedEvent forces it to 1. In
     * toggleEncryption, 0 opens OpenFileHideActivity and any other value hides the file at once.
     */
    private int hideState = 0;

    /**
     * Receives the presenter's results. Every result handler except onHideStateLoaded first
     * dismisses the progress dialog that the matching request opened.
     */
    private PresenterContract.PresenterCallback viewCallback = new PresenterContract.PresenterCallbackAdapter() {

        @Override
        public void setPresenter(PresenterContract.FileAttributePresenter val) {
            bindPresenter(val);
        }

        @Override
        public void onCopyFinished(FileTransferResult result) {

            hideProgress();
            // After a successful copy, the clipboard flag, the pending flag and the shared
            // selection are all cleared, so the selection that chooseTargetPath made does not
            // carry over.
            if (result.isSuccess()) {
                ActivityRegistry.setClipboardEnabled(false);
                ActivityRegistry.isPending = false;
                ActivityRegistry.selectedFiles.clear();
                ToastUtils.show(getActivity(), getString(R.string.file_copy_success));
            } else if (result.getCode() == 91005) {
                new ErrorDialogBuilder(getActivity())
                        .setMessage(result.getMessage())
                        .setSource("Android_kongjian")
                        .show();
            } else {
                ToastUtils.show(getActivity(), result.getMessage());
            }
        }

        @Override
        public void onMoveFinished(FileTransferResult result) {
            hideProgress();

            // After a successful move, the clipboard and pending flags are reset, a toast is shown
            // and the detail screen closes.
            if (result.isSuccess()) {
                ActivityRegistry.setClipboardEnabled(false);
                ActivityRegistry.isPending = false;
                ToastUtils.show(getActivity(), getString(R.string.file_move_success));
               getActivity().finish();
            } else {
                ToastUtils.show(getActivity(), result.getMessage());
            }
        }

        @Override
        public void onDeleteFinished(FileDeleteResult result) {
            hideProgress();
            if (result.isSuccess()) {
                // The server message is preferred; TextUtils.isEmpty treats null as empty, so a
                // null or blank message falls back to the local success string.
                ToastUtils.show(getActivity(), TextUtils.isEmpty(result.getMessage()) ? getString(R.string.file_delete_success) : result.getMessage());
                getActivity().finish();
            } else {
                ToastUtils.show(getActivity(), TextUtils.isEmpty(result.getMessage()) ? getString(R.string.delete_fail) : result.getMessage());
            }
        }

        @Override
        public void onStarFinished(FileOperationResult result) {
            // The result can arrive after the fragment has left its activity. This guard returns
            // before getActivity() is used for the toast and for finish().
            if (getActivity() == null || isDetached()) {
                return;
            }

            ToastUtils.show(getActivity(), result.getMessage());
            hideProgress();
            if (result.isSuccess()) {
                // Relabels options 0 and 3 from remoteFile's current starred and hidden flags.
                refreshMenuItems();
                // Decides on the returned file's flag: with finishOnDone true, unstarring closes
                // the screen and starring keeps it open.
                if (finishOnDone && !result.getFile().isStarred()) {
                    getActivity().finish();
                }
            }
        }

        @Override
        public void onHideFinished(FileOperationResult result) {
            hideProgress();
            ToastUtils.show(getActivity(), result.getMessage());
            if (result.isSuccess()) {
                // A successful hide closes the detail screen; on failure only the message is
                // toasted.
                getActivity().finish();
            }
        }

        @Override
        public void onTagsSaved(FileOperationResult result) {
            hideProgress();
            if (result.isSuccess()) {
                // Redraws the tag row from the saved file's tags, passing an empty highlight
                // string as setupChildFragments does.
                mTagTopic.showHighlightedTags(result.getFile().getTopicTags(), "");
            }
        }

        @Override
        public void onHideStateLoaded(HideStateResult result) {
            if (result.isSuccess()) {
                // Stores the state that toggleEncryption consults; on failure the earlier value
                // stays (0 at first).
                hideState = result.getHideState();
            }
        }

        @Override
        public void bindPresenter(PresenterContract.FileAttributePresenter boundPresenter) {
            // Only swaps the field; setPresenter above calls this too.
            presenter = boundPresenter;
        }
    };


    /**
     * Stores the file under "remote_file", the same key that onActivityCreated reads and
     * onSaveInstanceState writes, so the file survives recreation. putSerializable requires
     * FileItem2 to be Serializable.
     */
    public static FileDetailMainFragment newInstance(FileItem2 file) {
        FileDetailMainFragment fragment = new FileDetailMainFragment();
        Bundle data = new Bundle();
        data.putSerializable("remote_file", file);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_file_detail;
    }

    public void setFinishOnDone(boolean finishOnDone) {
        this.finishOnDone = finishOnDone;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Saved state wins over the arguments. A file replaced by RenameResultEvent and then saved
        // therefore comes back as the newer object, not the one first passed to newInstance.
        if (savedInstanceState != null) {
            remoteFile = (FileItem2) savedInstanceState.getSerializable("remote_file");
        } else {
            if (getArguments() != null) {
                remoteFile = (FileItem2) getArguments().getSerializable("remote_file");
            }
        }
        // Paired with the unregister in onDestroyView; the bus delivers to the onEventMainThread
        // methods below.
        EventBusHelper.register(this);

        UserAccount account = DiskApplication.getInstance().getAccount();
        // Must be computed before buildMenuItems, which reads it to decide whether option 6 is
        // added.
        cloudOfficeInstalled = account != null && account.isVip() && isCloudOfficeInstalled(getActivity());

        adapter = new FileOptionAdapter(getActivity());
        adapter.setOnOptionClickListener(this);
        // Five columns: buildMenuItems yields 7 to 9 options, so the grid always spans two rows.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        mRecyclerView.setAdapter(adapter);
        // The options are built before setupChildFragments, whose last step, updateMenuItems,
        // relabels items that must already be in the adapter.
        buildMenuItems();
        bindClickListeners();
        setupChildFragments();
    }

    /**
     * Builds the option list in display order with fixed ids. Options 0 and 3 start with their
     * "star" and "hide" labels, and updateMenuItems corrects them later. Example: non-VIP account,
     * a plain file and big-screen info present gives ids 0, 1, 2, 3, 4, 5, 7, 8.
     */
    private void buildMenuItems() {
        List<FileOption> items = new ArrayList<>();
        items.add(new FileOption(0, getString(R.string.disk_opt_star), R.mipmap.w115_file_color_star));

        items.add(new FileOption(1, getString(R.string.move), R.mipmap.w115_file_color_move));
        items.add(new FileOption(2, getString(R.string.copy), R.mipmap.w115_file_color_copy));
        items.add(new FileOption(3, getString(R.string.disk_opt_hide1), R.mipmap.w115_file_color_encryption));
        items.add(new FileOption(4, getString(R.string.disk_opt_download), R.mipmap.w115_file_color_download));
        items.add(new FileOption(5, getString(R.string.radar), R.mipmap.w115_file_color_radar));
        if (cloudOfficeInstalled) {
            items.add(new FileOption(6, getString(R.string.action_share_115Plus_member), R.mipmap.w115_file_color_woliao));
        }

        // The push-to-TV option is offered only for non-folders while big-screen info exists; the
        // FileSyncSettings handler adds or removes it later as that changes.
        if (remoteFile != null && !remoteFile.isFolder() && (DiskApplication.getInstance().getBigScreenInfo() != null)) {
            items.add(new FileOption(7, getString(R.string.disk_video_push_tv), R.mipmap.w115_file_color_screen));
        }
        items.add(new FileOption(8, getString(R.string.delete), R.mipmap.w115_file_color_delete));

        adapter.setOptions(items);
    }

    /**
     * Replaces options 0 and 3 so their labels and icons match remoteFile. A hidden, starred file
     * shows "cancel encryption" and "unstar". It does nothing until the adapter exists, and it
     * needs remoteFile to be non-null.
     */
    private void updateMenuItems() {
        if (adapter != null) {
            FileOption encryptItem;
            if (remoteFile.isHidden()) {
                encryptItem = new FileOption(3, getString(R.string.disk_opt_cancel_encryption), R.mipmap.w115_file_color_encryption_cancel);
            } else {
                encryptItem = new FileOption(3, getString(R.string.disk_opt_hide1), R.mipmap.w115_file_color_encryption);
            }
            adapter.updateOption(encryptItem);


            FileOption starItem;
            if (remoteFile.isStarred()) {
                starItem = new FileOption(0, getString(R.string.disk_opt_unstar), R.mipmap.w115_file_color_star_cancel);
            } else {
                starItem = new FileOption(0, getString(R.string.disk_opt_star), R.mipmap.w115_file_color_star);
            }
            adapter.updateOption(starItem);


        }
    }

    @Override
    public void onOptionClick(FileOption option) {
        // Connectivity is checked before the switch, so when offline every option, including TV
        // push, only shows the network error.
        if (!NetworkUtils.isConnected(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }

        // Ids must match buildMenuItems and the FileSyncSettings handler; an id not listed here is
        // ignored.
        switch (option.getId()) {
            case 0:
                starFile();
                break;
            case 1:

                // false selects move, launched with request 1047; copy passes true and uses
                // request 1049.
                chooseTargetPath(false);
                break;
            case 2:
                chooseTargetPath(true);
                break;
            case 3:
                toggleEncryption();
                break;
            case 4:
                downloadFile();
                break;
            case 5:
                openRadar();
                break;
            case 6:
                shareToMember();
                break;
            case 7:
                // 同步影视
                FileOpener.pushToTv(getActivity(), remoteFile);
                break;
            case 8:
                confirmDelete();
                break;
        }
    }

    private void shareToMember() {
        ClickUtils.shareToCloudOffice(getActivity(), remoteFile.getPickCode());
    }


    private void openRadar() {
        ArrayList<FileItem2> list = new ArrayList<>();
        list.add(remoteFile);
        FileOpener.sendByRadar(getActivity(), list);
    }

    /**
     * Looks up the package by name and returns true only when it is installed with versionCode 544
     * or higher. A missing package makes getPackageInfo throw NameNotFoundException, which the
     * catch turns into false.
     */
    private boolean isCloudOfficeInstalled(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.melverel.cloudoffice", 0);
            return packageInfo.versionCode >= 544;
        } catch (Exception e) {

        }
        return false;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request codes match chooseTargetPath: 1047 for move, 1049 for copy. The folder
        // picker returns "aid" and "cid" extras, passed on in that order.
        switch (requestCode) {
            case 1047:
                if (resultCode == Activity.RESULT_OK) {
                    moveFiles(data.getStringExtra("aid"), data.getStringExtra("cid"));
                } else {
                    // The picker was cancelled or failed: the pending flag is dropped and the
                    // selection that chooseTargetPath filled is cleared.
                    ActivityRegistry.isPending = false;
                    resetClipboard();
                }
                break;
            case 1049:
                if (resultCode == Activity.RESULT_OK) {
                    copyFiles(data.getStringExtra("aid"), data.getStringExtra("cid"));
                } else {
                    ActivityRegistry.isPending = false;
                    resetClipboard();
                }
                break;
            default:
                break;

        }
    }

    public FileItem2 getRemoteFile() {
        return remoteFile;
    }

    /**
     * The tag button opens the tag picker with the current tags; the picked tags come back as a
     * TopicTagEvent. The remark button sends the cid for folders and the fid for files.
     */
    private void bindClickListeners() {
        ViewClickUtils.setOnClick(mTagBtn, view -> {
            TagActivityLauncher.launch(this, remoteFile.getTopicTags(), true, false);
        });

        ViewClickUtils.setOnClick(mRemarkBtn, view -> FileRemarkActivity.launch(getActivity(), remoteFile, remoteFile.isFolder() ? remoteFile.getCid() : remoteFile.getFid()));
    }

    /**
     * Creates and starts the presenter, then attaches the child fragments, the tag row and the
     * final option labels. It runs on every onActivityCreated, so a restored child fragment is
     * found by its tag and reused.
     */
    private void setupChildFragments() {
        FileApiClient apiClient = new FileApiClient(getActivity());
        presenter = new FileAttributePresenterImpl(viewCallback, apiClient);
        presenter.start();

        // Each child fragment is added only when none was restored from saved state.
        FileAttributeFragmentV2 fileAttributeFragmentV2 = (FileAttributeFragmentV2) getChildFragmentManager().findFragmentByTag(FileAttributeFragmentV2.TAG);
        if (fileAttributeFragmentV2 == null) {
            fileAttributeFragmentV2 = FileAttributeFragmentV2.newInstance(remoteFile);
            getChildFragmentManager().beginTransaction().add(R.id.file_attr_container, fileAttributeFragmentV2, FileAttributeFragmentV2.TAG).commit();
        }
        // The listener is set even on a restored fragment, because a lambda is not kept in saved
        // state. A click opens the last path segment: for segments [root, A, B] it opens B. The
        // list must not be empty.
        fileAttributeFragmentV2.setPathListener(paths -> {
            LogUtils.logWithTag("qa_user fileAttributeFragmentV2 : ", paths.toString());
            PathSegment pathSegment = paths.get(paths.size() - 1);
            MyFileActivity.launch(getActivity(), pathSegment.getAid(), pathSegment.getCid(), pathSegment.getName());
        });

        mTagTopic.showHighlightedTags(remoteFile.getTopicTags(), "");

        // Any tag click starts a search with all of the file's tags, whichever tag was tapped.
        mTagTopic.setOnTagClickListener((tagGroup, tagView, data, tag, adTag) -> new DiskSearchActivity.Launcher(getActivity()).setTags(remoteFile.getTopicTags()).start());

        // The remark fragment receives the remark text only when it is created; a restored one
        // keeps its own state.
        if (getChildFragmentManager().findFragmentByTag(FileRemarkFragment.TAG) == null) {
            FileRemarkFragment fileRemarkFragment = FileRemarkFragment.newInstance(remoteFile.getRemark());
            getChildFragmentManager().beginTransaction().add(R.id.file_remark_container, fileRemarkFragment, FileRemarkFragment.TAG).commit();
        }

        // Last step: applies the star and hidden labels now that the adapter and the file are both
        // in place.
        updateMenuItems();
    }

    /**
     * Protected entry point for relabeling the options; the star result handler calls it.
     */
    protected void refreshMenuItems() {
        updateMenuItems();
    }

    /**
     * Does nothing for a null file. It refuses while state is "99" or receive status is 2.
     * Otherwise it replaces the shared selection with just this file and sets the pending and
     * clipboard flags before opening the picker, so that onActivityResult can pass them on through
     * moveFiles or copyFiles.
     */
    public void chooseTargetPath(boolean copy) {
        FileItem2 info = remoteFile;
        if (info != null) {
            if ("99".equals(info.getState()) || info.getReceiveStatus() == 2) {
                // 正在接收
                ToastUtils.show(getActivity(), getString(R.string.receive_not_complete));
                return;
            }
            ActivityRegistry.selectedFiles.clear();
            ActivityRegistry.isPending = true;
            ActivityRegistry.setClipboardEnabled(true);
            ActivityRegistry.selectedFiles.add(info);
            Intent intent = new Intent(getActivity(), UploadDirTree.class);
            if (copy) {
                intent.putExtra("from", "choosePathCopy");
                intent.putExtra("action", "action_copy");
                ActivityLauncher.startForResult(getActivity(), intent, 1049);
            } else {
                intent.putExtra("from", "choosePath");
                intent.putExtra("action", "action_move");
                ActivityLauncher.startForResult(getActivity(), intent, 1047);
            }
        }
    }

    /**
     * Shows an untitled progress dialog and asks the presenter to star the file; onStarFinished
     * dismisses it and handles the result.
     */
    public void starFile() {
        showProgress(null);
        presenter.starFile(remoteFile);

    }

    /**
     * Example: with hideState 0 the hide screen opens. A later ConfigChangedEvent sets 1 and calls
     * back here, which goes on to encryptFile.
     */
    private void toggleEncryption() {
        if (hideState == 0) {
            OpenFileHideActivity.launch(getActivity(), remoteFile);
        } else {
            encryptFile();
        }
    }

    /**
     * The result arrives in onHideFinished, which closes the screen on success.
     */
    public void encryptFile() {
        showProgress(null);
        presenter.hideFile(remoteFile);
    }


    /**
     * The dialog is attached to the parent activity when one exists, else to this activity.
     * Folders get their own warning text, and only the positive button deletes.
     */
    protected void confirmDelete() {
        new AlertDialog.Builder(getActivity().getParent() != null ? getActivity().getParent() : getActivity())
                .setMessage(remoteFile.isFolder() ? getString(R.string.delete_folder_tip) : getString(R.string.delete_file_ensure_tip))
                .setPositiveButton(R.string.delete, (dialog, which) -> deleteFile())
                .setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * Picks one of three cases by pick code with "0". Already downloaded: toast only. A record
     * already exists: when fileType is 1 and that record is finished, the record is deleted and
     * the file is queued again; otherwise the add fails with a toast. No record: queue it.
     * Anything queued must also pass isFileReady.
     */
    public void downloadFile() {
        if (remoteFile != null) {
            boolean isAdd = false;
            if (remoteFile.isDownloaded()) {
                ToastUtils.show(getActivity(), getString(R.string.file_download_exist));
            } else if (DiskApplication.getInstance().getDownloadManager().getDownloadDao().exists(remoteFile.getPickCode(), "0")) {
                if (remoteFile.getFileType() == 1
                        && DiskApplication.getInstance().getDownloadManager().getDownloadDao().isFinished(remoteFile.getPickCode(), "0")) {
                    //从数据库中删除下载记录
                    DiskApplication.getInstance().getDownloadManager().getDownloadDao().delete(remoteFile.getPickCode(), "0", true);
                    isAdd = true;
                } else {
                    ToastUtils.show(getActivity(), getString(R.string.download_message_add_fail));
                }
            } else {
                isAdd = true;
            }

            if (isAdd) {
                if (isFileReady(remoteFile)) {
                    startDownload();
                } else {
                    ToastUtils.show(getActivity(), getString(R.string.file_status_err));
                }
            }
        }
    }

    /**
     * Re-checks the downloaded flag and connectivity. VIP accounts go through
     * downloadWithDefinition and others are queued directly. In both cases, when not on Wi-Fi with
     * the Wi-Fi-only setting on, an action sheet asks first and the download starts only on
     * confirmation.
     */
    private void startDownload() {

        if (remoteFile != null) {
            ArrayList<FileItem2> btl = new ArrayList<>();
            btl.add(remoteFile);
            if (remoteFile.isDownloaded()) {
                ToastUtils.show(getActivity(), getString(R.string.file_download_exist));
            } else if (!NetworkUtils.isConnected(getActivity().getApplicationContext())) {
                ToastUtils.showNetworkError(getActivity());
            } else {

                if (DiskApplication.getInstance().getAccount().isVip()) {
                    // Example: VIP on mobile data with Wi-Fi-only off → downloadWithDefinition
                    // runs at once; with Wi-Fi-only on → the action sheet is shown first.
                    if (NetworkUtils.isWifi(getActivity().getApplicationContext()) || !AppSettings.getInstance().isWifiOnlyDownload()) {
                        downloadWithDefinition(btl);
                    } else {
                        ActionSheetDialog dialog = new ActionSheetDialog(getActivity().getParent() != null ? getActivity().getParent() : getActivity());
                        dialog.setup(ActionSheetDialog.Type.download, (listener, which) -> downloadWithDefinition(btl), null);
                        dialog.show();
                    }
                } else {
                    if (NetworkUtils.isWifi(getActivity().getApplicationContext()) || !AppSettings.getInstance().isWifiOnlyDownload()) {
                        DiskApplication.getInstance().getDownloadManager().addDownloads(btl);
                    } else {
                        ActionSheetDialog dialog = new ActionSheetDialog(getActivity().getParent() != null ? getActivity().getParent() : getActivity());
                        dialog.setup(ActionSheetDialog.Type.download, (listener, which) -> DiskApplication.getInstance().getDownloadManager().addDownloads(btl), null);
                        dialog.show();
                    }
                }
            }
        } else {
            ToastUtils.show(getActivity(), getString(R.string.message_no_select_file));
        }
    }

    /**
     * The most recently built definition menu; it is reset to null before each rebuild.
     */
    private ActionMenu definitionDialog = null;

    /**
     * The pending detail fetch for a single video. It is unsubscribed before a new fetch and in
     * onDestroyView, so its callback cannot build a menu after the view is gone.
     */
    private rx.Subscription detailSubscription;

    /**
     * Three paths. Asking disabled: the saved default definition is applied to each video with
     * non-zero video state, then the list is queued. Asking with several files: a fixed menu, but
     * only when one of them is a video. Asking with one video: its detail is fetched so the menu
     * lists only the definitions it offers. Anything else is queued as is.
     */
    private void downloadWithDefinition(ArrayList<FileItem2> list) {
        if (AppSettings.getInstance().isAskDefinition()) {
            if (list.size() != 1) {
                boolean isvideo = false;
                for (FileItem2 remarkedFile : list) {
                    if (remarkedFile.isVideo()) {
                        isvideo = true;
                        break;
                    }
                }
                if (isvideo) {
                    definitionDialog = null;
                    final ActionMenu.ActionMenuBuilder builder = new ActionMenu.ActionMenuBuilder(getActivity());
                    builder.setMenuStyle(new com.e.a.d_2(4));
                    builder.setOnMenuItemClickListener((actionMenu, itemId, actionMenuItemView) -> {
                        // The picked id is applied only to videos with non-zero video state, along
                        // with source "14". Other files are queued unchanged.
                        if (list.size() > 0) {
                            for (FileItem2 remarkedFile : list) {
                                if (remarkedFile.isVideo() && remarkedFile.getVideoState() != 0) {
                                    remarkedFile.setDefinition(itemId);
                                    remarkedFile.setDownloadFrom("14");
                                }
                            }
                            DiskApplication.getInstance().getDownloadManager().addDownloads(list);
                            // When "don't ask again" is checked, asking is turned off (the negated
                            // checked value) and the picked id becomes the default that the else
                            // branch uses next time.
                            if (notifyCheckBox != null && notifyCheckBox.isChecked()) {
                                AppSettings.getInstance().setAskDefinition(!notifyCheckBox.isChecked());
                                AppSettings.getInstance().setDefaultDefinition(itemId);
                            }
                        }
                        return false;
                    });

                    // The multi-file menu always lists every definition; the ids match those in
                    // the single-file branch and in the saved default.
                    builder.addItem(1, R.drawable.ic_definition_normal, R.string.video_definition_normal);
                    builder.addItem(2, R.drawable.ic_definition_high, R.string.video_definition_high);
                    builder.addItem(3, R.drawable.ic_definition_super, R.string.video_definition_super);
                    builder.addItem(4, R.drawable.ic_definition_1080, R.string.video_definition_1080P);
                    builder.addItem(5, R.drawable.ic_definition_4k, R.string.video_definition_4K);
                    builder.addItem(100, R.drawable.ic_definition_origan, R.string.video_definition_origin);
                    builder.addItem(0, R.drawable.ic_definition_origanal, R.string.video_definition_original);

                    final View notifyView = getActivity().getLayoutInflater().inflate(R.layout.layout_of_opt_video_header, null);
                    TextView title = (TextView) notifyView.findViewById(R.id.title);
                    title.setText(getString(R.string.video_definition_select));
                    notifyCheckBox = (CheckBox) notifyView.findViewById(R.id.cb_notify);
                    builder.setHeaderView(notifyView);

                    definitionDialog = builder.create();

                    definitionDialog.show();
                } else {
                    DiskApplication.getInstance().getDownloadManager().addDownloads(list);
                }
            } else {
                if (list.get(0).isVideo() && list.get(0).getVideoState() != 0) {
                    if (detailSubscription != null) {
                        detailSubscription.unsubscribe();
                    }
                    // The detail is fetched on an io thread, and the emission waits 500 ms after
                    // the fetch; the result is handled on the main thread.
                    detailSubscription = rx.Observable.create((rx.Observable.OnSubscribe<Object>) emitter -> {
                        try {
                            FileDetailInfo detailInfo = TransApi.getFileDetail(list.get(0).getPickCode());
                            Thread.sleep(500);
                            emitter.onNext(detailInfo);
                        } catch (Exception e) {
                            emitter.onError(e);
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(o -> {
                                if (o != null) {
                                    FileDetailInfo detailInfo = (FileDetailInfo) o;

                                    // Sorted ascending so the menu follows the id order: [100, 3,
                                    // 1] becomes 1, 3, 100.
                                    Collections.sort(detailInfo.getDefinitions());

                                    definitionDialog = null;
                                    final ActionMenu.ActionMenuBuilder builder = new ActionMenu.ActionMenuBuilder(getActivity());
                                    builder.setMenuStyle(new com.e.a.d_2(4));
                                    builder.setOnMenuItemClickListener((actionMenu, itemId, actionMenuItemView) -> {
                                        if (list.size() > 0) {
                                            list.get(0).setDefinition(itemId);
                                            list.get(0).setDownloadFrom("14");
                                            DiskApplication.getInstance().getDownloadManager().addDownloads(list);
                                            if (notifyCheckBox != null && notifyCheckBox.isChecked()) {
                                                AppSettings.getInstance().setAskDefinition(!notifyCheckBox.isChecked());
                                                AppSettings.getInstance().setDefaultDefinition(itemId);
                                            }
                                        }
                                        return false;
                                    });

                                    // Only ids 1 to 5 and 100 get an entry; other values are
                                    // skipped.
                                    for (Integer definitionItem : detailInfo.getDefinitions()) {
                                        if (definitionItem == 1) {
                                            builder.addItem(definitionItem, R.drawable.ic_definition_normal,
                                                    R.string.video_definition_normal);
                                        }
                                        if (definitionItem == 2) {
                                            builder.addItem(definitionItem, R.drawable.ic_definition_high,
                                                    R.string.video_definition_high);
                                        }
                                        if (definitionItem == 3) {
                                            builder.addItem(definitionItem, R.drawable.ic_definition_super,
                                                    R.string.video_definition_super);
                                        }

                                        if (definitionItem == 4) {
                                            builder.addItem(definitionItem, R.drawable.ic_definition_1080,
                                                    R.string.video_definition_1080P);
                                        }
                                        if (definitionItem == 5) {
                                            builder.addItem(definitionItem, R.drawable.ic_definition_4k,
                                                    R.string.video_definition_4K);
                                        }
                                        if (definitionItem == 100) {
                                            builder.addItem(definitionItem, R.drawable.ic_definition_origan,
                                                    R.string.video_definition_origin);
                                        }

                                    }
                                    // Id 0 is appended after the loop whatever the server lists,
                                    // so the menu always has at least this entry, placed last.
                                    builder.addItem(0, R.drawable.ic_definition_origanal,
                                            R.string.video_definition_original);

                                    final View notifyView = getActivity().getLayoutInflater().inflate(R.layout.layout_of_opt_video_header, null);
                                    notifyCheckBox = (CheckBox) notifyView.findViewById(R.id.cb_notify);
                                    TextView title = (TextView) notifyView.findViewById(R.id.title);
                                    title.setText(getString(R.string.video_definition_select));
                                    builder.setHeaderView(notifyView);

                                    definitionDialog = builder.create();
                                    definitionDialog.show();

                                } else {
                                    // A null detail means no menu: the file is queued without a
                                    // definition.
                                    DiskApplication.getInstance().getDownloadManager().addDownloads(list);
                                }

                                LogUtils.log("detail:" + String.valueOf(o));
                            }, (rx.functions.Action1<Throwable>) Throwable::printStackTrace);
                } else {
                    DiskApplication.getInstance().getDownloadManager().addDownloads(list);
                }
            }
        } else {         //默认清晰度用户设置中选择后，不弹窗直接下载
            // Example: default 4 gives every qualifying video definition 4 and source "14";
            // non-videos are queued unchanged.
            int definition = AppSettings.getInstance().getDefaultDefinition();
            for (FileItem2 remarkedFile : list) {
                if (remarkedFile.isVideo() && remarkedFile.getVideoState() != 0) {
                    remarkedFile.setDefinition(definition);
                    remarkedFile.setDownloadFrom("14");
                }
            }
            DiskApplication.getInstance().getDownloadManager().addDownloads(list);
        }
    }


    /**
     * Always true here; a subclass can override it to block downloadFile, which then shows the
     * file-status error.
     */
    protected boolean isFileReady(FileItem2 file) {
        return true;
    }

    /**
     * Wraps the file in a one-element list for the presenter; onDeleteFinished dismisses the
     * progress dialog and closes the screen on success.
     */
    protected void deleteFile() {
        if (remoteFile != null) {
            showProgress(getString(R.string.emoji_deleting));
            List<FileItem2> files = new ArrayList<>();
            files.add(remoteFile);
            presenter.deleteFiles(files);
        }
    }

    /**
     * Works only while attached to a FileDetailActivity; in any other host it does nothing. A null
     * text shows an untitled dialog.
     */
    private void showProgress(String text) {
        if (getActivity() != null && !isDetached() && getActivity() instanceof FileDetailActivity) {
            ((FileDetailActivity) getActivity()).showProgressDialog(text);
        }
    }

    protected void hideProgress() {
        if (getActivity() != null && !isDetached() && getActivity() instanceof FileDetailActivity) {
            ((FileDetailActivity) getActivity()).dismissProgressDialog();
        }
    }


    /**
     * Sends the shared pending flag and selection that chooseTargetPath set; the result arrives in
     * onMoveFinished.
     */
    protected void moveFiles(String targetDirId, String targetPath) {
        presenter.moveFiles(targetDirId, targetPath, ActivityRegistry.isPending, ActivityRegistry.selectedFiles);
    }

    protected void copyFiles(String targetDirId, String targetPath) {
        presenter.copyFiles(targetDirId, targetPath, ActivityRegistry.isPending, ActivityRegistry.selectedFiles);
    }

    /**
     * Leaves isPending untouched; the callers in onActivityResult clear it themselves.
     */
    private void resetClipboard() {
        ActivityRegistry.setClipboardEnabled(false);
        ActivityRegistry.selectedFiles.clear();
    }


    /**
     * A removal event containing this file's pick code closes the screen. Any other event replaces
     * remoteFile when its file has the same pick code, and the replacement is saved on the next
     * onSaveInstanceState.
     */
    public void onEventMainThread(RenameResultEvent event) {
        if (event == null || getActivity() == null) {
            return;
        }
        if (event.isRemoved()) {
            if (event.getFiles().size() > 0) {
                FileItem2 fileItem = null;
                for (FileItem2 file : event.getFiles()) {
                    if (TextUtils.equals(remoteFile.getPickCode(), file.getPickCode())) {
                        fileItem = file;
                        break;
                    }
                }
                if (fileItem != null) {
                    getActivity().finish();
                }
            }
        } else {
            if (TextUtils.equals(remoteFile.getPickCode(), event.getFile().getPickCode())) {
                remoteFile = event.getFile();
            }

        }
    }

    /**
     * For non-folder files, adds or removes option 7 depending on whether big-screen info is
     * present now; the item is built with the same id, text and icon as in buildMenuItems.
     */
    public void onEventMainThread(FileSyncSettings event) {
        if (event != null && adapter != null && remoteFile != null && !remoteFile.isFolder()) {
            FileOption item = new FileOption(7, getString(R.string.disk_video_push_tv), R.mipmap.w115_file_color_screen);

            if ((DiskApplication.getInstance().getBigScreenInfo() != null)) {
                // 已连接的话就更新
                adapter.addOption(item);
            } else {
                adapter.removeOption(item);
            }
        }
    }

    /**
     * Forces a non-zero hide state, so the toggleEncryption call goes straight to encryptFile
     * instead of opening the hide screen.
     */
    public void onEventMainThread(ConfigChangedEvent event) {
        hideState = 1;
        toggleEncryption();
    }

    public void onEventMainThread(TopicTagEvent event) {
        // Only events whose signature equals this fragment's are handled, so tag results meant for
        // other screens are ignored. The cast requires the event to carry an ArrayList.
        if (FragmentTagUtils.getSignature(this).equals(event.getSignature()) && event.getTags() != null && remoteFile != null) {
            saveTopicTags(remoteFile, (ArrayList<TopicTag>) event.getTags());
        }
    }

    /**
     * Shows a loading dialog; onTagsSaved dismisses it and redraws the tag row on success.
     */
    protected void saveTopicTags(FileItem2 file, ArrayList<TopicTag> topicTags) {
        showProgress(getString(R.string.deal_loading));
        presenter.saveTopicTags(file, topicTags);
    }

    /**
     * Undoes the registration from onActivityCreated, detaches the presenter and cancels any
     * pending detail fetch.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.unregister(this);
        presenter.detach();
        if (detailSubscription != null) {
            detailSubscription.unsubscribe();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current remoteFile, which may be a newer object from RenameResultEvent, under
        // the key onActivityCreated restores from.
        outState.putSerializable("remote_file", remoteFile);
    }

}
