/*
 * Shows the download task list of a disk page and keeps it in step with the download manager, and
 * it lets the user open, select, delete or clear tasks. loadData first fills downloadList off the
 * main thread and builds the adapter over that same list object. After that, onResume and the
 * messages that refresh and onDownloadChanged post through the handler refill the list in place
 * and notify the adapter. The adapter stays null until the first load finishes. toggleEdit
 * switches edit mode, which hides the download bar, the action menu and the activity tabs and
 * stops pager swipes. Listeners are paired: the EventBus and TransferManager listeners are added
 * in onActivityCreated and removed in onDestroy, and the download manager and TransferService
 * listeners are added in onResume and removed in onPause.
 */
package com.oblefen.androidclient.uidisk.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oblefen.androidclient.Base.BaseHandler;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.Refreshable;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.oblefen.androidclient.circle.view.FloatingActionButtonMenu;
import com.oblefen.androidclient.domain.CloudFile;
import com.oblefen.androidclient.database.DownloadItem;
import com.main.partner.user.model.Account2;
import com.main.disk.video.VideoVitamioPlayActivity;
import com.oblefen.androidclient.service.download.DownloadChangeListener;
import com.oblefen.androidclient.service.download.DownloadManager;
import com.oblefen.androidclient.service.transfer.TransferService;
import com.main.disk.file.transfer.activity.TransferActivity;
import com.oblefen.androidclient.transfer.fragmnet.FileDownloadBarFragment;
import com.main.disk.file.transfer.download2.TransferManager;
import com.main.disk.file.transfer.TransferCountListener;
import com.oblefen.androidclient.uidisk.DiskFragment;
import com.oblefen.androidclient.uidisk.DiskPageCallback;
import com.oblefen.androidclient.uidisk.adapter.DiskFileType;
import com.oblefen.androidclient.uidisk.adapter.DownloadAdapter;
import com.oblefen.androidclient.uidisk.view.DiskViewPager;
import com.main.common.utils.FileTypeUtils;
import com.oblefen.androidclient.utils.ImagePreviewLauncher;
import com.main.common.utils.LogUtils;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.FloatingActionListViewExtensionFooter;
import com.oblefen.androidclient.view.ListViewExtensionFooter;
import com.oblefen.androidclient.yywHome.event.ScrollStateEvent;
import com.main.world.legend.view.AutoScrollBackLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the download page and as a listener for refresh signals, download list changes and
 * transfer counts, which all end up in the shared downloadList and adapter.
 */
public class DiskFileDownloadFragment extends DiskPageFragment implements Refreshable, DownloadChangeListener, TransferCountListener, DiskPageCallback {

    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    @BindView(R.id.rl_top)
    RelativeLayout rlTop;

    @BindView(R.id.mh_del_btn)
    TextView btnDelete;

    @BindView(R.id.mh_clear_btn)
    TextView btnClear;

    @BindView(R.id.tv_edit)
    TextView tvEdit;

    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @BindView(R.id.downloadActivity_listView)
    FloatingActionListViewExtensionFooter downloadView;

    @BindView(R.id.ll_del)
    LinearLayout llDel;

    @BindView(R.id.ll_clear)
    LinearLayout llClear;

    @BindView(R.id.download_bar)
    View downloadBar;

    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;

    /**
     * Message code for the delayed redraw after the first load; it differs from codes 1 and 2 so
     * dispatchMessage can tell the three apart.
     */
    private final int notifyAdapterWhat = 10012;

    /**
     * The empty-state view is looked up once and cached, but hideEmptyState clears the cache, so
     * the next show looks it up and fills it again.
     */
    private View noDataLayout;

    /**
     * Last count reported by updateDownloadCount; the bar is shown only while this is above 0 and
     * showBar is true.
     */
    private int downloadCount;

    private DownloadAdapter adapter = null;
    private List<DownloadItem> downloadList = new ArrayList<DownloadItem>();
    private DownloadManager downloadManager = null;
    private FloatingActionButtonMenu actionMenu;
    /**
     * True from onResume (with an account) until onPause; refresh and onDownloadChanged drop their
     * calls while it is false.
     */
    private boolean isResumed = false;
    /**
     * Cleared while edit mode is on so that refreshBarVisibility hides the bar whatever the count
     * is.
     */
    private boolean showBar = true;


    /**
     * The click on the bar is wired in the view binding class through a debouncing listener.
     */
    @OnClick(R.id.download_bar)
    public void onUploadBarClick() {
        TransferActivity.launch(getActivity());
    }

    /**
     * The type stored under "type" is read back in loadData, which falls back to
     * DiskFileType.TYPE_DOWNLOAD.
     */
    public static DiskFileDownloadFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        DiskFileDownloadFragment fragment = new DiskFileDownloadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.layout_of_disk_download, container, false);
        // Fills every @BindView field and the bar click; this must come before onActivityCreated
        // touches any of those fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        bindClickListeners();
        loadData();
        // Registers with de.greenrobot.event.EventBus.getDefault(); the matching d(this) call in onDestroy must stay paired
        // with this one.
        de.greenrobot.event.EventBus.getDefault().register(this);
        // The grandparent fragment must be a YYWFileMainFragment, or the cast throws.
        YYWFileMainFragment mainFragment = (YYWFileMainFragment) getParentFragment().getParentFragment();
        actionMenu = mainFragment.getMenuLayout();
        downloadView.setState(ListViewExtensionFooter.FooterState.HIDE);

        // Registers for updateDownloadCount calls, which drive the bar visibility; it is removed
        // again in onDestroy.
        TransferManager.addListener(this);

        // The bar's content is a child fragment placed inside download_bar;
        // commitAllowingStateLoss does not throw if the state is already saved.
        FileDownloadBarFragment downloadBarFragment = new FileDownloadBarFragment();
        getChildFragmentManager().beginTransaction()
                .add(R.id.download_bar, downloadBarFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        TransferManager.removeListener(this);

        super.onDestroy();
    }

    /**
     * Reads the download list off the main thread and fills downloadList with it on the main
     * thread, then builds the adapter once the activity is still
     * alive. The adapter stays null until onPostExecute runs, so every adapter use elsewhere
     * checks for null first.
     */
    public void loadData() {
        // Writes the type field inherited from the superclass.
        type = getArguments().getInt("type", DiskFileType.TYPE_DOWNLOAD);
        downloadManager = DiskApplication.getInstance().getDownloadManager();
        AsyncTask<Void, Void, List<DownloadItem>> task = new AsyncTask<Void, Void, List<DownloadItem>>() {
            @Override
            protected List<DownloadItem> doInBackground(Void... params) {
                // Only a copy is read here; the list the adapter wraps is refilled on the main
                // thread in onPostExecute, like in onResume and dispatchMessage.
                return new ArrayList<DownloadItem>(DiskApplication.getInstance().getDownloadManager().getDownloadList());
            }

            @Override
            protected void onPostExecute(List<DownloadItem> result) {
                super.onPostExecute(result);

                // The list is refilled in place even if the activity is gone, so that it stays in
                // step with the manager.
                downloadList.clear();
                downloadList.addAll(result);

                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // The anonymous adapter asks the parent about scroll state only when the parent is
                // a DiskFragment; otherwise it reports false and does not reset.
                adapter = new DownloadAdapter(getActivity(), downloadList, itemListener) {
                    @Override
                    public boolean isScrollExpanded() {
                        Fragment parentFragment = getParentFragment();
                        if (parentFragment instanceof DiskFragment) {
                            return ((DiskFragment) parentFragment).isScrollExpanded();
                        }
                        return false;
                    }

                    @Override
                    public void resetScrollLayout() {
                        Fragment parentFragment = getParentFragment();
                        if (parentFragment instanceof DiskFragment) {
                            ((DiskFragment) parentFragment).resetScrollLayout();
                        }
                    }
                };

                downloadView.setAdapter(adapter);

                // Asks for one more redraw 100 ms later through notifyAdapterWhat, after the list
                // view has taken the adapter.
                if (handler != null) {
                    Message msg = handler.obtainMessage(notifyAdapterWhat);
                    handler.sendMessageDelayed(msg, 100);
                }

                // Shows or hides the empty view based on the newly built adapter's row count.
                refreshEmptyState();

            }
        };
        task.execute();
    }

    private void bindClickListeners() {
        llDel.setOnClickListener((view) -> showDeleteDialog());
        llClear.setOnClickListener((view) -> showClearDialog());
        tvEdit.setOnClickListener((view) -> {
        });
        tvCancel.setOnClickListener((view) -> {
            toggleEdit();
        });
        // The label of tvEdit serves as the select state: if it reads none_checked, a tap
        // deselects all and the label becomes all_checked; if it reads all_checked, a tap selects
        // all. Any other text does nothing.
        tvEdit.setOnClickListener((view) -> {
            if (getString(R.string.none_checked).equals(tvEdit.getText())) {
                deselectAll();
                tvEdit.setText(R.string.all_checked);
            } else if (getString(R.string.all_checked).equals(tvEdit.getText())) {
                selectAll();
                tvEdit.setText(R.string.none_checked);
            }
        });
    }

    /**
     * Passes the fragment to BaseHandler, gets it back as inner, and forwards each message to
     * dispatchMessage, where all list refreshes are carried out.
     */
    private static class FragmentHandler extends BaseHandler {

        public FragmentHandler(DiskFileDownloadFragment fragment) {
            super(fragment);
        }

        @Override
        public void handleMessageProcess(final Message msg, final Object inner) {
            handleFragmentMessage(msg, (DiskFileDownloadFragment) inner);
        }

        public void handleFragmentMessage(Message msg, DiskFileDownloadFragment fragment) {
            fragment.dispatchMessage(msg);
        }
    }

    /**
     * Built when the fragment is constructed, so it already exists when loadData and the listener
     * callbacks post to it.
     */
    private Handler handler = new FragmentHandler(this);


    @Override
    public void onPause() {
        super.onPause();

        LogUtils.log("=====onPause...");

        // Cleared before the listeners are removed, so callbacks that arrive during removal are
        // dropped.
        isResumed = false;

        downloadManager.removeListener(this);

        TransferService.getInstance().removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        LogUtils.log("=====onResume...");

        // Without an account nothing is registered and isResumed stays false, so the list is not
        // refreshed until a later resume.
        if (DiskApplication.getInstance().getAccount() != null) {

            isResumed = true;

            downloadManager.addListener(this);

            TransferService.getInstance().addListener(this);

            // The list is refilled in place because the adapter holds this same list object.
            downloadList.clear();
            downloadList.addAll(DiskApplication.getInstance().getDownloadManager().getDownloadList());

            if (downloadList != null) {

                refreshEmptyState();

                if (adapter != null) {
                    // The adapter is still null if the first background load has not finished yet.
                    adapter.notifyDataSetChanged();
                }

            }
        }
    }

    @Override
    public View getDownloadView() {
        return downloadView;
    }

    @Override
    public void updateUploadCount(int unfinishedCount, CloudFile cloudFile) {

    }

    @Override
    public void updateDownloadCount(int count) {
        // Only stores the count; refreshBarVisibility then combines it with showBar.
        this.downloadCount = count;
        refreshBarVisibility();
    }

    private void refreshBarVisibility() {
        // For example, 3 unfinished downloads outside edit mode show the bar, while 0 downloads,
        // or edit mode, hide it.
        downloadBar.setVisibility(downloadCount > 0 && showBar ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateTransferCount(int unfinishedCount) {

    }

    @Override
    public void uploadProgress(int percent, CloudFile cloudFile) {

    }

    @Override
    public void uploadFinish(CloudFile cloudFile) {

    }

    // 1: refresh signal from the download manager, 2: download list changed
    public void dispatchMessage(Message message) {

        // The message's obj carries the code that handleRefreshSignal checks.
        if (message.what == 1) {
            handleRefreshSignal(message.obj);
        } else if (message.what == 2) {
            // A change to the download list reloads the list from the manager, redraws it, and
            // updates the empty state.
            downloadList.clear();
            downloadList.addAll(DiskApplication.getInstance().getDownloadManager().getDownloadList());
            if (adapter != null) adapter.notifyDataSetChanged();
            refreshEmptyState();
        } else if (message.what == notifyAdapterWhat) {
            if (adapter != null) {
                System.out.println("=========NOTIFY_ADAPTER====");
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Selection itself is kept in adapter.selectedItems; this listener only reacts to clicks,
     * count changes and edit toggles.
     */
    private DownloadAdapter.DownloadActionListener itemListener = new DownloadAdapter.DownloadActionListener() {

        @Override
        public void onItemSelected(DownloadItem item) {
        }

        @Override
        public void onItemUnselected(DownloadItem item) {
        }

        @Override
        public void onItemClick(DownloadItem item) {

            // A tap on an unfinished task does nothing.
            if (item.isFinished()) {

                // Opens the video player only for file type code "14" with a nonzero video state,
                // and only if the local path is an existing file; otherwise a not-found toast is
                // shown.
                if ("14".equals(item.getFileType()) && item.getVideoState() != 0) {
                    File videofile = new File(item.getLocalPath());

                    if (videofile.isFile() && videofile.exists()) {
                        Intent videoIntent = new Intent(getActivity(), VideoVitamioPlayActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK allows the start even from a context that has no
                        // task.
                        videoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        videoIntent.setDataAndType(Uri.parse(item.getLocalPath()), "video/mp4");
                        startActivity(videoIntent);
                    } else {
                        ToastUtils.showResource(getActivity(), R.string.transfer_file_not_exist_local, 0);
                    }

                } else if (NetworkUtils3.isImage(FileTypeUtils.getExtension(item.getFileName()))) {

                    // Collects the local paths of all image items in list order, then finds where
                    // the tapped one sits. For example, [a.jpg, b.pdf, c.png] with c.png tapped
                    // gives [a, c] and index 1. With no match the index stays 0, and with
                    // duplicate paths the last match wins.
                    List<String> imageList = new ArrayList<>();
                    for (int i = 0; i < downloadList.size(); i++) {
                        DownloadItem tmp = downloadList.get(i);
                        if (NetworkUtils3.isImage(FileTypeUtils.getExtension(tmp.getFileName()))) {
                            imageList.add(tmp.getLocalPath());
                        }
                    }

                    int curIndex = 0;
                    for (int j = 0; j < imageList.size(); j++) {
                        if (imageList.get(j).equals(item.getLocalPath())) {
                            curIndex = j;
                        }
                    }

                    ImagePreviewLauncher.launch(getActivity(), imageList, curIndex);
                } else {
                    // Any other finished file is opened through NetworkUtils3.openFile, using its
                    // id, name and local path.
                    NetworkUtils3.openFile(getActivity(), item.getFileId(), item.getFileName(), item.getLocalPath());
                }

                // drop the task together with its local file when the local copy fails the check
                if (!NetworkUtils3.isLocalFileIntact(item, item.getFileHash())) {
                    // This check runs after the open attempt; the task list is wrapped in a
                    // one-item list for deleteTasks.
                    ArrayList<DownloadItem> selectItems = new ArrayList<>();
                    selectItems.add(item);

                    TransferService.getInstance().deleteTasks(selectItems, true);
                }

            }
        }

        @Override
        public void onSelectionChanged(int selectionCount) {
            if (selectionCount > 0) {
                if (selectionCount == adapter.getCount()) {
                    tvEdit.setText(R.string.none_checked_en);
                }

            } else {
                tvEdit.setText(R.string.all_checked_en);
            }

            // The label that stays is none_checked when every row is selected (for example 3 of 3)
            // and all_checked otherwise; this is the text that the tvEdit tap handler compares
            // against.
            if (selectionCount == adapter.getCount()) {
                tvEdit.setText(getString(R.string.none_checked));
            } else {
                tvEdit.setText(getString(R.string.all_checked));
            }

            // With a selection the button is enabled and shows the count, such as the delete label
            // followed by "(2)"; with none it is disabled and shows the plain label.
            if (selectionCount > 0) {
                btnDelete.setEnabled(true);
                btnDelete.setText(getString(R.string.delete) + "(" + selectionCount + ")");

            } else {
                btnDelete.setEnabled(false);
                btnDelete.setText(getString(R.string.delete));
            }

        }

        @Override
        public void onEditToggle() {
            toggleEdit();
        }
    };


    // 11111: full refresh, 11112: only redraw the list
    public void handleRefreshSignal(Object obj) {
        // Code 11111 reloads downloadList before it notifies the adapter. obj must be a non-null
        // Integer, or unboxing throws.
        if ((Integer) obj == 11111) {
            downloadList.clear();
            downloadList.addAll(DiskApplication.getInstance().getDownloadManager().getDownloadList());
            if (adapter != null) adapter.notifyDataSetChanged();
            refreshEmptyState();

        } else if ((Integer) obj == 11112) {
            if (adapter != null) adapter.notifyDataSetChanged();

        }
    }

    @Override
    public void refresh(Object... args) {
        // Calls that arrive while not resumed are dropped; args must hold at least one element, or
        // reading args[0] throws.
        if (!isResumed) return;

        // Posted as code 1 with args[0] as obj, 10 ms later, so that dispatchMessage passes it on
        // to handleRefreshSignal.
        Message msg = handler.obtainMessage(1, args[0]);
        handler.sendMessageDelayed(msg, 10);
    }

    @Override
    public void onDownloadChanged(DownloadManager downloadManager) {
        if (!isResumed) return;

        // Posted as code 2, 5 ms later; dispatchMessage then reloads the list from the manager.
        Message msg = handler.obtainMessage(2);
        handler.sendMessageDelayed(msg, 5);
    }

    private void showEmptyState() {

        // Without a view there is nothing to show, so the call returns.
        if (getView() == null) {
            return;
        }

        if (noDataLayout == null) {
            noDataLayout = getView().findViewById(R.id.no_data_layout);
            ((TextView) noDataLayout.findViewById(R.id.text)).setText(getString(R.string.trans_download_no_data));
            ((ImageView) noDataLayout.findViewById(R.id.img)).setImageResource(R.drawable.ic_chat_empty);
        }

        noDataLayout.setVisibility(View.VISIBLE);

        // Passes the inverse of isCollapsed, which comes from the superclass, to initEmptyView.
        if (isCollapsed()) {
            initEmptyView(false);
        } else {
            initEmptyView(true);
        }

    }

    /**
     * Only makes sure noDataLayout is looked up and filled with its text and image; it returns
     * early when there is no view.
     */
    private void initEmptyView(boolean canScroll) {
        if (getView() == null) {
            return;
        }

        if (noDataLayout == null) {
            noDataLayout = getView().findViewById(R.id.no_data_layout);
            ((TextView) noDataLayout.findViewById(R.id.text)).setText(getString(R.string.trans_download_no_data));
            ((ImageView) noDataLayout.findViewById(R.id.img)).setImageResource(R.drawable.ic_chat_empty);
        }
    }

    private void hideEmptyState() {
        if (getView() == null) {
            return;
        }

        // The lookup before hiding makes sure the layout in the current view gets hidden even if
        // it was never shown.
        if (noDataLayout == null) {
            noDataLayout = getView().findViewById(R.id.no_data_layout);
            ((TextView) noDataLayout.findViewById(R.id.text)).setText(getString(R.string.trans_download_no_data));
            ((ImageView) noDataLayout.findViewById(R.id.img)).setImageResource(R.drawable.ic_chat_empty);
        }

        if (noDataLayout != null) {
            noDataLayout.setVisibility(View.GONE);
            // Dropping the reference makes the next showEmptyState look the view up again.
            noDataLayout = null;
        }
    }

    @Override
    public void toggleEdit() {
        // Needs a non-null adapter, so it cannot run before the first load finishes.
        this.adapter.toggleEditMode();
        if (adapter.isEditMode()) {
            llBottom.setVisibility(View.VISIBLE);
            rlTop.setVisibility(View.VISIBLE);

            // Entering edit mode hides the bar through showBar, stops interaction, hides the
            // action menu, stops pager swipes and hides the activity tabs.
            showBar = false;
            setInteractionEnabled(false);

            actionMenu.setVisibility(View.GONE);
            ((DiskViewPager) getActivity().findViewById(R.id.view_pager_file_main)).setCanScroll(false);
            (((MainBossActivity) getActivity())).setTabVisible(false);
        } else {
            llBottom.setVisibility(View.GONE);
            rlTop.setVisibility(View.GONE);

            // Leaving edit mode restores the bar flag, interaction, the action menu and the tabs,
            // and calls onExitEdit from the superclass.
            setInteractionEnabled(true);
            showBar = true;

            actionMenu.setVisibility(View.VISIBLE);
            onExitEdit();
            actionMenu.setVisibility(View.VISIBLE);

            (((MainBossActivity) getActivity())).setTabVisible(true);
        }
        // Runs last so the bar follows the showBar value that was just set.
        refreshBarVisibility();

    }

    /**
     * Checks each unchecked item and adds it to the adapter's selection, so items that are already
     * checked are not added twice; then it redraws and reports the new count.
     */
    public void selectAll() {
        if (downloadList != null && downloadList.size() > 0) {
            for (DownloadItem item : downloadList) {
                if (!item.isChecked()) {
                    item.toggleChecked();
                    adapter.selectedItems.add(item);
                }
            }
        }

        adapter.notifyDataSetChanged();
        itemListener.onSelectionChanged(adapter.selectedItems.size());
    }


    /**
     * Clears the selection first, then turns each checked item off so that the rows and the set
     * agree; then it redraws and reports 0.
     */
    public void deselectAll() {
        adapter.selectedItems.clear();

        if (downloadList != null && downloadList.size() > 0) {
            for (DownloadItem item : downloadList) {
                if (item.isChecked()) {
                    item.toggleChecked();
                    adapter.selectedItems.remove(item);
                }
            }
        }

        adapter.notifyDataSetChanged();
        itemListener.onSelectionChanged(adapter.selectedItems.size());
    }

    private void showDeleteDialog() {
        // Does nothing when no row is selected.
        if (adapter.selectedItems.size() == 0) {
            return;
        }

        String message = getString(R.string.file_delete_task_item);
        String clearMess = getString(R.string.delete);
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.customer_dialog_transfer_delete, null);
        TextView msgView = (TextView) dialogView.findViewById(R.id.msg);
        CheckBox deleteLocalFileBox = (CheckBox) dialogView.findViewById(R.id.delete_loc_box);
        msgView.setText(message);
        bindLocalDeleteOption(deleteLocalFileBox);

        new AlertDialog.Builder(getActivity())
                .setView(dialogView)
                .setPositiveButton(clearMess, (dialog1, which) -> {
                    // The selection is copied before toggleEdit, so the list given to deleteTasks
                    // does not depend on what leaving edit mode does to the selection.
                    ArrayList<DownloadItem> selectItems = new ArrayList<>();
                    selectItems.addAll(adapter.selectedItems);
                    toggleEdit();
                    // The checkbox is read when the user confirms, so a change made in the dialog
                    // takes effect.
                    TransferService.getInstance().deleteTasks(selectItems, deleteLocalFileBox.isChecked());
                    ToastUtils.show(getActivity(), getString(R.string.file_delete_success));
                })
                .setNegativeButton(getString(R.string.cancel), null)
                .show();
    }

    /**
     * Checks the box from the per-user delete-source setting and saves each change back; with no
     * account the box starts unchecked and changes are not saved.
     */
    private void bindLocalDeleteOption(CheckBox deleteLocalFileBox) {
        Account2 account = DiskApplication.getInstance().getAccount();
        boolean needDeleteLocal = account != null && DiskApplication.getInstance().getSettingUtil().isDeleteSourceFile(account.getUserId());

        deleteLocalFileBox.setChecked(needDeleteLocal);
        deleteLocalFileBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (account != null) {
                DiskApplication.getInstance().getSettingUtil().setDeleteSourceFile(account.getUserId(), isChecked);
            }
        });
    }

    private void showClearDialog() {
        String message = getString(R.string.transfer_clear_task_item);
        String clearMess = getString(R.string.clean);
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.customer_dialog_transfer_delete, null);
        TextView msgView = (TextView) dialogView.findViewById(R.id.msg);
        CheckBox deleteLocalFileBox = (CheckBox) dialogView.findViewById(R.id.delete_loc_box);
        msgView.setText(message);
        bindLocalDeleteOption(deleteLocalFileBox);

        new AlertDialog.Builder(getActivity())
                .setView(dialogView)
                .setPositiveButton(clearMess, (dialog1, which) -> {

                    // Clearing takes every item in downloadList, whatever is selected.
                    ArrayList<DownloadItem> selectItems = new ArrayList<>();
                    if (downloadList != null) {
                        selectItems.addAll(downloadList);
                    }
                    toggleEdit();

                    TransferService.getInstance().deleteTasks(selectItems, deleteLocalFileBox.isChecked());

                    ToastUtils.show(getActivity(), getString(R.string.clean_succ));
                })
                .setNegativeButton(getString(R.string.cancel), null)
                .show();
    }

    @Override
    public void onPageHidden() {

    }

    @Override
    public void setFloatingMenu(FloatingActionButtonMenu menu) {
        // Does nothing until the views are bound; otherwise it hands the menu to the list and
        // resets the scroll-back layout.
        if (downloadView != null) {
            downloadView.bindMenu(menu);
            autoScrollBackLayout.reset();
        }
    }

    @Override
    public void onFabShown() {

    }

    @Override
    public void onFabHidden() {
    }

    private void refreshEmptyState() {
        // A null adapter (before the first load) counts as empty, the same as zero rows.
        if (adapter == null || adapter.getCount() == 0) {
            showEmptyState();
        } else {
            hideEmptyState();
        }
    }

    @Override
    public boolean handleBackPress() {
        // Takes the back press only while in edit mode, by leaving it; the adapter must already
        // exist.
        if (adapter.isEditMode()) {
            toggleEdit();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Called by greenrobot EventBus on the main thread for each ScrollStateEvent posted while the
     * fragment is registered; it makes sure the empty view is set up.
     */
    public void onEventMainThread(ScrollStateEvent event) {

        if (event.isCollapsed()) {
            initEmptyView(false);
        } else {
            initEmptyView(true);
        }

    }
}
