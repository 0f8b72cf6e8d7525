/*
 * Shows the download tasks in a list and lets the user open finished files, select tasks and
 * delete them or clear them all, with an option to remove the local copies too. Tasks are first
 * read off the main thread in loadDownloadTasks, which also builds the adapter over transferTasks.
 * After that, download and refresh callbacks post messages to handler while the fragment is
 * resumed, and handleMessage reloads or redraws the list. Edit mode is read from the adapter, and
 * toggleEditMode swaps the bottom and top bars, toolbar and download bar to match it. An
 * empty-state layout is shown whenever the adapter is missing or holds no items.
 */
package com.main.disk.file.uidisk.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.log.Logger;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.FileUtils;
import com.main.common.utils.ImageUtils2;
import com.main.common.utils.ToastUtils;
import com.main.common.view.FloatingActionListViewExtensionFooter;
import com.main.common.view.ListLoadState;
import com.main.disk.file.transfer.TransferCountListener;
import com.main.disk.file.transfer.activity.TransferDownloadActivity;
import com.main.disk.file.transfer.download.DownloadObserver;
import com.main.disk.file.transfer.download.TransferView;
import com.main.disk.file.transfer.download2.TransferManager;
import com.main.disk.file.transfer.event.DualFlagEvent;
import com.oblefen.androidclient.transfer.fragmnet.FileDownloadBarFragment;
import com.main.disk.file.transfer.manager.TransferNotifier;
import com.main.disk.file.uidisk.TransferStateListener;
import com.main.disk.file.uidisk.adapter.TransferAdapter;
import com.main.disk.file.uidisk.adapter.TransferListener;
import com.main.disk.video.VideoVitamioPlayActivity;
import com.main.partner.user.model.Account2;
import com.main.world.legend.event.LoadingEvent;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.Refreshable;
import com.oblefen.androidclient.domain.TransferFile;
import com.oblefen.androidclient.domain.UploadFile;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself with TransferNotifier and EventBus from onActivityCreated to onDestroy, and
 * with the download view and TransferManager from onResume to onPause; the resumed flag gates
 * deferred updates to that second window.
 */
public class DiskFileDownloadFragment extends DiskFileBaseFragment implements TransferCountListener, DownloadObserver, TransferStateListener, Refreshable {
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
    @BindView(R.id.action_mode_close_button)
    View tvCancel;
    @BindView(R.id.downloadActivity_listView)
    FloatingActionListViewExtensionFooter downloadView;
    @BindView(R.id.ll_del)
    LinearLayout llDel;
    @BindView(R.id.ll_clear)
    LinearLayout llClear;
    /**
     * Container for the child FileDownloadBarFragment added in onActivityCreated; its visibility
     * is set only in updateBarVisibility.
     */
    @BindView(R.id.download_bar)
    View downloadBar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;

    /**
     * Looked up lazily by whichever of showEmptyView, updateEmptyText or hideEmptyView runs first,
     * and that method's string becomes the empty text; hideEmptyView drops the reference, so the
     * next lookup sets the text again.
     */
    private View emptyView3;
    /**
     * Last value given to updateDownloadCount; the bar is shown only while it is above zero.
     */
    private int downloadCount;

    /**
     * Wired by the generated binding through a debounced click listener.
     */
    @OnClick(R.id.download_bar)
    public void onUploadBarClick() {
        TransferDownloadActivity.launch(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.layout_of_disk_download, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindClickListeners();
        // Also assigns downloadManager synchronously, which onResume and onPause use, so this call
        // has to come before the fragment resumes.
        loadDownloadTasks();
        // From here until onDestroy, EventBus delivers LoadingEvent to onEventMainThread.
        EventBus.getDefault().register(this);
        downloadView.setState(ListLoadState.HIDE);
        TransferNotifier.addListener(this);

        FileDownloadBarFragment barFragment = new FileDownloadBarFragment();
        // commitAllowingStateLoss commits even if the activity state was already saved, at the
        // cost that this transaction may be missing after a state restore.
        getChildFragmentManager().beginTransaction().add(R.id.download_bar, barFragment).commitAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        // Undoes the two registrations made in onActivityCreated; the per-resume listeners are
        // already removed in onPause.
        EventBus.getDefault().unregister(this);
        TransferNotifier.removeListener(this);

        if (null != adapter && adapter.isEditMode()) {
            adapter.clearSelection();
        }

        super.onDestroy();
    }

    /**
     * Message code for the delayed redraw posted once the adapter is set; it is distinct from the
     * codes 1 and 2 posted by refresh and onDownloadChanged.
     */
    private final int downloadMessageCode = 10012;

    /**
     * Reads tasks off the main thread, then fills transferTasks and builds the adapter on the main
     * thread. Until onPostExecute runs, adapter is null, and every caller must check for that.
     */
    @SuppressLint("StaticFieldLeak")
    public void loadDownloadTasks() {
        // Assigned on the calling thread before the task starts, so it is set even if the
        // background read fails.
        downloadManager = DiskApplication.getInstance().getTransferView();
        new AsyncTask<Void, Void, List<TransferFile>>() {
            @Override
            protected List<TransferFile> doInBackground(Void... params) {
                // Only a copy is read here; transferTasks, which the adapter holds, is refilled on
                // the main thread in onPostExecute, as in onResume and handleMessage.
                try {
                    return new ArrayList<>(DiskApplication.getInstance().getTransferView().getTasks());
                } catch (Exception ignored) {
                    return new ArrayList<>();
                }
            }

            @Override
            protected void onPostExecute(List<TransferFile> tasks) {
                super.onPostExecute(tasks);
                // The list is filled before the activity check, so it holds the tasks even when no
                // adapter gets built.
                transferTasks.clear();
                transferTasks.addAll(tasks);
                if (null == getActivity() || getActivity().isFinishing())
                    return;
                // A new adapter is made on each call over the same transferTasks object, so later
                // in-place refills show up on notifyDataSetChanged.
                adapter = new TransferAdapter(getActivity(), transferTasks, itemListener) {
                    @Override
                    public boolean isSelectMode() {
                        return true;
                    }

                    @Override
                    public void enterSelectMode() {
                    }

                };
                downloadView.setAdapter(adapter);
                // A second redraw 100 ms later, handled in handleMessage under
                // downloadMessageCode.
                if (handler != null) {
                    Message msg = handler.obtainMessage(downloadMessageCode);
                    handler.sendMessageDelayed(msg, 100);
                }
                refreshContent();
            }
        }.execute();
    }

    /**
     * Refills transferTasks synchronously on the calling thread; because clear runs first, a
     * failing getTasks leaves the list empty rather than stale.
     */
    final void reloadTasks() {
        try {
            transferTasks.clear();
            transferTasks.addAll(DiskApplication.getInstance().getTransferView().getTasks());
        } catch (Exception ignored) {
        }
    }

    /**
     * Shared with the adapter. Every refill is done in place with clear and addAll, so the adapter
     * keeps seeing this same list.
     */
    List<TransferFile> transferTasks = new ArrayList<>();
    TransferAdapter adapter = null;
    private TransferView downloadManager = null;
    /**
     * True only between onResume (with an account) and onPause; refresh and onDownloadChanged drop
     * their updates while it is false.
     */
    private boolean resumed = false;
    /**
     * False while in edit mode, which hides the download bar whatever the count.
     */
    private boolean barVisible = true;
    Handler handler = new DownloadFragmentHandler(this);

    private void onDeleteClick(View v) {
        showDeleteDialog();
    }

    private void bindClickListeners() {
        llDel.setOnClickListener(this::onDeleteClick);
        llClear.setOnClickListener(this::onClearClick);
        tvEdit.setOnClickListener(DiskFileDownloadFragment::ignoreClick);
        tvCancel.setOnClickListener(this::onCancelClick);
        // A view keeps one click listener, so this later assignment is the one tvEdit ends up
        // with.
        tvEdit.setOnClickListener(this::onFooterClicked);
    }

    private void onClearClick(View v) {
        onRefresh();
    }

    private static void ignoreClick(View v) {
    }

    private void onCancelClick(View v) {
        toggleEditMode();
    }

    /**
     * The label names the next action: all_checked selects every task and then shows none_checked,
     * and none_checked does the reverse; any other text makes the click do nothing.
     */
    private void onFooterClicked(View v) {
        if (getString(R.string.none_checked).equals(tvEdit.getText())) {
            deselectAll();
            tvEdit.setText(R.string.all_checked);
        } else if (getString(R.string.all_checked).equals(tvEdit.getText())) {
            selectAll();
            tvEdit.setText(R.string.none_checked);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug("=====onPause...");
        resumed = false;
        downloadManager.removeListener(this);
        TransferManager.getInstance().removeRefreshListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("=====onResume...");
        // Without an account the listeners are not added and resumed stays false, so no live
        // updates arrive until a later resume.
        if (DiskApplication.getInstance().getAccount() == null) {
            return;
        }
        resumed = true;
        downloadManager.addListener(this);
        TransferManager.getInstance().addRefreshListener(this);
        // A synchronous reload on each resume catches up on changes whose callbacks were dropped
        // while paused.
        reloadTasks();

        if (transferTasks == null) {
            return;
        }

        refreshContent();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View getView7() {
        return downloadView;
    }

    @Override
    public void initFooterView() {

    }

    @Override
    public void updateDownloadCount(int count) {
        downloadCount = count;
        updateBarVisibility();
    }

    /**
     * Both conditions must hold: downloadCount 3 with barVisible true gives VISIBLE, while the
     * same count in edit mode, with barVisible false, gives GONE.
     */
    private void updateBarVisibility() {
        downloadBar.setVisibility(downloadCount > 0 && barVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs the work posted by refresh (code 1, obj passed on to handleEvent), onDownloadChanged
     * (code 2, full reload) and loadDownloadTasks (downloadMessageCode, redraw only); any other
     * code is ignored.
     */
    public void handleMessage(Message message) {
        if (message.what == 1) {
            handleEvent(message.obj);
        } else if (message.what == 2) {
            reloadTasks();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            refreshContent();
        } else if (message.what == downloadMessageCode && null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    // 11111 reloads the task list, 11112 only redraws the adapter
    public void handleEvent(Object obj) {
        // obj must be a non-null Integer: another type fails the cast and null fails unboxing in
        // the comparison; other values do nothing.
        Integer what = (Integer) obj;
        if (what == 11111) {
            reloadTasks();
            if (null != adapter) {
                adapter.notifyDataSetChanged();
            }
            refreshContent();
        } else if (what == 11112) {
            if (null != adapter) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void refresh(Object... args) {
        if (resumed) {
            Message msg = handler.obtainMessage(1, args[0]);
            handler.sendMessageDelayed(msg, 10);
        }
    }

    @Override
    public void reloadData() {

    }

    /**
     * The upload and total-count callbacks leave the screen unchanged; only updateDownloadCount
     * affects it.
     */
    @Override
    public void updateTransferCount(int counter) {
    }

    @Override
    public void updateUploadCount(int count, UploadFile currentFile) {
    }

    @Override
    public void uploadFinish(UploadFile file) {
    }

    @Override
    public void uploadProgress(int progress, UploadFile file) {
    }

    /**
     * Posts code 2 after 5 ms, which reloads the whole task list in handleMessage.
     */
    @Override
    public void onDownloadChanged(TransferView view) {
        if (resumed) {
            Message msg = handler.obtainMessage(2);
            handler.sendMessageDelayed(msg, 5);
        }
    }

    private void showEmptyView() {
        if (getView() == null) {
            return;
        }

        if (emptyView3 == null) {
            emptyView3 = getView().findViewById(R.id.no_data_layout);
            ((TextView) emptyView3.findViewById(R.id.text)).setText(getString(R.string.trans_download_no_data));
            ((ImageView) emptyView3.findViewById(R.id.img)).setImageResource(R.drawable.ic_chat_empty);
        }

        emptyView3.setVisibility(View.VISIBLE);

        // Asks the activity to rebuild its options menu when the empty state changes, as
        // hideEmptyView also does.
        getActivity().supportInvalidateOptionsMenu();
    }

    /**
     * Only prepares the empty layout when no reference is held; it changes neither visibility nor
     * the text of a layout already found.
     */
    private void updateEmptyText(boolean showEmploy) {
        if (getView() == null) {
            return;
        }

        if (emptyView3 == null) {
            emptyView3 = getView().findViewById(R.id.no_data_layout);
            ((TextView) emptyView3.findViewById(R.id.text)).setText(getString(R.string.trans_downloaded_no_data));
            ((ImageView) emptyView3.findViewById(R.id.img)).setImageResource(R.drawable.ic_chat_empty);
        }
    }

    private void hideEmptyView() {
        if (getView() == null) return;
        if (emptyView3 == null) {
            emptyView3 = getView().findViewById(R.id.no_data_layout);
            ((TextView) emptyView3.findViewById(R.id.text)).setText(getString(R.string.trans_downloaded_no_data));
            ((ImageView) emptyView3.findViewById(R.id.img)).setImageResource(R.drawable.ic_chat_empty);
        }

        if (null != emptyView3) {
            emptyView3.setVisibility(View.GONE);
            // The reference is dropped after hiding, so the next show looks the layout up again
            // and sets its text anew.
            emptyView3 = null;
        }

        getActivity().supportInvalidateOptionsMenu();
    }

    @Override
    public void toggleEditMode() {
        adapter.clearSelection();
        if (adapter.isEditMode()) {
            DualFlagEvent.postBoth(true, true);
            llBottom.setVisibility(View.VISIBLE);
            rlTop.setVisibility(View.VISIBLE);
            barVisible = false;
            setBrowseToolbarVisible(false);
        } else {
            DualFlagEvent.postBoth(false, false);
            llBottom.setVisibility(View.GONE);
            rlTop.setVisibility(View.GONE);
            setBrowseToolbarVisible(true);
            barVisible = true;
        }

        updateBarVisibility();
    }

    @Override
    public boolean isAdapterEmpty() {
        if (null == adapter) {
            return true;
        }
        return adapter.isEmpty();
    }

    /**
     * Needs a built adapter. Null entries are skipped and only unchecked files are toggled and
     * added; with 5 tasks of which 2 are checked, 3 are toggled and added. The listener then
     * receives selectedItems.size().
     */
    public void selectAll() {

        if (transferTasks != null && transferTasks.size() > 0) {

            TransferFile file;
            for (int i = 0; i < transferTasks.size(); i++) {
                file = transferTasks.get(i);
                if (file == null) continue;
                if (!file.isChecked()) {
                    file.toggleChecked();
                    adapter.selectedItems.add(file);
                }
            }
        }
        adapter.notifyDataSetChanged();
        itemListener.onSelectedCountChanged(adapter.selectedItems.size());
    }

    /**
     * Empties selectedItems first and then unchecks each checked task, so the count sent to the
     * listener is 0.
     */
    public void deselectAll() {
        adapter.selectedItems.clear();
        if (transferTasks != null && transferTasks.size() > 0) {
            TransferFile file;
            for (int i = 0; i < transferTasks.size(); i++) {
                file = transferTasks.get(i);
                if (file.isChecked()) {
                    file.toggleChecked();
                    adapter.selectedItems.remove(file);
                }
            }
        }
        adapter.notifyDataSetChanged();
        itemListener.onSelectedCountChanged(adapter.selectedItems.size());
    }

    /**
     * Does nothing when nothing is selected; otherwise it asks for confirmation, with a checkbox
     * for also deleting local files.
     */
    private void showDeleteDialog() {

        if (adapter.selectedItems.size() == 0) {
            return;
        }

        String msgDel = getString(R.string.file_delete_task_item);
        String okDel = getString(R.string.delete);
        LayoutInflater factory = getActivity().getLayoutInflater();
        View dialogView = factory.inflate(R.layout.customer_dialog_transfer_delete, null);
        TextView msg = (TextView) dialogView.findViewById(R.id.msg);
        CheckBox local = (CheckBox) dialogView.findViewById(R.id.delete_loc_box);
        msg.setText(msgDel);
        initLocalCheckBox(local);
        new AlertDialog.Builder(getActivity()).setView(dialogView).setPositiveButton(okDel,
                (dialog, which) -> deleteSelected(local, dialog, which))
                .setNegativeButton(getString(R.string.cancel), null).show();
    }

    private void deleteSelected(CheckBox local, DialogInterface dialog, int which) {
        // The selection is copied before toggleEditMode, whose first step is
        // adapter.clearSelection, so the tasks to delete are fixed beforehand.
        List<TransferFile> selection = new ArrayList<>();
        selection.addAll(adapter.selectedItems);
        toggleEditMode();
        TransferManager.getInstance().deleteDownloadTasks(selection, local.isChecked());
        ToastUtils.show(getActivity(), getString(R.string.file_delete_success));
    }

    /**
     * The box starts checked only for an account whose setting asks for local deletion. Each
     * change is saved back for that account, and without an account changes are not stored.
     */
    private void initLocalCheckBox(CheckBox local) {
        Account2 account = DiskApplication.getInstance().getAccount();

        local.setChecked(account != null && DiskApplication.getInstance().getSettingUtil().isDeleteLocalFile(account.getUserId()));
        local.setOnCheckedChangeListener((buttonView, isChecked) -> onLocalCheckChanged(account, buttonView, isChecked));
    }

    private static void onLocalCheckChanged(Account2 account, CompoundButton buttonView, boolean isChecked) {
        if (account != null) {
            DiskApplication.getInstance().getSettingUtil().setDeleteSourceFile(account.getUserId(), isChecked);
        }

    }

    /**
     * Run from the clear button; it asks to delete every task, with the same local-files checkbox
     * as the delete dialog.
     */
    @Override
    public void onRefresh() {
        String msgDel = getString(R.string.transfer_clear_task_item);
        String okDel = getString(R.string.clean);
        LayoutInflater factory = getActivity().getLayoutInflater();
        View dialogView = factory.inflate(R.layout.customer_dialog_transfer_delete, null);
        TextView msg = (TextView) dialogView.findViewById(R.id.msg);
        CheckBox local = (CheckBox) dialogView.findViewById(R.id.delete_loc_box);
        msg.setText(msgDel);
        initLocalCheckBox(local);
        new AlertDialog.Builder(getActivity()).setView(dialogView).setPositiveButton(okDel,
                (dialog, which) -> clearTasks(local, dialog, which))
                .setNegativeButton(getString(R.string.cancel), null).show();
    }

    private void clearTasks(CheckBox local, DialogInterface dialog, int which) {
        // Every current task is copied, so the delete uses the list as it stood when the user
        // confirmed.
        ArrayList<TransferFile> list = new ArrayList<>();
        if (transferTasks != null) {
            list.addAll(transferTasks);
        }
        if (adapter.isEditMode()) {
            toggleEditMode();
        }

        TransferManager.getInstance().deleteDownloadTasks(list, local.isChecked());
        ToastUtils.show(getActivity(), getString(R.string.clean_succ), 1);
    }

    /**
     * Empty layout when no adapter exists yet or it has no items; otherwise the list is shown.
     */
    final void refreshContent() {
        if (adapter == null || adapter.getCount() == 0) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
    }

    TransferListener itemListener = new TransferListener() {
        @Override
        public void onOpenItem(TransferFile file) {
            // Acts only on tasks where isStateFive holds. A file with aid "14" and a nonzero type
            // goes to the video player if its save path is an existing file, an image opens as a
            // set of every image task, and anything else opens with the default app.
            if (file.isStateFive()) {
                if ("14".equals(file.getAid()) && file.getType() != 0) {
                    File thumb = new File(file.getSavePath());
                    if (thumb.isFile() && thumb.exists()) {
                        VideoVitamioPlayActivity.lunch(getActivity(), file.getSavePath());
                    } else {
                        ToastUtils.showResource(getActivity(), R.string.transfer_file_not_exist_local, 3);
                    }
                } else {
                    if (FileUtils.isImageFile(file.getFileName())) {

                        //打开多图
                        List<String> imagePaths = new ArrayList<>();
                        List<String> pickCodes = new ArrayList<>();
                        for (int i = 0; i < transferTasks.size(); i++) {
                            TransferFile transferFile = transferTasks.get(i);
                            if (FileUtils.isImageFile(transferFile.getFileName())) {
                                imagePaths.add(transferFile.getSavePath());
                                pickCodes.add(transferFile.getPickcode());
                            }
                        }

                        // The index is the last image whose pick code matches, or 0 if none does;
                        // tasks a.jpg, b.txt and c.png with c.png opened give paths [a, c] and
                        // index 1.
                        int index = 0;
                        for (int i = 0; i < pickCodes.size(); i++) {
                            if (pickCodes.get(i).equals(file.getPickcode())) {
                                index = i;
                            }
                        }

                        ImageUtils2.openImageSet(getActivity(), imagePaths, index);
                    } else {
                        CommonUtils.openFileWithDefault(getActivity(), file.getPickcode(), file.getFileName(), file.getSavePath());
                    }
                }

                // After opening, a task whose file is not cached is deleted with its local file,
                // since the second argument is the same local flag the dialogs pass.
                if (!CommonUtils.isFileCached(file, file.isFolder())) {
                    ArrayList<TransferFile> list = new ArrayList<>();
                    list.add(file);
                    TransferManager.getInstance().deleteDownloadTasks(list, true);
                }
            }
        }

        @Override
        public void onPauseTask(TransferFile file) {
        }

        @Override
        public void onResumeTask(TransferFile file) {
        }

        @Override
        public void onSelectedCountChanged(int count) {

            if (count > 0) {
                if (count == adapter.getCount()) {
                    tvEdit.setText(R.string.none_checked_en);
                }
            } else {
                tvEdit.setText(R.string.all_checked_en);
            }

            // This sets the label that stays shown: none_checked when every item is selected and
            // all_checked otherwise, the two texts onFooterClicked compares against.
            if (count == adapter.getCount()) {
                tvEdit.setText(getString(R.string.none_checked));
            } else {
                tvEdit.setText(getString(R.string.all_checked));
            }

            // A count of 3 gives a Delete(3) button and the selected-count title; 0 disables the
            // button and clears the title.
            if (count > 0) {
                btnDelete.setEnabled(true);
                btnDelete.setText(getString(R.string.delete) + "(" + count + ")");
                tvTitle.setText(getString(R.string.hotspot_selected_count, count));
            } else {
                btnDelete.setEnabled(false);
                btnDelete.setText(getString(R.string.delete));
                tvTitle.setText("");
            }
        }

        @Override
        public void onSelectModeChanged() {
            toggleEditMode();
        }
    };

    /**
     * EventBus calls this on the main thread. Both branches only make sure the empty layout has
     * been looked up.
     */
    public void onEventMainThread(LoadingEvent event) {
        if (event.getLoading()) {
            updateEmptyText(false);
        } else {
            updateEmptyText(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (getActivity() == null) return false;
        if (isAdapterEmpty()) {
            return false;
        }
        if (item.getItemId() == R.id.menu_more) {
            tvTitle.setText("");
            btnDelete.setEnabled(false);
            btnDelete.setText(getString(R.string.delete));
            tvTitle.setText("");
            tvEdit.setText(R.string.all_checked_en);
            toggleEditMode();
            return true;
        }
        return true;
    }

}
