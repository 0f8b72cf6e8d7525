/*
 * A fragment that shows one mixed, time-ordered list of entries, loads it page by page, and lets
 * the user act on each entry. loadData sends pageOffset, option, accountUserId, showFlag, pageStep
 * and endTimestamp to LifetimePresenter. Results come back in modelListener, which either replaces
 * or appends adapter data, then calls updateListState to choose between the empty view and a list
 * footer state. Taps open a post, note, calendar page, file or diary depending on the entry type,
 * and long taps on files open an action sheet. Menu actions go to separate presenters whose
 * callbacks end the loading indicator and show toasts, and currentItem carries the entry between a
 * tap and those later callbacks. EventBus events, registered in onActivityCreated and unregistered
 * in onDestroy, either patch adapter rows in place or schedule a full reload 800 ms later.
 */
package com.main.life.lifetime.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.main.common.component.base.BaseRxModel;
import com.main.common.component.base1.Validatable;
import com.main.common.component.shot.event.TextEvent;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.AppUtils;
import com.main.common.utils.CommonDialog;
import com.main.common.utils.CommonDialogBuilder;
import com.main.common.utils.DiskFileUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.ImageUtils2;
import com.main.common.utils.ListScrollUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.ListLoadState;
import com.main.common.view.dialog.ActionDialog;
import com.main.common.view.dialog.DialogType;
import com.main.common.view.pinnedlistview.LoadMoreListener;
import com.main.common.view.pinnedlistview.PinnedHeaderListViewExtensionFooter;
import com.main.disk.file.file.impl.FileActionModel;
import com.main.disk.file.uidisk.presenter.FileActionPresenter;
import com.main.disk.file.file.model.FileItemListModel;
import com.main.disk.file.file.model.FileSortSettingsModel;
import com.main.disk.file.file.view2.FileActionCallback;
import com.main.disk.file.file.view2.FileActionForwarder;
import com.main.disk.file.file.view2.FileActionView;
import com.main.disk.file.transfer.model.TaskEvent;
import com.main.life.calendar.activity.CalendarDetailWebActivity;
import com.main.life.calendar.activity.CalendarLifeVideoPlayerActivity;
import com.main.life.calendar.event.CalendarCloseEvent;
import com.main.life.calendar.event.CalendarDayTimeEvent;
import com.main.life.calendar.fragment.BaseCalendarFragment;
import com.main.life.calendar.fragment.CalendarMainFragment;
import com.main.life.calendar.library.CalendarTimeUtils;
import com.main.life.calendar.util.CalendarFileLoader;
import com.main.life.calendar.util.DownloadInfo;
import com.main.life.calendar.view.CalendarActionListener;
import com.main.life.calendar.view.CommonEmptyView;
import com.main.life.diary.activity.DiaryDetailActivity;
import com.main.life.diary.event.DiaryPositionEvent;
import com.main.life.lifetime.LifetimePresenter;
import com.main.life.lifetime.adapter.LifeMixAdapter;
import com.main.life.lifetime.contract.LifetimeCallback;
import com.main.life.lifetime.contract.LifetimePresenterDelegate;
import com.main.life.lifetime.contract.LifetimeView;
import com.main.life.lifetime.event.BoolEvent;
import com.main.life.lifetime.event.FlagEvent;
import com.main.life.lifetime.model.LifeEntry;
import com.main.life.lifetime.model.LifeListData;
import com.main.life.lifetime.service.LifeServiceImpl;
import com.main.life.lifetime.utils.DiaryActionHandler;
import com.main.life.note.activity.NoteDetailActivity;
import com.main.life.note.activity.NoteEditIntentBuilder;
import com.main.life.note.event.ClearEvent;
import com.main.partner.user.configration.activity.OpenFileHideActivity;
import com.main.world.circle.model.BaseResponse;
import com.main.world.circle.model.DataCountResponse;
import com.main.world.circle.view.FloatingActionButtonMenu;
import com.oblefen.androidclient.yywHome.activity.HomePersonalActivity;
import com.main.world.legend.activity.YYWHomeDetailActivity;
import com.main.world.legend.component.FeedItemListener;
import com.main.world.legend.event.HomeUserForbidEvent;
import com.main.world.legend.event.HomeVisibilityEvent;
import com.main.world.legend.event.ItemEvent;
import com.main.world.legend.event.ModelPositionEvent;
import com.main.world.legend.event.ModelTitleEvent;
import com.main.world.legend.event.SearchTextEvent;
import com.main.world.legend.event.TextIndexEvent;
import com.main.world.legend.event.TextPairEvent;
import com.main.world.legend.menu.LegendMenuBuilder;
import com.main.world.legend.menu.PostMoreMenu;
import com.main.world.legend.model.ApiResult;
import com.main.world.legend.model.HomeDataModel;
import com.main.world.legend.model.HomeSimpleModel;
import com.main.world.legend.model.LabelModel2;
import com.main.world.legend.model.LinkModel2;
import com.main.world.legend.model.PostDetailModel2;
import com.main.world.legend.model.PostModel2;
import com.main.world.legend.model.VoidModel;
import com.main.world.legend.presenter.LegendActionPresenter;
import com.main.world.legend.presenter.LegendDetailPresenter;
import com.main.world.legend.presenter.TopicListPresenter;
import com.main.world.legend.home.view.ModelListView;
import com.main.world.legend.home.view.NoOpHomeCallbackView;
import com.main.world.legend.home.view.NoOpHomeTopicView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.main.world.message.event.RefreshListEvent;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;
import com.oblefen.androidclient.database.DownloadItem;
import com.oblefen.androidclient.domain.RemoteFile;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;
import com.melverel.view.ptr.refresh.PtrRefreshUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 时光机混合列表
 */
public class LifeMixFragment extends BaseCalendarFragment implements Validatable, LoadMoreListener, CalendarActionListener {
    /**
     * Shown by updateListState only when the adapter holds no data; its text and icon then depend
     * on whether a network is available.
     */
    @BindView(android.R.id.empty)
    CommonEmptyView mEmptyView;
    @BindView(R.id.list_view)
    PinnedHeaderListViewExtensionFooter mListView;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout mScrollBackLayout;
    @BindView(R.id.pull_to_refresh_view)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.view_divider)
    TextView mViewDivider;
    /**
     * Created in initPresenters; its page results arrive through modelListener.
     */
    protected LifetimeView presenter;
    protected LifeMixAdapter adapter;
    /**
     * Starts as the FileActionPresenter built in initPresenters and is replaced whenever
     * diskListener.bindView receives another presenter; delete and file-property requests go
     * through it.
     */
    FileActionView diskFilePresenter;
    TopicListPresenter legendPresenter;
    /**
     * Entry last acted on, set by item taps, the file sheet and openDetail; callbacks that arrive
     * later, such as legendListener.addTopicModel and diskListener.onFileEvent, read it.
     */
    LifeEntry currentItem;
    /**
     * 判断是否显示选择器
     */
    protected boolean showFlag = SettingUtil.getInstance2().isShowSelector();
    /**
     * Read from the "option" argument, defaulting to 1, and passed unchanged with every page
     * request.
     */
    private int option;
    protected String accountUserId;
    /**
     * True when no account was selected at creation; onResume compares it with the current setting
     * to decide whether to reload.
     */
    private boolean noAccountId;
    /**
     * Taken from the "start_time" and "end_time" arguments; setTimeRange replaces both and
     * restarts at the first page.
     */
    protected long startTime, endTime;
    /**
     * Starts at 1 and is sent with every page request.
     */
    protected long pageStep = 1L;
    /**
     * Upper bound of the list in seconds, sent with each request; onActivityCreated resets it to
     * the end of today, and onRemindClick and onRepeatClick move it to latestTimestamp.
     */
    protected long endTimestamp = System.currentTimeMillis() / 1000L;
    protected long latestTimestamp = endTimestamp;// 列表中最后的日期时间，用于跳转游标时使用
    /**
     * Holds listData.isManager() from the latest first page; the post menu uses it to offer
     * delete, gag, shield and transfer on other users' posts.
     */
    boolean hasMore;
    /**
     * The file action sheet currently built, if any; showItemMenuView dismisses the old one before
     * making a new one, and isValid closes it on back.
     */
    private CommonDialog actionSheet;
    /**
     * Receives likePresenter results; both callbacks end the loading indicator started before the
     * request and toast the outcome.
     */
    private NoOpHomeCallbackView feedListener = new NoOpHomeCallbackView(getActivity()) {
        @Override
        public void addHomeAction(VoidModel model) {
            dismissLoading();
            ToastUtils.show(getActivity(), getResources().getString(R.string.transferred_to_channel), 1);
        }

        @Override
        public void removeHomeAction(VoidModel model) {
            dismissLoading();
            ToastUtils.show(getActivity(), model.getMessage());
        }
    };
    /**
     * Post menu built by showPostMenu; isValid checks and closes it before any other dialog.
     */
    private PostMoreMenu pendingDialog;
    private LegendActionPresenter likePresenter;
    private LegendDetailPresenter followPresenter;
    /**
     * Receives diskFilePresenter results: delete outcomes arrive in onFileUpdate and property
     * checks arrive in onFileEvent.
     */
    private FileActionCallback diskListener = new FileActionForwarder() {
        @Override
        public void bindView(FileActionView presenter) {
            diskFilePresenter = presenter;
        }

        @Override
        public void onFileUpdate(BaseRxModel model) {
            super.onFileUpdate(model);
            dismissLoading();
            // Shows the server message when there is one, otherwise a generic success or failure
            // string chosen by isState.
            if (model.isState()) {
                ToastUtils.show(getActivity(), TextUtils.isEmpty(model.getMessage()) ? getString(R.string.file_delete_success) : model.getMessage(), 1);
            } else {
                ToastUtils.show(getActivity(), TextUtils.isEmpty(model.getMessage()) ? getString(R.string.delete_fail) : model.getMessage(), 2);
            }
        }

        @Override
        public void onFileEvent(FileSortSettingsModel event) {
            // Does nothing when state is false; validType 0 opens the hidden-file screen for
            // currentItem, and any other value shows its properties.
            if (event.isState()) {
                if (event.getValidType() == 0) {
                    OpenFileHideActivity.launch(getActivity(), new RemoteFile(currentItem));
                } else {
                    showSelectedFileProperties();
                }
            }
        }

        @Override
        public void onFileEvent(FileItemListModel listModel) {
        }

        @Override
        public void setPresenter(Object presenter) {
            // Goes through bindView, so the passed object becomes diskFilePresenter.
            bindView((FileActionView) presenter);
        }
    };
    /**
     * Receives followPresenter results; the topic detail requested by openDetail is expected here.
     */
    ModelListView legendListener = new ModelListView() {
        @Override
        public void addModelInfo(HomeDataModel model) {

        }

        // Building the post menu needs both currentItem, which holds the PostModel2, and this
        // detail model; with no current entry only the loading indicator is closed.
        @Override
        public void addTopicModel(PostDetailModel2 model) {
            dismissLoading();
            if (currentItem != null) {
                showPostMenu(currentItem, model);
            }
        }

        @Override
        public void removeTopicModel(PostDetailModel2 model) {
            dismissLoading();
        }

        @Override
        public Context getActivityContext() {
            return getActivity();
        }
    };
    /**
     * Click callbacks for post rows inside the adapter; most of them route to openDetail.
     */
    FeedItemListener itemListener = new FeedItemListener() {
        @Override
        public void onItemLongClick2(PostModel2 postModels) {
            if (postModels != null) {
                openDetail(postModels, postModels.getLabel());
            }
        }

        @Override
        public void onItemTagClick(int position, String text, PostModel2 model) {
            openDetail(model, text);
        }

        @Override
        public void onSubItemClick(int position, int index, PostModel2 model) {
            openDetail(model, model.getLabel());
        }

        @Override
        public void onItemClick2(int position, PostModel2 post) {
            // Opens the reply input when comments are disabled or there are no replies yet;
            // otherwise opens the detail screen for comments.
            if (post.isCommentDisabled() || post.getReplyCount() <= 0) {
                // 显示回复输入框
                legendPresenter.showReplyDialog(post, null, true);
            } else {
                YYWHomeDetailActivity.launchForComment(getActivity(), post, true);
            }
        }

        @Override
        public void onItemViewClick(int index, View postId, PostModel2 t) {
            // Sends the opposite like state: a current state of 1 sends 0, and any other value
            // sends 1.
            legendPresenter.likeTopic(t.getTopicId(), t.getLikeState() == 1 ? 0 : 1);
        }

    };

    /**
     * Receives page results and title messages from presenter.
     */
    private LifetimeCallback modelListener = new LifetimePresenterDelegate() {
        @Override
        public void loadList(LifeListData listData) {
            super.loadList(listData);
            dismissLoading();
            // Stops the pull indicator whether the request succeeded or not.
            mSwipeRefreshLayout.refreshComplete();
            if (listData.isState()) {
                // A pageOffset of 0 means a first load or reload: the data is replaced, hasMore is
                // refreshed and the list jumps to the top; any other offset appends the next page.
                if (pageOffset == 0) {
                    hasMore = listData.isManager();
                    adapter.setData(listData.getItems(), listData.isManager());
                    ListScrollUtils.scrollListToTop(mListView);
                } else {
                    adapter.addData(listData.getItems());
                }
                // When the adapter now holds exactly the server total, a type-6 entry is appended;
                // for example, a count of 20 with 20 loaded rows adds it. handleItemAction ignores
                // type 6.
                if (listData.getCount() == adapter.getDataCount()) {
                    LifeEntry entry = new LifeEntry(6);
                    adapter.addItem(entry);
                }
                // The server total decides whether the footer offers more loading.
                updateListState(listData.getCount());
            } else {
                // A failed response is treated as a total of 0, so the empty view appears if
                // nothing is loaded yet.
                updateListState(0);
                ToastUtils.show(getActivity(), listData.getMessage(), 2);
            }
        }

        @Override
        public void showTitle(String title) {
            ToastUtils.show(getActivity(), title, 2);
            // Passing 0 shows the empty view when the adapter has no data, and hides the footer
            // otherwise.
            updateListState(0);
        }

    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 以今天为结束时间
        Calendar todayCalendar = Calendar.getInstance();
        // End of today in milliseconds is converted to seconds, so the first request covers
        // everything up to tonight.
        long todayTimeMills = CalendarTimeUtils.endOfDay(todayCalendar);
        endTimestamp = todayTimeMills / 1000L;
        latestTimestamp = endTimestamp;

        // 绑定事件
        EventBusUtils.registerIfAbsent(this);

        // The default empty text is set before the arguments are read; updateListState later
        // overwrites it.
        mEmptyView.setText(getEmptyTextId());
        if (getArguments() != null) {
            accountUserId = getArguments().getString("account_user_id");
            // Missing arguments leave option at 0, since this assignment only runs when a Bundle
            // exists.
            option = getArguments().getInt("option", 1);
            startTime = getArguments().getLong("start_time");
            endTime = getArguments().getLong("end_time");
        }
        // 记录当前是否未设置帐号ID，用于 onResume 时判断帐号是否切换
        noAccountId = TextUtils.isEmpty(SettingUtil.getInstance2().getSelectedAccountId());
        // Must exist before initViews, because createAdapter passes dialogHelper into the adapter.
        dialogHelper = new DiaryActionHandler(getActivity(), getFragmentManager());
        // initViews builds the presenters and the adapter, which loadData and the callbacks depend
        // on, so it has to run before the first load.
        initViews();
        initHeader();

        // 统一加载数据
        if (shouldLoadOnCreate()) {
            // showLoading12 only shows the indicator under certain parent-fragment conditions;
            // loadData still runs either way.
            showLoading12();
            loadData();
        }

    }

    protected void initHeader() {
        attachFloatingMenu(getFloatingMenu());
    }

    private void initViews() {
        initPresenters();
        // 初始化 listView
        mSwipeRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout in) {
                // Without a network the pull indicator is stopped at once and a toast is shown, so
                // no request is made.
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    reloadList();
                    // Inside HomePersonalActivity a pull also refreshes the host's user info.
                    if (getActivity() instanceof HomePersonalActivity) {
                        ((HomePersonalActivity) getActivity()).initUserInfo();
                    }
                } else {
                    mSwipeRefreshLayout.refreshComplete();
                    ToastUtils.show(getActivity());
                }

            }
        });
        mListView.setOnListViewLoadMoreListener(this);
        // The footer stays hidden until the first page sets its state.
        mListView.setState(ListLoadState.HIDE);
        adapter = createAdapter();
        adapter.setFeedItemListener(itemListener);
        adapter.setSelectMode(false);
        // The adapter keeps its own copy, which CalendarDayTimeEvent updates later.
        adapter.setLatestTimestamp(latestTimestamp);
        mListView.setAdapter(adapter);
        // The extra bottom margin for the scroll-back control is applied only outside the personal
        // home screen.
        if (!isHomePersonal()) {
            mScrollBackLayout.setMarginBottom(getResources().getDimensionPixelOffset(R.dimen.life_margin_bottom));
        }
        mScrollBackLayout.initScrollBack();
        adapter.setOnLifeItemClickListener((entry) -> {
            handleItemAction(entry);
        });
        adapter.setOnLifeItemLongClickListener((entry) -> {
            onItemMoreClick(entry);
        });
    }

    /**
     * Requires a network, stores the entry as currentItem, then routes by type: 1 post, 2 note, 3
     * calendar page, 4 file, 5 diary; any other type does nothing.
     */
    private void handleItemAction(LifeEntry entry) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.show(getActivity());
            return;
        }

        currentItem = entry;

        switch (entry.getType()) {
            case 1:
                openDetail(entry.getPostModel(), "");
                break;
            case 2:
                openNote(entry);
                break;
            case 3:
                openCalendarWeb(entry);
                break;
            case 4:
                openItem(entry);
                break;
            case 5:
                openDiary(entry);
                break;
            default:
                break;
        }
    }

    private void onItemMoreClick(LifeEntry entry) {
        // Long taps only act on type-4 file entries.
        if (entry.getType() == 4) {//文件更多操作
            showItemMenu(entry);
        }
    }

    private void showItemMenu(LifeEntry entry) {
        showItemMenuView(entry);
    }

    /**
     * 展示菜单列表
     */
    private void showItemMenuView(LifeEntry entry) {
        LifeEntry fileModel = entry;
        if (fileModel == null) {
            return;
        }
        // Stored so that later disk callbacks, such as properties, refer to this file.
        this.currentItem = fileModel;
        if (actionSheet != null) {
            actionSheet.dismiss();
            actionSheet = null;
        }
        // Called before the sheet is built; new RemoteFile(entry) is created from this entry
        // throughout the file actions.
        entry.prepareFileInfo();
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        int layoutId = R.layout.layout_of_opt_file_header;
        View fileHeader = layoutInflater.inflate(layoutId, null);
        // The header is built and attached but starts as GONE.
        fileHeader.setVisibility(View.GONE);
        View deleteHeaderView = fileHeader.findViewById(R.id.tv_delete);
        View pushToTvView = fileHeader.findViewById(R.id.tv_push_tv);
        // Builds a sheet with download and delete items; taps on items go to onMenuItemSelected
        // with this entry.
        actionSheet = new CommonDialogBuilder(getActivity())
                .setHeaderView(fileHeader)
                .addItem(R.string.disk_opt_download, R.drawable.ic_disk_file_opt_download, R.string.disk_opt_download)
                .addItem(R.string.delete, R.drawable.more_delete, R.string.delete)
                .setAdapter(new com.e.a.d_2(4))
                .setItemClickListener((t, resid, shareItem) -> {
                    return onMenuItemSelected(fileModel, t, resid, shareItem);
                }).build();

        actionSheet.show();

        // throttleFirst lets only the first click in each 800 ms window through, so a quick double
        // tap starts one action.
        com.jakewharton.rxbinding.view.RxView.clicks(deleteHeaderView).throttleFirst(800L, TimeUnit.MILLISECONDS).subscribe(click -> {
            deleteFromMenu(fileModel, click);
        });
        com.jakewharton.rxbinding.view.RxView.clicks(pushToTvView).throttleFirst(800L, TimeUnit.MILLISECONDS).subscribe(click -> {
            shareFromMenu(fileModel, click);
        });
    }

    /**
     * Switches on the tapped item's string resource id, and ids without a case do nothing. It
     * always returns false.
     */
    private boolean onMenuItemSelected(LifeEntry entry, com.e.a.a_2 t, int resid, DownloadItem shareItem) {
        switch (resid) {
            case R.string.delete:
                confirmDelete(entry);
                break;
            case R.string.disk_opt_cancel_encryption:
                diskFilePresenter.showFileProperties(new RemoteFile(entry));
                break;
            case R.string.disk_opt_download:
                startDownload(entry);
                break;
            case R.string.radar_share:
                List<RemoteFile> shareFiles = new ArrayList<>();
                shareFiles.add(new RemoteFile(entry));
                DiskFileUtils.shareFiles(getActivity(), shareFiles);
                break;

        }
        return false;
    }

    private void deleteFromMenu(LifeEntry entry, Void click) {
        // Without a network the sheet stays open and only a toast is shown; otherwise the sheet
        // closes before confirmation.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.show(getActivity());
            return;
        }
        if (actionSheet != null) {
            actionSheet.dismiss();
        }
        confirmDelete(entry);
    }

    private void shareFromMenu(LifeEntry entry, Void click1) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.show(getActivity());
            return;
        }
        if (actionSheet != null) {
            actionSheet.dismiss();
        }

        // The entry is wrapped as a RemoteFile for the push-to-TV dialog.
        RemoteFile file = new RemoteFile(entry);
        DiskFileUtils.showPushToTvDialog(getActivity(), file);
    }

    /**
     * 单个文件下载
     */
    private void startDownload(LifeEntry entry) {
        RemoteFile remoteFile = new RemoteFile(entry);

        // Stays true unless a check below refuses; only then is addDownloadTask called.
        boolean isOk = true;
        // A file already downloaded is refused with an "exists" toast.
        if (remoteFile.isDownloaded()) {
            isOk = false;
            ToastUtils.showResource(getActivity(), R.string.file_download_exist, 3);
        } else if (DiskApplication.getInstance().getDownloadManager().getTaskDao().hasTask(remoteFile.getPickCode(), "0")) {
            // When a task with the same pick code exists, category-1 files whose task has changed
            // have the old task deleted so a new one can be added; any other existing task refuses
            // the download.
            if (remoteFile.getFileCategory() == 1 && DiskApplication.getInstance().getDownloadManager().getTaskDao().isTaskChanged(remoteFile.getPickCode(), "0")) {
                DiskApplication.getInstance().getDownloadManager().getTaskDao().deleteTask(remoteFile.getPickCode(), "0", true);
            } else {
                isOk = false;
                ToastUtils.show(getActivity(), getString(R.string.download_message_add_fail));
            }
        }

        if (isOk) {
            addDownloadTask(remoteFile);
        }
    }

    private void addDownloadTask(RemoteFile file) {
        // A null file gives the "no file selected" toast.
        if (file != null) {
            ArrayList<RemoteFile> files = new ArrayList<>();
            files.add(file);
            if (file.isDownloaded()) {
                ToastUtils.showResource(getActivity(), R.string.file_download_exist, 3);
            } else {
                // With no network only a toast is shown. On mobile data with the Wi-Fi-only
                // setting on, the user must confirm first; otherwise the task is added at once.
                if (!NetworkUtils.isNetworkAvailable(getActivity().getApplicationContext())) {
                    ToastUtils.show(getActivity());
                } else if (!NetworkUtils.isWifi(getActivity().getApplicationContext())
                        && SettingUtil.getInstance2().isWifiOnly()) {
                    // The dialog is hosted by the parent activity when there is one, otherwise by
                    // this fragment's activity.
                    ActionDialog TransDialog = new ActionDialog(
                            getActivity().getParent() != null ? getActivity().getParent() : getActivity());
                    TransDialog.addAction(DialogType.download, (dialog, which) -> {
                        enqueueDownloads(files, dialog, which);
                    }, null);
                    TransDialog.show();
                } else {
                    DiskApplication.getInstance().getDownloadManager().addTasks(files);
                }

            }
        } else {
            ToastUtils.showResource(getActivity(), R.string.message_no_select_file, 3);
        }
    }

    /**
     * The dialog and which arguments are not read; the list is handed straight to the download
     * manager.
     */
    private static void enqueueDownloads(ArrayList files, DialogInterface dialog, int which) {
        DiskApplication.getInstance().getDownloadManager().addTasks(files);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only outside the personal home screen. If an account was missing at creation and one is
        // now selected, or the reverse, the flag flips and the list reloads; otherwise nothing
        // happens.
        if (isNotHomePage()) {
            // 如果帐号发生切换，刷新列表
            boolean hasNoId = TextUtils.isEmpty(SettingUtil.getInstance2().getSelectedAccountId());
            if (noAccountId != hasNoId) {
                noAccountId = !noAccountId;
                reloadList();
            }
        }
    }

    protected boolean isNotHomePage() {
        return !isHomePersonal();
    }

    /**
     * Each presenter gets the listener field or anonymous view that handles its results.
     */
    private void initPresenters() {
        presenter = new LifetimePresenter(modelListener, new LifeServiceImpl(getActivity()));
        likePresenter = new LegendActionPresenter(feedListener);
        legendPresenter = new TopicListPresenter(new NoOpHomeTopicView(getActivity()) {
            @Override
            public void onGagUserSuccess(ApiResult data) {
                // After a gag request, success toasts the server message and posts
                // FlagEvent.postAll; failure only ends the loading indicator.
                dismissLoading();
                ToastUtils.show(getActivity(), data.getMessage());
                FlagEvent.postAll();
            }

            @Override
            public void onGagUserFail(ApiResult data) {
                dismissLoading();
            }

            @Override
            public void onLikeSuccess(LabelModel2 t) {
                // Reports the liked label and index; onEventMainThread(TextIndexEvent) updates the
                // adapter row when that event reaches this fragment.
                TextIndexEvent.post(t.getLabel(), t.getIndex());
            }
        });
        followPresenter = new LegendDetailPresenter(legendListener);
        FileActionModel fileActionModel = new FileActionModel(getActivity());
        diskFilePresenter = new FileActionPresenter(diskListener, fileActionModel);
    }

    protected void openDetail(PostModel2 model, String tag) {
        // Network is checked before any state changes, so currentItem is left alone offline.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.show(getActivity());
            return;
        }
        // Post taps inside rows can arrive without a prior entry tap; a type-1 placeholder gives
        // legendListener.addTopicModel an entry to hold the post.
        if (currentItem == null) {
            currentItem = new LifeEntry(1);
        }
        currentItem.setPostModel(model);
        showLoading12();
        // Forwarded posts load the source topic rather than the forward itself.
        followPresenter.loadTopicDetail(model.isForwarded() ? model.getSourceTopicId() : model.getTopicId(), 0);
    }

    /**
     * 动态操作菜单
     */
    private void showPostMenu(@NonNull LifeEntry entry, PostDetailModel2 model) {
        if (model == null) {
            return;
        }
        final PostModel2 postModel = entry.getPostModel();
        if (postModel == null) {
            return;
        }
        // The copied text falls back in order: share text, then subject, then share URL.
        String copyLink = !TextUtils.isEmpty(model.getShareText()) ? model.getShareText() : (!TextUtils.isEmpty(model.getSubject()) ? model.getSubject() : model.getShareUrl());
        // True only for other users' posts when the list reported manager rights.
        boolean isVisible = isVisibleOwner(postModel.getUserId());
        // Report and star appear only on other users' posts; delete appears on the user's own
        // posts or for managers; gag, shield and transfer need isVisible.
        pendingDialog = new LegendMenuBuilder(getActivity(), 4)
                .setShowCollect(!model.isCollected())
                .setShowShare(true)
                .setShowReport(!AccountManager2.isCurrentUser(postModel.getUserId()))    // 不是自己的帖子，就显示
                .setShareType(2)
                .setShowCopyLink(true)
                .setShareTitle(TextUtils.isEmpty(model.getSubject()) ? model.getShareText() : model.getSubject())
                .setShareUrl(model.getShareUrl())
                .setShareContent(model.getSummary())
                .setShareImage(model.getCoverUrl())
                .setShowDelete(AccountManager2.isCurrentUser(postModel.getUserId()) || hasMore)
                .setShowGag(isVisible, true)
                .setShowShield(isVisible)
                .setShowTransfer(isVisible, false)
                .setShowFollow(true)
                .setFollowed(postModel.isFollowed())
                .setStarred(postModel.isStarred())
                .setShowStar(!AccountManager2.isCurrentUser(postModel.getUserId()))
                .setTopicId(postModel.isForwarded() ? postModel.getSourceTopicId() : postModel.getTopicId())
                .setOnDeleteListener(() -> onDeleteTopic(postModel))
                .setShieldListener(() -> onShieldTopic(postModel))
                .setOnFollowListener(() -> toggleFollowUser(postModel))
                .setStarListener(() -> toggleTopicFlag(postModel))
                .setOnGagUserListener(() -> gagUserFromPost(postModel, model))
                .setServiceClickListener(() -> removeTopic(postModel))
                .setCopyLink(copyLink).build();
        pendingDialog.show();
    }

    private void onDeleteTopic(PostModel2 postModel) {
        confirmDeleteTopic(postModel);

    }

    private void onShieldTopic(PostModel2 postModel) {

        confirmShield(postModel);
    }

    private void toggleFollowUser(PostModel2 postModel) {
        toggleFollowUserAction(postModel);
    }

    private void toggleTopicFlag(PostModel2 postModel) {
        toggleTopicFlagAction(postModel);
    }

    public void toggleFollowUserAction(PostModel2 postModel) {
        // Sends 1 to follow when not yet following, else 0 to unfollow.
        legendPresenter.followUser(!postModel.isFollowed() ? 1 : 0, postModel.getUserId());
    }

    protected void toggleTopicFlagAction(PostModel2 postModel) {
        if (postModel != null) {
            // starType 1 uses the repository calls in toggleStar; other types go through
            // starTopic, which silently does nothing without a network.
            if (postModel.getStarType() == 1) {
                toggleStar(postModel);
            } else {
                if (!NetworkUtils.isNetworkAvailable(getContext())) {
                    return;
                }
                legendPresenter.starTopic(postModel.getTopicId(), !postModel.isStarred() ? 1 : 0);
            }
        }
    }

    private void removeTopic(PostModel2 postModel) {
        // Routes the menu's service action to transferTopic with the post's topic id.
        transferTopic(postModel.getTopicId());
    }

    private void transferTopic(String topicId) {
        showLoading12();
        likePresenter.transferTopic(topicId);
    }

    private void gagUserFromPost(PostModel2 postModel, PostDetailModel2 model) {
        showGagDialog(postModel.getUserId(), postModel.getTopicId(), model.getShareUrl());
    }

    private void showGagDialog(String uid, String tid, String shareUrl) {
        // Each label index maps to the duration at the same index; picking the fourth label sends
        // 180, and the last label uses the year string while sending 365.
        int[] gagDurations = new int[]{5, 15, 30, 180, 365};
        final String[] gagLabels = new String[]{getResources().getString(R.string.dialog_gag_user_day, gagDurations[0]),
                getResources().getString(R.string.dialog_gag_user_day, gagDurations[1]),
                getResources().getString(R.string.dialog_gag_user_day, gagDurations[2]),
                getResources().getString(R.string.dialog_gag_user_day, gagDurations[3]),
                getResources().getString(R.string.dialog_gag_user_year)};
        AlertDialog.Builder ListBuilder = new AlertDialog.Builder(getActivity());
        ListBuilder.setItems(gagLabels, (dialog, which) -> {
            onGagDurationSelected(gagLabels, gagDurations, uid, tid, shareUrl, dialog, which);
        });
        AlertDialog dialog = ListBuilder.create();
        dialog.show();
        // Cancelable flags are set after show() and apply to the dialog already on screen.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    private void onGagDurationSelected(String[] gagLabels, int[] gagDurations, String uid, String tid, String shareUrl, DialogInterface dialog, int which) {
        // which is the tapped row, used as an index into both arrays, so both must stay the same
        // length and order.
        confirmGag(gagLabels[which], gagDurations[which], uid, tid, shareUrl);

    }

    private void confirmGag(String message, int gagDurations, String uid, String tid, String shareUrl) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
        // The chosen label is reused as the confirmation question.
        builder1.setMessage(message + "?");
        builder1.setNegativeButton(R.string.cancel, null);
        builder1.setPositiveButton(R.string.ok, (dialog, which) -> {
            gagUserConfirmed(uid, tid, shareUrl, gagDurations, dialog, which);
        });
        AlertDialog ConfirmDialog = builder1.create();
        ConfirmDialog.setCanceledOnTouchOutside(true);
        ConfirmDialog.show();
    }

    private void gagUserConfirmed(String uid, String tid, String shareUrl, int gagDurations, DialogInterface dialog, int which) {
        // The loading indicator is ended by onGagUserSuccess or onGagUserFail.
        showLoading12();
        legendPresenter.gagUser(uid, tid, shareUrl, gagDurations);
    }

    private boolean isVisibleOwner(String ownerId) {
        return !AccountManager2.isCurrentUser(ownerId) && hasMore;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops event callbacks from touching views after the fragment is gone.
        EventBusUtils.unregisterIfRegistered(this);

        if (followPresenter != null) {
            followPresenter.release();
        }
        if (presenter != null) {
            presenter.release();
        }
        if (legendPresenter != null) {
            legendPresenter.release();
        }
        if (adapter != null) {
            adapter.destroy();
        }
    }

    public void onEventMainThread(FlagEvent event) {
        if (event != null) {
            // A locked flag with at least 5 rows updates one row in place; anything else reloads
            // the whole list after 800 ms on the UI thread.
            if (event.isLocked() && adapter.getCount() >= 5) {
                adapter.updateItemFlag(event.getTag(), event.getPriority());
            } else {
                if (mListView != null) {
                    mListView.postDelayed(() -> {
                        reloadList();
                    }, 800);
                }
            }
        }
    }

    public void onEventMainThread(DiaryPositionEvent event) {
        // Diary changes reload the list only outside the personal home screen.
        if (isNotHomePage() && mListView != null) {
            mListView.postDelayed(() -> {
                reloadList();
            }, 800);
        }
    }

    public void onEventMainThread(ItemEvent event) {
        // Events with the flag set are ignored here.
        if (event.getFlag()) {
            return;
        }
        LinkModel2 model = event.getItem();
        adapter.updateItem(model.getKey(), model.getValue());
        // Integer.MAX_VALUE as the total means any non-empty list keeps the load-more footer in
        // RESET, for example 12 rows against that total; an empty adapter shows the empty view.
        updateListState(Integer.MAX_VALUE);
        dismissLoading();
    }

    public void onEventMainThread(TextPairEvent event) {
        adapter.updateItemText(event.getSecond(), event.getFirst());
    }

    public void onEventMainThread(ModelPositionEvent event) {
        HomeSimpleModel simpleModel = event.getModel();
        // A full home item is applied only for non-simple events; otherwise the simple item is
        // applied if present, and with neither nothing changes.
        if (!event.isSimple() && simpleModel.getHomeItem() != null) {
            adapter.updateHomeItem(simpleModel.getHomeItem(), event.getPosition());
        } else if (simpleModel.getSimpleItem() != null) {
            adapter.updateSimpleItem(simpleModel.getSimpleItem(), event.getPosition());
        }
    }

    public void onEventMainThread(SearchTextEvent event) {
        // Drops the adapter row matched by the event's text.
        adapter.removeItem(event.getText());
    }

    public void onEventMainThread(TextIndexEvent event) {
        if (adapter != null) {
            adapter.updateLike(event.getText(), event.getIndex());
        }
    }

    public void onEventMainThread(ModelTitleEvent event) {
        adapter.updateTitle(event.getTitle(), true);
    }

    /**
     * Shared by the sheet item and header delete; deletion only starts on OK.
     */
    protected void confirmDelete(LifeEntry entry) {
        AlertDialog.Builder ConfirmBuilder = new AlertDialog.Builder(getActivity());
        ConfirmBuilder.setMessage(R.string.shot_dialog_delete_tip);
        ConfirmBuilder.setPositiveButton(R.string.ok, (dialog, which) -> {
            deleteItem(entry, dialog, which);
        });
        ConfirmBuilder.setNegativeButton(R.string.cancel, null);
        ConfirmBuilder.show();
    }

    private void deleteItem(LifeEntry entry, DialogInterface dialog, int which) {
        // The network is checked again on confirm because the dialog may stay open while
        // connectivity changes; the outcome arrives in diskListener.onFileUpdate.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.show(getContext());
            return;
        }
        diskFilePresenter.deleteFile(entry.getId());
    }

    public void showSelectedFileProperties() {
        // Uses currentItem, so an entry must have been stored before this runs.
        showLoading12();
        diskFilePresenter.showFileProperties(new RemoteFile(currentItem));
    }

    protected void confirmDeleteTopic(PostModel2 model) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.show(getContext());
            return;
        }
        // The trailing false is passed unchanged to the presenter.
        legendPresenter.deleteTopic(model.getUserId(), model.getTopicId(), model.getSourceTopicId(), false);
    }

    private void toggleStar(PostModel2 model) {
        if (!model.isStarred()) {
            // Starred posts are cancelled by their stored star id; unstarred posts are added under
            // their circle. Errors are only printed.
            legendPresenter.repository.addStar(model.getCircleId(), model.getTopicId())
                    .a(response -> onStarResult(model, response), Throwable::printStackTrace);
        } else {
            legendPresenter.repository.cancelStar(model.getStarId())
                    .a(response -> onUnstarResult(model, (BaseResponse) response), Throwable::printStackTrace);
        }
    }

    private void onStarResult(PostModel2 model, DataCountResponse response) {
        if (response.isState()) {
            // Keeping the returned id and setting state 1 lets the next toggle cancel this star.
            model.setStarId(response.getId());
            model.setStarState(1);
            ToastUtils.showSuccess(getContext(), response.getMessage());
        } else {
            ToastUtils.show(getContext(), response.getMessage());
        }
    }

    private void onUnstarResult(PostModel2 model, BaseResponse response) {
        if (response.isState()) {
            // On success the id and state return to 0; the server message is toasted whatever the
            // result.
            model.setStarId(0);
            model.setStarState(0);
        }
        ToastUtils.show(getContext(), response.getMessage());
    }

    private void confirmShield(PostModel2 model) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.dialog_shield_title);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.ok, (dialog, which) -> {
            onShieldConfirmed(model, dialog, which);
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void onShieldConfirmed(PostModel2 model, DialogInterface dialog, int which) {
        // Loading shows after the request is sent; the presenter's view callbacks are expected to
        // end it.
        legendPresenter.shieldTopic(model.getTopicId(), true, model.getSourceTopicId());
        showLoading12();
    }

    /**
     * 打开日记详情
     */
    private void openDiary(LifeEntry entry) {
        // Integer.valueOf throws NumberFormatException when the entry id is not a decimal integer.
        int diaryId = Integer.valueOf(entry.getId());
        DiaryDetailActivity.launch(getActivity(), diaryId, entry.getUserId());
    }

    /**
     * 打开文件
     */
    private void openItem(LifeEntry entry) {
        if (entry.isLocalFile()) {
            CalendarLifeVideoPlayerActivity.launch(getActivity(), "file://" + entry.getLocalPath(), entry.getDisplayName());
        } else if (entry.isVideo()) {
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                ToastUtils.show(getActivity());
                return;
            }
            if (!NetworkUtils.isWifi(getActivity())
                    && SettingUtil.getInstance2().isWifiOnly()) {
                DialogType type = DialogType.video;
                ActionDialog dialog = new ActionDialog(getActivity());
                dialog.addAction(type, (which, id) -> {
                    playVideoConfirmed(entry, which, id);
                }, null);
                dialog.show();
            } else {
                playVideo(entry);
            }

        } else {
            // Returns early when AppUtils.isWithinThrottleWindow(1000L) reports true, so rapid
            // repeat taps do not open the viewer again.
            if (AppUtils.isWithinThrottleWindow(1000L)) {
                return;
            }
            List<String> urlList = new ArrayList<>();
            urlList.add(entry.getFileUrl());
            List<String> nameList = new ArrayList<>();
            nameList.add(entry.getFileName());
            ImageUtils2.launchImageSets(getActivity(), urlList, nameList, 0);
        }
    }

    private void playVideoConfirmed(LifeEntry entry, DialogInterface dialog, int which) {
        playVideo(entry);

    }

    /**
     * 获取视频地址后播放
     */
    private void playVideo(LifeEntry entry) {
        // The playable URL is fetched by entry id; errors are only printed.
        CalendarFileLoader.getInstance().loadVideo(entry.getId()).a(info -> {
            playDownloadedVideo(entry, info);
        }, Throwable::printStackTrace);
    }

    private void playDownloadedVideo(LifeEntry entry, DownloadInfo info) {
        // An empty URL leaves the user with no player and no message.
        if (!TextUtils.isEmpty(info.url)) {
            CalendarLifeVideoPlayerActivity.launch(getActivity(), info.url, entry.getDisplayName());
        }
    }

    /**
     * 打开日历详情H5
     */
    private void openCalendarWeb(LifeEntry entry) {
        // The entry time is sent in seconds, so milliseconds are divided by 1000.
        CalendarDetailWebActivity.launch(getActivity(), "", entry.getUserId(), entry.getId(), entry.getTime() / 1000L);
    }

    /**
     * 打开笔记详情
     */
    private void openNote(LifeEntry entry) {
        new NoteEditIntentBuilder(getActivity())
                .setCategoryId(entry.getCategoryId())
                .setNoteId(entry.getId())
                .setUserId(entry.getUserId())
                .setTargetClass(NoteDetailActivity.class)
                .start();
    }

    /**
     * Protected so subclasses can supply another adapter; it relies on dialogHelper already being
     * set.
     */
    protected LifeMixAdapter createAdapter() {
        return new LifeMixAdapter(getActivity(), dialogHelper);
    }

    protected void loadData() {
        // Skips silently before initPresenters has run.
        if (presenter != null) {
            presenter.showPublishBar(pageOffset, 0, option, accountUserId, showFlag, pageStep, endTimestamp);
        }
    }

    protected DiaryActionHandler dialogHelper;
    protected int pageOffset;

    private void updateListState(int totalCount) {
        if (adapter == null) {
            return;
        }
        // The pull indicator is stopped on every update, whether the load succeeded or failed.
        PtrRefreshUtils.setRefreshing(false, mSwipeRefreshLayout);
        if (adapter.getDataCount() > 0) {
            mEmptyView.setVisibility(View.GONE);
            // Rows below the total keep the footer able to load more, for example 20 of 45 gives
            // RESET; 45 of 45 hides it.
            if (adapter.getDataCount() < totalCount) {
                mListView.setState(ListLoadState.RESET);
            } else {
                mListView.setState(ListLoadState.HIDE);
            }
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
            // The empty view distinguishes "no records" from "no network".
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                mEmptyView.setText(getString(R.string.note_empty));
                mEmptyView.setIcon(R.drawable.ic_chat_empty);
            } else {
                mEmptyView.setText(R.string.check_current_network_prompt);
                mEmptyView.setIcon(R.mipmap.tips_richeng_no_line);
            }
            setEmptyViewBottomMargin(false);
        }
    }

    @Override
    public boolean isValid() {
        // Closes at most one dialog per call, in this order: post menu, file sheet, then
        // dialogHelper; false means a dialog was closed, and true means nothing was open.
        if (pendingDialog != null && pendingDialog.isShowing()) {
            pendingDialog.dismiss();
            pendingDialog = null;
            return false;
        } else if (actionSheet != null && actionSheet.isShowing()) {
            actionSheet.dismiss();
            actionSheet = null;
            return false;
        } else if (dialogHelper != null && dialogHelper.isShowing()) {
            dialogHelper.dismiss();
            return false;
        }
        return true;
    }

    @Override
    public void onRemindClick() {
        // An empty list retries the load when a network is available; otherwise, if the cursor
        // date moved, the list reloads from that date.
        if (adapter != null && adapter.getCount() == 0) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                showLoading12();
                loadData();
            } else {
                ToastUtils.show(getActivity());
            }
        } else if (latestTimestamp != endTimestamp) {
            endTimestamp = latestTimestamp;
            reloadList();
        }
    }

    @Override
    public void onRepeatClick() {
        // Moves the cursor, scrolls to the top and switches on the pull indicator; it calls no
        // load method itself.
        endTimestamp = latestTimestamp;
        ListScrollUtils.scrollListToTop(mListView);
        PtrRefreshUtils.setRefreshing(true, mSwipeRefreshLayout);
    }

    public void attachFloatingMenu(FloatingActionButtonMenu menu) {
        // Only sets up scroll-back when both a menu and the list exist.
        if (menu != null && mListView != null) {
            mScrollBackLayout.initScrollBack();
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // The divider is hidden while loading and shown otherwise.
        setDividerVisibility(isLoading);
    }

    public void setDividerVisibility(boolean isLoading) {
        if (mViewDivider != null) {
            mViewDivider.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        }
    }

    protected int getEmptyTextId() {
        return R.string.life_not_record;
    }

    public void reloadList() {
        // Resetting the offset makes modelListener replace the data rather than append.
        pageOffset = 0;
        loadData();
    }

    @Override
    public void onLoadNext() {
        // The next page starts after the rows already held; with 20 loaded, the request uses
        // offset 20.
        pageOffset = adapter.getDataCount();
        // 滑动到最后一条记录时显示“正在加载”的图标
        mListView.setState(ListLoadState.LOADING);
        loadData();
    }

    public void setEmptyViewBottomMargin(boolean outSide) {
        // Only the personal home screen shifts the empty view; the margin value comes from the
        // helper call with 300.0F.
        if (isHomePersonal()) {
            setEmptyViewMargin(outSide, androidwheelview.dusunboy.github.com.library.d.b_2.a(getActivity(), 300.0F));
        }
    }

    private boolean isHomePersonal() {
        return getActivity() != null && getActivity() instanceof HomePersonalActivity;
    }

    private void setEmptyViewMargin(boolean outSide, int marginPx) {
        // Margins change only while the empty view is visible; outSide clears them, and otherwise
        // only the bottom margin is set.
        if (mEmptyView.getVisibility() == View.VISIBLE) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mEmptyView.getLayoutParams();
            if (outSide) {
                layoutParams.setMargins(0, 0, 0, 0);
            } else {
                layoutParams.setMargins(0, 0, 0, marginPx);
            }
            mEmptyView.setLayoutParams(layoutParams);
        }

    }

    /**
     * 添加任务事件
     *
     * @param event
     */
    public void onEventMainThread(TaskEvent event) {
        // Events without a task are ignored; others reload after 800 ms.
        if (event != null && event.getTask() != null) {
            if (mListView != null) {
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reloadList();
                    }
                }, 800);
            }
        }
    }

    public void onEventMainThread(BoolEvent event) {
        if (event == null) {
            return;
        }
        // Stores the new selector flag so the reload sends it with the request.
        this.showFlag = event.getValue();
        reloadList();
    }

    public void onEventMainThread(CalendarDayTimeEvent event) {
        // Ignored events, or events before the adapter exists, change nothing.
        if (event == null || adapter == null || event.isIgnored()) {
            return;
        }
        // 游标时间不超过今天
        long todayTime = CalendarTimeUtils.endOfDay(Calendar.getInstance()) / 1000L;
        // The cursor is capped at the end of today; a later date is replaced by today's end, in
        // seconds.
        if (event.getTimeMillis() / 1000L > todayTime) {
            latestTimestamp = todayTime;
        } else {
            latestTimestamp = event.getTimeMillis() / 1000L;
        }
        // Only the cursor changes here; the list reloads from it when onRemindClick or
        // onRepeatClick runs.
        adapter.setLatestTimestamp(latestTimestamp);
    }

    public void onEventMainThread(TextEvent event) {
        if (mListView != null) {
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    reloadList();
                }
            }, 800);
        }

    }

    public void onEventMainThread(HomeUserForbidEvent event) {
        if (mListView != null) {
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    reloadList();
                }
            }, 800);
        }
    }

    public void onEventMainThread(HomeVisibilityEvent event) {
        // Visibility changes reload the list only on the personal home screen.
        if (mListView != null && isHomePersonal()) {
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    reloadList();
                }
            }, 800);
        }
    }

    public void onEventMainThread(RefreshListEvent event) {
        // Runs only when the event asks for a refresh; the empty view is hidden while the reload
        // is under way.
        if (mEmptyView != null && event.isRefresh()) {
            showLoading12();
            mEmptyView.setVisibility(View.GONE);
            reloadList();
        }
    }

    @Override
    protected void showLoading12() {
        // 仅在日历主页当前显示本页时才显示加载
        if (getParentFragment() instanceof CalendarMainFragment
                && ((CalendarMainFragment) getParentFragment()).isLifeTabSelected()) {
            // The indicator appears only when the parent is CalendarMainFragment with its life tab
            // selected; anywhere else this call does nothing.
            super.showLoading12();
        }
    }

    public void setTimeRange(long startTime, long endTime) {
        // Starting again at offset 0 makes the response replace the current rows.
        pageOffset = 0;
        this.startTime = startTime;
        this.endTime = endTime;
        loadData();
    }

    public void onEventMainThread(ClearEvent event) {
        if (mListView != null) {
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    reloadList();
                }
            }, 800);
        }

    }

    public void onEventMainThread(CalendarCloseEvent event) {
        if (mListView != null && event != null) {
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // mListView is checked again because the fragment's views may be gone when the
                    // 200 ms delay ends.
                    if (mListView != null) {
                        mListView.setSelection(0);
                    }
                }
            }, 200);
        }
    }

    protected boolean shouldLoadOnCreate() {
        // Subclasses can return false to skip the automatic first load.
        return true;
    }

    private FloatingActionButtonMenu getFloatingMenu() {
        return null;
    }

    /**
     * Loading feedback in this fragment goes through showLoading12 and dismissLoading.
     */
    @Override
    public void showLoading() {
        // 不做处理
    }

    @Override
    public void hideLoading() {
        // 不做处理
    }

    @Override
    public int getLayoutResource() {
        return R.layout.life_fragment_mood;
    }
}
