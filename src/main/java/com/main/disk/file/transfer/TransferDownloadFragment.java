/*
 * Shows the user's download transfers as an expandable list with up to two groups, in-progress
 * tasks and finished tasks, and lets the user start, pause, open, select, delete and clear them.
 * The two task lists are read from the app's TransferView on an IO thread and handed back on the
 * main thread, where refreshViews rebuilds the group lists that the adapter holds by reference.
 * Changes reported by TransferManager and TransferView come in through refresh and
 * onDownloadChanged; these post delayed messages to uiHandler, which are dispatched in
 * handleMessage, and they trigger fresh loads. Select mode is driven by switchSelectMode, which
 * toggles the adapter, shows the bottom bar and opens or finishes a support action mode whose
 * callback handles select-all and cleanup. restoreState must run before any list work, since it
 * registers the listeners, starts the first load and creates the adapter.
 */
package com.main.disk.file.transfer;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;

import butterknife.BindView;

import com.common.log.Logger;
import com.main.common.component.base1.BaseCommonFragment;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.FileUtils;
import com.main.common.utils.ImageUtils2;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.dialog.ActionDialog;
import com.main.common.view.dialog.DialogType;
import com.main.disk.file.file.adapter.TransferActionListener2;
import com.main.disk.file.file.adapter.TransferExpandableAdapter;
import com.main.disk.file.transfer.download.DownloadObserver;
import com.main.disk.file.transfer.download.TransferView;
import com.main.disk.file.transfer.download2.TransferManager;
import com.main.disk.file.transfer.event.DualFlagEvent;
import com.main.disk.file.transfer.event.NameEvent;
import com.main.disk.file.transfer.event.RefreshEvent;
import com.main.disk.file.transfer.event.SelfPostEvent;
import com.main.disk.file.transfer.view.ExpandableAdapterWrapper;
import com.main.disk.file.uidisk.SelectModeSwitcher;
import com.main.disk.smartalbum.mediasync.SelectedItemStore;
import com.main.disk.video.VideoVitamioPlayActivity;
import com.main.partner.settings.mvp.PrivacyDataSourceImpl;
import com.main.partner.settings.mvp.PrivacyTogglePresentation;
import com.main.partner.settings.mvp.PrivacyTogglePresenter;
import com.main.partner.settings.model.ApiResultBase;
import com.main.partner.user.model.Account2;
import com.main.partner.vip.vip.activity.VipMainActivity;
import com.main.partner.vip.vip.helper.VipExpiryEvent;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.Refreshable;
import com.oblefen.androidclient.domain.TransferFile;
import com.oblefen.androidclient.network.SettingUtil;
import com.oblefen.androidclient.service.AppManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Implements DownloadObserver through onDownloadChanged, SelectModeSwitcher through
 * switchSelectMode and Refreshable through refresh. Each of the observer callbacks funnels into
 * uiHandler messages or an async reload rather than touching views directly.
 */
public class TransferDownloadFragment extends BaseCommonFragment implements DownloadObserver, SelectModeSwitcher, Refreshable {

    @BindView(R.id.list_view)
    ExpandableListView downloadView;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.mh_del_btn)
    TextView btnDelete;
    @BindView(R.id.mh_clear_btn)
    TextView btnClear;
    @BindView(R.id.ll_vip)
    RelativeLayout llVip;
    @BindView(R.id.text_view2)
    TextView tvSpeed;
    @BindView(R.id.btn_vip)
    TextView btnVip;
    /**
     * Cached lookup of the empty-state layout. hideNoDataView sets it back to null, so the next
     * showNoDataView finds the view again and resets its text and image.
     */
    private View noDataLayout;
    /**
     * Message code for the extra adapter redraw that refreshViews schedules 100 ms later. It must
     * differ from codes 1 and 2, which handleMessage also dispatches on.
     */
    private final int refreshWhat = 10012;
    TransferExpandableAdapter adapter = null;
    /**
     * In-progress tasks, taken from getCheckedItems. It stays null until the first background load
     * finishes, which is why most readers check for null first.
     */
    private List<TransferFile> downloadingTasks = null;
    List<TransferFile> downloadedTasks = null;

    /**
     * Both group lists are passed by reference to the adapter in restoreState. refreshViews clears
     * and refills them in place, so assigning new list objects here would leave the adapter
     * drawing stale data.
     */
    private ArrayList<String> groupTitles = new ArrayList<>(2);
    private ArrayList<List<TransferFile>> groupItems = new ArrayList<>();

    private TransferView downloadManager = null;
    /**
     * Set true only in onResume when an account exists, and false in onPause. refresh drops events
     * while it is false.
     */
    private boolean resumed = false;
    /**
     * Copied from adapter.isAllPaused() after each refresh or handled message. onOperateAll uses
     * it to choose between startDownloadAll when true and resumeAll when false.
     */
    boolean deleteAllMode = true;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Every delayed UI update in this class goes through this handler, so list redraws happen on
     * its thread with a short delay instead of inside the observer callbacks.
     */
    private Handler uiHandler = new TransferDownloadHandler(this);
    /**
     * Raised by onDeleteConfirmed. The next onDownloadChanged shows the delete-success toast,
     * posts RefreshEvent and lowers the flag again, so the toast appears once per confirmed
     * delete.
     */
    private boolean clearPending;
    /**
     * Created in restoreState and released in onDestroy. disableSettingsObserver dereferences it,
     * so that method must not run before restoreState.
     */
    private PrivacyTogglePresentation settingsObserver;

    @Override
    protected int provideLayoutId() {
        return R.layout.layout_of_downloadactivity;
    }

    @Override
    protected void parseArguments(Bundle bundle, Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {
        // Prepares the scroll-back wrapper around the list. The bound view must already be
        // injected here.
        autoScrollBackLayout.setup();
    }

    private void disableSettingsObserver() {
        settingsObserver.setPublicFlag(false);
    }

    /**
     * Registers this fragment with both TransferManager and the shared TransferView, keeps the
     * TransferView so onDestroy can unregister, and then starts the first asynchronous load.
     * Calling it twice would register the listeners twice.
     */
    public void initDownloadManager() {
        TransferManager.getInstance().addRefreshListener(this);
        downloadManager = DiskApplication.getInstance().getTransferView();
        downloadManager.addListener(this);
        subscribeLoad();
    }

    /**
     * Rebuilds the group lists from the two task lists and leaves out any empty list. So group 0
     * is the finished list when nothing is downloading: with 0 in-progress and 3 finished tasks,
     * groupTitles holds one title and group 0 has 3 children. Both lists must be non-null, which
     * holds after loadTasks. It returns without work once the fragment is detached or its activity
     * is finishing, because getString needs an attached fragment.
     */
    private void refreshViews() {
        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
            return;
        }
        groupTitles.clear();
        groupItems.clear();

        if (downloadingTasks.size() > 0) {
            groupTitles.add(getString(R.string.transfer_downloading));
            groupItems.add(downloadingTasks);
        }
        if (downloadedTasks.size() > 0) {
            groupTitles.add(getString(R.string.transfer_download_manage));
            groupItems.add(downloadedTasks);
        }

        adapter.notifyDataSetChanged();

        // A second redraw is queued under refreshWhat 100 ms later, in addition to the immediate
        // notify above.
        if (uiHandler != null) {
            Message msg = uiHandler.obtainMessage(refreshWhat);
            uiHandler.sendMessageDelayed(msg, 100L);
        }
        // Every group present is expanded, so tasks are visible without the user opening a header.
        for (int i = 0; i < groupTitles.size(); i++) {
            downloadView.expandGroup(i);
        }

        updateEmptyState();
        touchDownloadedList();
        deleteAllMode = adapter.isAllPaused();
    }

    /**
     * Runs on the IO scheduler inside emitLoad. It only swaps the two list references and leaves
     * the group lists to refreshViews on the main thread.
     */
    private void loadTasks() {
        downloadingTasks = DiskApplication.getInstance().getTransferView().getCheckedItems();
        downloadedTasks = DiskApplication.getInstance().getTransferView().getItems();
    }

    /**
     * Loads the lists on an IO thread and delivers the result on the main thread, where onLoaded
     * rebuilds the views. Each call adds one more subscription to the composite, and onDestroy
     * unsubscribes them all. Errors are only printed, so a failed load leaves the previous lists
     * on screen.
     */
    private void subscribeLoad() {
        Subscription subscription = Observable.create((Observable.OnSubscribe<Object>) s -> emitLoad(s))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onLoaded((Integer) result), (Action1<Throwable>) error -> error.printStackTrace());
        subscriptions.add(subscription);
    }

    /**
     * Emits one value and then completes. onLoaded ignores the value; it only signals that
     * loadTasks has finished.
     */
    private void emitLoad(Subscriber subscriber) {
        loadTasks();
        subscriber.onNext(1);
        subscriber.onCompleted();
    }

    private void onLoaded(Integer result) {
        refreshViews();
    }


    @Override
    protected void initView() {
        // A null group indicator removes the default expand arrow from the group headers.
        downloadView.setGroupIndicator(null);
        // The delete button starts disabled. updateSelection enables it once at least one task is
        // selected.
        btnDelete.setEnabled(false);
        downloadView.setOnGroupClickListener(TransferDownloadFragment::onGroupClicked);
        btnDelete.setOnClickListener(view -> onDeleteClicked(view));
        btnClear.setOnClickListener(view -> onClearClicked(view));
        bindVipBanner();
    }

    /**
     * Returning false lets ExpandableListView do its default expand or collapse on a header tap.
     */
    private static boolean onGroupClicked(ExpandableListView parent, View v, int groupPosition, long id) {
        return false;
    }

    private void onDeleteClicked(View v) {
        showDeleteDialog();
    }

    private void onClearClicked(View v) {
        showClearDialog();
    }

    /**
     * The order matters here: the event bus registration and the settings observer come first, and
     * initDownloadManager starts the load before the adapter exists. The load result is observed
     * on the main thread, so onLoaded cannot run until this method has returned and the adapter
     * has been set.
     */
    @Override
    protected void restoreState(Bundle bundle) {
        EventBusUtils.registerIfAbsent(this);
        // The anonymous presenter redraws the list after the base class has handled each privacy
        // result, so rows reflect the new setting.
        settingsObserver = new PrivacyTogglePresentation(new PrivacyTogglePresenter() {
            @Override
            public void showPrivacyModel(ApiResultBase apiResult) {
                super.showPrivacyModel(apiResult);
                adapter.notifyDataSetChanged();
            }
        }, new PrivacyDataSourceImpl(getActivity()));
        disableSettingsObserver();
        initDownloadManager();

        adapter = new TransferExpandableAdapter(getActivity(), groupTitles,
                groupItems, taskClickListener);
        // The list gets the wrapper, while the fragment keeps the inner adapter for notify calls
        // and selection state.
        ExpandableAdapterWrapper wrapperAdapter = new ExpandableAdapterWrapper(adapter);
        downloadView.setAdapter(wrapperAdapter);

    }

    public void initMenu(Menu menu) {
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug("=====onPause...");
        // From here on refresh ignores manager events until the next onResume with an account.
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("=====onResume...");
        // Without an account, resumed stays false, so later refresh events are ignored.
        if (DiskApplication.getInstance().getAccount() == null) {
            return;
        }
        resumed = true;
        // Both lists are still null if the first background load has not finished, and nothing
        // below can use them yet.
        if (downloadingTasks == null || downloadedTasks == null) {
            return;
        }
        // With no downloading tasks, fetch the list again; the groups are rebuilt only if a group
        // exists and the new list has items.
        if (downloadingTasks.size() == 0) {
            downloadingTasks = DiskApplication.getInstance().getTransferView().getCheckedItems();
            // The groups are rebuilt only if groups were already built before and the new
            // in-progress list is not empty.
            if (groupItems != null && groupItems.size() > 0 && downloadingTasks.size() > 0) {
                refreshViews();
            }
        }
        // The empty state, the redraw and the downloaded-list update run on every resume that
        // reaches this point, even if the list was not fetched again.
        updateEmptyState();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        touchDownloadedList();

    }

    /**
     * The VIP banner and its click listener are set up only for a non-VIP account. For a VIP the
     * banner is hidden, and with no account the layout's own visibility stays as it is.
     */
    private void bindVipBanner() {
        Account2 user = DiskApplication.getInstance().getAccount();
        if (user == null) return;
        if (llVip != null) {
            if (!user.isVip()) {
                llVip.setVisibility(View.VISIBLE);
                btnVip.setOnClickListener(view -> onVipClicked(view));
            } else
                llVip.setVisibility(View.GONE);
        }
    }

    private void onVipClicked(View v) {
        // Without a network the purchase screen is not opened; a network error toast is shown
        // instead.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        VipMainActivity.launch(getActivity(), "Android_yixiazai", 1);
    }

    /**
     * Dispatches the codes this class posts: 1 carries an action value from refresh, 2 comes from
     * onDownloadChanged, and refreshWhat is the delayed redraw. Whatever the code, deleteAllMode
     * is updated from the adapter at the end, so the operate-all button follows the latest pause
     * state.
     */
    public void handleMessage(Message msg) {
        if (getActivity() == null || getActivity().isFinishing())
            return;
        if (msg.what == 1) {
            onDownloadEvent(msg.obj);
        } else if (msg.what == 2) {
            adapter.notifyDataSetChanged();
            updateEmptyState();
            touchDownloadedList();
        } else if (msg.what == refreshWhat && adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (adapter != null) {
            deleteAllMode = adapter.isAllPaused();
        }
    }

    /**
     * Dismisses any progress shown by the start-all or pause-all actions and then reacts to the
     * action code. For 11111, if the cached in-progress count still equals the current
     * getCheckedItems size, only a redraw is needed. Otherwise, for example 3 cached against 2
     * now, the lists are reloaded. For 11112 only the adapter is redrawn. obj must be an Integer
     * or the cast throws.
     */
    public void onDownloadEvent(Object obj) {
        dismissProgress();
        int action = ((Integer) obj).intValue();
        if (action == 11111) {
            if (downloadingTasks != null && downloadingTasks.size() == DiskApplication.getInstance().getTransferView().getCheckedItems().size()) {
                adapter.notifyDataSetChanged();
                updateEmptyState();
                touchDownloadedList();
            } else {
                subscribeLoad();
            }
        } else if (action == 11112) {

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * params must hold at least one element. The first element is forwarded as message 1 after 10
     * ms, and events that arrive while the fragment is not resumed are dropped.
     */
    @Override
    public void refresh(Object... params) {
        if (resumed) {
            Message msg = uiHandler.obtainMessage(1, params[0]);
            uiHandler.sendMessageDelayed(msg, 10L);
        }
    }

    /**
     * Dialogs are built on the parent activity when this activity is embedded in another one, and
     * on the hosting activity otherwise.
     */
    private Activity getDialogContext() {
        return getActivity().getParent() == null ? getActivity() : getActivity().getParent();
    }

    /**
     * Changes a task's state depending on how many tasks TransferManager.downloadingTasks holds.
     * With more than one, a task in state two or four is set to 3 and removed, and no broadcast is
     * sent. Otherwise state two or four becomes 1, and state one or three becomes 2 with flag set.
     * In that case removeTask runs and a broadcast is sent. The status extra is !flag, so a task
     * moving from 3 to 2 sends false. The method is synchronized, so two taps cannot interleave
     * their state changes.
     */
    public synchronized void toggleTask(TransferFile task) {
        Intent intent;

        if ((TransferManager.downloadingTasks.size() > 1 ) && (task.isStateTwo() || task.isStateFour())) {
            task.setState(3);
            task.removeTask();
        } else {
            boolean flag = false;
            if (task.isStateTwo() && TransferManager.downloadingTasks.size() < 2) {
                task.setState(1);
            } else if (task.isStateOne() || task.isStateThree()) {
                flag = true;
                task.setState(2);
            } else if (task.isStateFour() && TransferManager.downloadingTasks.size() < 2) {
                task.setState(1);
            }
            task.removeTask();

            // The broadcast carries the task's pickcode, the inverted flag and the fixed code 1101
            // under the keys the receiver reads.
            intent = new Intent("com.main.disk.file.transfer.service.transfer.TransferReceiver");
            intent.putExtra("intent_param_name_transfer_status", !flag);
            intent.putExtra("intent_param_name_fileid_name", task.getPickcode());
            intent.putExtra("intent_param_name_transfer_flag", 1101);
            getActivity().sendBroadcast(intent);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Receives row events from the adapter. Stop and resume both end in toggleTask, and the select
     * callbacks drive the action mode title and the delete button.
     */
    private TransferActionListener2 taskClickListener = new TransferActionListener2() {
        @Override
        public void onSelectModeEntered() {
            switchSelectMode();
        }

        @Override
        public void onStopTask(TransferFile task) {
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                ToastUtils.showNetworkError(getActivity());
                return;
            }

            toggleTask(task);
        }

        @Override
        public void onResumeTask(TransferFile task) {
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                ToastUtils.showNetworkError(getActivity());
                return;
            }

            // The confirmation dialog appears only when the device is not on Wi-Fi and the
            // mobile-download setting returns true. In all other cases the task is toggled at
            // once.
            if (!NetworkUtils.isWifiConnected(getActivity()) && SettingUtil.getInstance2().isMobileLoadAllowed()) {

                ActionDialog dialog = new ActionDialog(getActivity());
                dialog.init(DialogType.download,
                        (dialogInterface, which) -> onMobileDownloadConfirmed(task, dialogInterface, which),
                        (dialogInterface, which) -> onMobileDownloadCanceled(task, dialogInterface, which)
                );

                dialog.show();
            } else
                toggleTask(task);
        }

        private void onMobileDownloadConfirmed(TransferFile task, DialogInterface dialog, int which) {
            toggleTask(task);
        }

        // Cancelling sets the task's state to 3 and redraws it locally. No broadcast is sent and
        // TransferManager is not called.
        private void onMobileDownloadCanceled(TransferFile task, DialogInterface dialog, int which) {
            task.setState(3);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onSelectedCountChanged(int selectedCount) {
            updateSelection(selectedCount);
        }

        // deleteAllMode picks the action: true starts all tasks, and false calls resumeAll.
        @Override
        public void onOperateAll() {
            if (deleteAllMode)
                startDownloadAll();
            else
                resumeAll();
        }

        // Only tasks in state five react to a tap. A task whose aid is "14" and whose type is
        // nonzero plays its local file as video if that file exists. Image files open a gallery of
        // every finished image, and any other file goes to the default opener. Afterwards, if
        // CommonUtils reports that the file is not cached, the task record is deleted with flag
        // true.
        @Override
        public void onItemClick(TransferFile task) {
            File file;
            if (task.isStateFive()) {
                if ("14".equals(task.getAid()) && task.getType() != 0) {
                    file = new File(task.getSavePath());
                    if (!file.isFile() || !file.exists()) {
                        ToastUtils.showResource(getActivity(), R.string.transfer_file_not_exist_local, 3);
                    } else
                        VideoVitamioPlayActivity.lunch(getActivity(), task.getSavePath());
                } else if (FileUtils.isImageFile(task.getFileName())) {
                    List<String> locals = new ArrayList<>();
                    List<String> pickcodes = new ArrayList<>();
                    int position = 0;
                    // The gallery is built from parallel lists of local paths and pickcodes for
                    // the finished image tasks. position is the clicked task's index among those
                    // images. For example, with finished [a.jpg, b.txt, c.png], tapping c.png
                    // gives locals [a.jpg, c.png] and position 1. If pickcodes repeat, the last
                    // match wins.
                    for (int pos = 0; pos < downloadedTasks.size(); pos++) {
                        TransferFile transferFile = downloadedTasks.get(pos);
                        if (FileUtils.isImageFile(transferFile.getFileName())) {
                            locals.add(transferFile.getSavePath());
                            pickcodes.add(transferFile.getPickcode());
                        }
                    }

                    for (int i = 0; i < pickcodes.size(); i++) {
                        if (pickcodes.get(i).equals(task.getPickcode()))
                            position = i;
                    }
                    ImageUtils2.openImageSet(getActivity(), locals, position);
                } else
                    CommonUtils.openFileWithDefault(getActivity(), task.getPickcode(), task.getFileName(), task.getSavePath());

                if (!CommonUtils.isFileCached(task, task.isFolder())) {
                    ArrayList<TransferFile> tasks = new ArrayList<>();
                    tasks.add(task);
                    TransferManager.getInstance().deleteDownloadTasks(tasks, true);
                }

            }
        }
    };

    /**
     * Every change schedules message 2 after 5 ms and a full reload. A pending delete is
     * acknowledged here once: the toast goes through runOnUiThread, and only while the activity is
     * alive.
     */
    @Override
    public void onDownloadChanged(TransferView dm) {
        Message msg = uiHandler.obtainMessage(2);
        uiHandler.sendMessageDelayed(msg, 5);
        if (clearPending) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().runOnUiThread(() -> showDeleteSuccess());
            }
            RefreshEvent.post();
            clearPending = false;
        }

        subscribeLoad();
    }

    /**
     * The toast is skipped once the fragment is detached.
     */
    private void showDeleteSuccess() {
        if (isDetached()) {
            return;
        }
        ToastUtils.show(getActivity(), getString(R.string.music_delete_success), 1);
    }

    /**
     * When there are in-progress tasks, this shows progress and asks TransferManager to pause all
     * of them. The progress is dismissed by onDownloadEvent when the manager reports back.
     */
    public void resumeAll() {
        if (downloadingTasks != null && downloadingTasks.size() > 0) {
            showDefaultProgress();
            TransferManager.getInstance().pauseAllTasks();
        } else {
            ToastUtils.showResource(getActivity(), R.string.transfer_no_download_task, 3);
        }
    }

    /**
     * Starts every in-progress task. It needs a network, and it asks for confirmation under the
     * same not-on-Wi-Fi and setting check as onResumeTask. With no in-progress tasks it only shows
     * a toast.
     */
    public void startDownloadAll() {
        if (downloadingTasks != null && downloadingTasks.size() > 0) {
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                ToastUtils.showNetworkError(getActivity());
                return;
            }

            if (!NetworkUtils.isWifiConnected(getActivity()) && SettingUtil.getInstance2().isMobileLoadAllowed()) {

                ActionDialog dialog = new ActionDialog(getActivity());
                dialog.init(DialogType.download,
                        (dialogInterface, which) -> onDownloadConfirmed(dialogInterface, which),
                        (dialogInterface, which) -> pauseAllTasks(dialogInterface, which)
                );

                dialog.show();
            } else {
                showDefaultProgress();
                TransferManager.getInstance().startAllTasks();
            }
        } else {
            ToastUtils.showResource(getActivity(), R.string.transfer_no_download_task, 3);
        }
    }

    private void onDownloadConfirmed(DialogInterface dialog, int which) {
        showDefaultProgress();
        TransferManager.getInstance().startAllTasks();
    }

    /**
     * Declining the mobile-download dialog sets each in-progress task to state 3 locally and
     * redraws. TransferManager is not asked to do anything.
     */
    private void pauseAllTasks(DialogInterface dialog, int which) {
        for (TransferFile task : downloadingTasks) {
            task.setState(3);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the empty layout and hides the list. It returns without work before the view is
     * created, and the texts are filled only when the layout is first looked up.
     */
    private void showNoDataView() {
        if (getView() == null) {
            return;
        }

        if (noDataLayout == null) {
            noDataLayout = getView().findViewById(R.id.no_data_layout);
            TextView textView = (TextView) noDataLayout.findViewById(R.id.text);
            textView.setText(getString(R.string.trans_download_no_data));
            ImageView iv = (ImageView) noDataLayout.findViewById(R.id.img);
            iv.setImageResource(R.drawable.ic_chat_empty);
        }

        noDataLayout.setVisibility(View.VISIBLE);
        if (downloadView != null) {
            downloadView.setVisibility(View.GONE);
        }

    }

    /**
     * Works only when showNoDataView has cached the layout. It shows the list again and drops the
     * cache.
     */
    private void hideNoDataView() {
        if (noDataLayout != null) {
            noDataLayout.setVisibility(View.GONE);
            if (downloadView != null) {
                downloadView.setVisibility(View.VISIBLE);
            }
            noDataLayout = null;
        }
    }

    private void setSelectionEnabled(boolean enabled) {
    }

    private void setDeleteEnabled(boolean enabled) {
    }

    /**
     * Does nothing unless the action mode is open. The select-all item shows "none" only when the
     * count equals the children of groups 0 and 1 together: with 2 in-progress and 3 finished
     * tasks, selecting 5 shows it. The delete button text gains the count, for example
     * "Delete(3)".
     */
    private void updateSelection(int selectedCount) {
        if (actionMode == null) {
        } else {
            if (selectedCount > 0) {
                actionMode.setTitle(getString(R.string.hotspot_selected_count, selectedCount));
            } else {
                actionMode.setTitle("");
            }

            MenuItem item = actionMode.getMenu().findItem(OPTION_MENU_ALL);
            if (selectedCount > 0) {
                if (selectedCount == adapter.getChildrenCount(0) + adapter.getChildrenCount(1)) {
                    item.setTitle(R.string.none_checked_en);
                } else {
                    item.setTitle(R.string.all_checked_en);
                }
                btnDelete.setEnabled(true);
                btnDelete.setText(String.format(Locale.CHINA, "%s(%d)", getString(R.string.delete), selectedCount));
            } else {  //全选
                btnDelete.setText(getString(R.string.delete));
                btnDelete.setEnabled(false);
                item.setTitle(R.string.all_checked_en);
            }
        }
    }

    /**
     * Not null only while the contextual action bar is showing. onDestroyActionMode sets it back
     * to null, which lets switchSelectMode start a new one.
     */
    ActionMode actionMode = null;
    /**
     * Menu item ids for the action mode. onActionItemClicked and updateSelection look items up by
     * these ids.
     */
    private static final int OPTION_MENU_ALL = 1114;
    private static final int OPTION_MENU_DELETE = 1115;

    boolean pendingDelete;  //进入选择模式时暂停了全部任务，退出时恢复

    /**
     * The action menu holds a select-all toggle and a hidden delete item, so deletion in select
     * mode goes through the bottom bar button.
     */
    private ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            MenuItem item = menu.add(0, OPTION_MENU_ALL, 0, getString(R.string.all_checked_en));
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            item = menu.add(0, OPTION_MENU_DELETE, 0, getString(R.string.delete));
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            item.setVisible(false);
            // pendingDelete is set only if TransferManager reports pending tasks when the mode
            // opens, and resumeAll is then called.
            if (TransferManager.getInstance().hasPendingTasks()) {
                pendingDelete = true;
                resumeAll();
            }
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false reports that the menu was not changed here.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            if (item.getItemId() == OPTION_MENU_ALL) {
                // The item's current title stands in for the toggle state. This works only because
                // updateSelection and this method keep setting the two title strings in step.
                if (getString(R.string.none_checked_en).contentEquals(item.getTitle())) {
                    deselectAll();
                    item.setTitle(R.string.all_checked_en);
                } else if (getString(R.string.all_checked_en).contentEquals(item.getTitle())) {
                    selectAll();
                    item.setTitle(R.string.none_checked_en);
                }

                return true;
            } else if (item.getItemId() == OPTION_MENU_DELETE) {
                if (getString(R.string.delete).contentEquals(item.getTitle())) {
                    showDeleteDialog();
                }
                return true;
            }
            return false;
        }

        // When the bar is closed by back or by finish, the adapter leaves select mode too. The
        // isSelectMode guard stops a second toggle when switchSelectMode itself finished the mode:
        // select mode is already off then, so it is not switched on again. Tasks paused when the
        // mode opened are then started through startDownloadAll, which may ask for mobile
        // confirmation.
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            actionMode = null;
            if (adapter != null && adapter.isSelectMode()) {
                switchSelectMode();
            }
            if (pendingDelete) {
                startDownloadAll();
                pendingDelete = false;
            }
        }
    };


    private void touchDownloadedList() {
        if (downloadingTasks != null && downloadingTasks.size() > 0) {
        } else {
            if (downloadedTasks != null && downloadedTasks.size() > 0) {
            } else {
            }
        }

    }


    /**
     * Toggles the adapter and then follows its new state. It posts DualFlagEvent with that state,
     * shows or hides the bottom bar, and starts the action mode only if none is open, or finishes
     * the open one. The cast needs an AppCompatActivity host.
     */
    @Override
    public void switchSelectMode() {
        adapter.toggleSelectMode();
        setSelectionEnabled(adapter.isSelectMode());
        setDeleteEnabled(adapter.isSelectMode());
        if (adapter.isSelectMode()) {
            DualFlagEvent.post(true);
            llBottom.setVisibility(View.VISIBLE);
            if (actionMode == null)
                actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(actionModeCallback);
        } else {
            DualFlagEvent.post(false);
            llBottom.setVisibility(View.GONE);
            if (actionMode != null)
                actionMode.finish();
        }
    }

    /**
     * This is false before the adapter exists, so callers can ask before restoreState has run.
     */
    public boolean isSelectionMode() {
        return adapter != null && adapter.isSelectMode();
    }


    /**
     * Checks every task in both lists that is not yet checked and adds it to the adapter's
     * selection, then reports the new selection size so the title and delete button update.
     */
    public void selectAll() {
        if (downloadingTasks != null && downloadingTasks.size() > 0) {
            for (TransferFile task : downloadingTasks) {
                if (!task.isChecked()) {
                    task.toggleChecked();
                    adapter.selectedItems.add(task);
                }
            }
        }

        if (downloadedTasks != null && downloadedTasks.size() > 0) {

            for (TransferFile task : downloadedTasks) {
                if (!task.isChecked()) {
                    task.toggleChecked();
                    adapter.selectedItems.add(task);
                }
            }
        }

        adapter.notifyDataSetChanged();
        taskClickListener.onSelectedCountChanged(adapter.selectedItems.size());
    }


    /**
     * Empties the adapter's selection and unchecks every checked task in both lists, then reports
     * the size so the title and delete button reset.
     */
    public void deselectAll() {
        adapter.selectedItems.clear();
        if (downloadingTasks != null && downloadingTasks.size() > 0) {

            for (TransferFile task : downloadingTasks) {
                if (task.isChecked()) {
                    task.toggleChecked();
                    adapter.selectedItems.remove(task);
                }
            }
        }

        if (downloadedTasks != null && downloadedTasks.size() > 0) {

            for (TransferFile task : downloadedTasks) {
                if (task.isChecked()) {
                    task.toggleChecked();
                    adapter.selectedItems.remove(task);
                }
            }
        }
        adapter.notifyDataSetChanged();
        taskClickListener.onSelectedCountChanged(adapter.selectedItems.size());
    }

    /**
     * The checkbox starts from the stored per-user delete-source setting. Each change is saved
     * immediately through onDeleteLocalChanged, so a change stays even if the dialog is cancelled.
     */
    protected void showClearDialog() {
        String msg = getString(R.string.transfer_clear_task_item);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.customer_dialog_transfer_delete, null);

        TextView tvMsg = (TextView) view.findViewById(R.id.msg);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.delete_loc_box);

        tvMsg.setText(msg);
        Account2 visitFile = DiskApplication.getInstance().getAccount();
        checkBox.setChecked(visitFile != null && DiskApplication.getInstance().getSettingUtil().isDeleteSourceFile(visitFile.getUserId()));
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onDeleteLocalChanged(visitFile, buttonView, isChecked));

        new AlertDialog.Builder(getDialogContext())
                .setView(view).setPositiveButton(R.string.ok,
                        (dialog, which) -> onClearConfirmed(checkBox, dialog, which))
                .setNegativeButton(getString(R.string.cancel), null).show();
    }

    private static void onDeleteLocalChanged(Account2 visitFile, CompoundButton compoundButton, boolean isChecked) {
        if (visitFile != null) {
            DiskApplication.getInstance().getSettingUtil().setDeleteSourceFile(visitFile.getUserId(), isChecked);
        }
    }

    /**
     * Gathers every finished and in-progress task and passes them to deleteDownloadTasks with the
     * checkbox state. clearPending is not set here, so the success toast is shown directly instead
     * of after onDownloadChanged.
     */
    private void onClearConfirmed(CheckBox checkBox, DialogInterface dialog, int which) {
        ArrayList<TransferFile> list = new ArrayList<>();
        if (downloadedTasks != null)
            list.addAll(downloadedTasks);
        if (downloadingTasks != null)
            list.addAll(downloadingTasks);

        switchSelectMode();
        TransferManager.getInstance().deleteDownloadTasks(list, checkBox.isChecked());
        ToastUtils.showResource(getActivity(), R.string.clean_succ, 1);
    }

    /**
     * Needs at least one selected task. The message depends on the mix of states: only non-five
     * tasks, tasks of both kinds, or only state-five tasks. For example, one in-progress and one
     * finished task selected gives the second message.
     */
    final void showDeleteDialog() {
        if (adapter.selectedItems.size() == 0) {
            ToastUtils.showResource(getActivity(), R.string.transfer_choose_opt_task, 3);
            return;
        }
        String msg;
        boolean hasTask = false;
        boolean hasFile = false;
        Iterator iterator = adapter.selectedItems.iterator();

        while (iterator.hasNext()) {
            TransferFile t = (TransferFile) iterator.next();
            if (t.isStateFive()) {
                hasFile = true;
            } else {
                hasTask = true;
            }
        }

        if (hasTask && !hasFile) {
            msg = getString(R.string.file_delete_task_item);
        } else if (hasTask) {
            msg = getString(R.string.file_delete_task_item2);
        } else {
            msg = getString(R.string.file_delete_task_item1);
        }
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.customer_dialog_transfer_delete, null);

        TextView tvMsg = (TextView) view.findViewById(R.id.msg);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.delete_loc_box);

        tvMsg.setText(msg);
        Account2 visitFile = DiskApplication.getInstance().getAccount();
        checkBox.setChecked(visitFile != null && DiskApplication.getInstance().getSettingUtil().isDeleteSourceFile(visitFile.getUserId()));


        // As in showClearDialog, the toggle is saved per user at once, so the stored setting
        // changes even if the user then cancels.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onDeleteLocalCheckedChanged(visitFile, buttonView, isChecked));

        new AlertDialog.Builder(getDialogContext())
                .setView(view).setPositiveButton(R.string.ok,
                        (dialog, which) -> onDeleteConfirmed(checkBox, dialog, which))
                .setNegativeButton(getString(R.string.cancel), null).show();

    }

    private static void onDeleteLocalCheckedChanged(Account2 visitFile, CompoundButton compoundButton, boolean isChecked) {
        if (visitFile != null) {
            DiskApplication.getInstance().getSettingUtil().setDeleteSourceFile(visitFile.getUserId(), isChecked);
        }
    }

    /**
     * The selection is copied before switchSelectMode changes adapter state, so the list handed to
     * TransferManager stays fixed. Deleted tasks are also removed, by file id, from
     * SelectedItemStore. clearPending makes the next onDownloadChanged show the success toast.
     */
    private void onDeleteConfirmed(CheckBox checkBox, DialogInterface dialog, int which) {
        ArrayList<TransferFile> list = new ArrayList<>(this.adapter.selectedItems);

        switchSelectMode();
        TransferManager.getInstance().deleteDownloadTasks(list, checkBox.isChecked());

        List<TransferFile> hsFiles = SelectedItemStore.getInstance().getItems();
        for (TransferFile music : list) {
            for (Iterator<TransferFile> iterator = hsFiles.iterator(); iterator.hasNext(); ) {
                TransferFile hs = iterator.next();
                if (TextUtils.equals(music.getFileId(), hs.getFileId())) {
                    iterator.remove();
                }
            }
        }
        clearPending = true;
    }


    /**
     * Any options item toggles select mode and resets the selection display to zero. Returning
     * false lets normal menu processing go on.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (getActivity() == null) {
            return false;
        }
        switchSelectMode();
        updateSelection(0);
        return false;
    }

    /**
     * The empty layout is shown only when both lists are null or empty. The options menu is then
     * invalidated so menu items can follow the new state.
     */
    private void updateEmptyState() {

        if ((downloadingTasks == null || downloadingTasks.size() == 0)
                && (downloadedTasks == null || downloadedTasks.size() == 0)) {
            showNoDataView();
        } else {
            hideNoDataView();
        }

        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Both this event and VipExpiryEvent pause all transfers through AppManager and turn the
     * privacy toggle's public flag off.
     */
    public void onEventMainThread(SelfPostEvent event) {
        Logger.debug("onEventMainThread");
        AppManager.pauseTransfers();
        disableSettingsObserver();
    }

    public void onEventMainThread(VipExpiryEvent event) {
        Logger.debug("onEventMainThread");
        AppManager.pauseTransfers();
        disableSettingsObserver();
    }

    /**
     * Sets the speed label to a fixed prefix followed by the event's name. An empty or null name
     * leaves the label unchanged.
     */
    public void onEventMainThread(NameEvent event) {
        if (event != null && !TextUtils.isEmpty(event.getName()))
            tvSpeed.setText("升级VIP或购买流量包可加速到:" + event.getName());
    }

    /**
     * Undoes everything the fragment registered: the presenter is released, the loads are
     * unsubscribed, the TransferManager and TransferView listeners and the event bus registration
     * are removed, and select mode is left so the adapter does not keep it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (settingsObserver != null)
            settingsObserver.release();
        if (subscriptions != null) {
            subscriptions.unsubscribe();
            subscriptions.clear();
        }
        TransferManager.getInstance().removeRefreshListener(this);
        if (adapter != null && adapter.isSelectMode()) {
            adapter.toggleSelectMode();
        }
        EventBusUtils.unregisterIfRegistered(this);
        if (downloadManager != null)
            downloadManager.removeListener(this);
    }


}
