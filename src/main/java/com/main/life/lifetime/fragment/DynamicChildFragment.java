/*
 * Shows a paged, pull-to-refresh list of life entries and sends each tapped entry to a detail
 * screen, a file option sheet or a post action menu, depending on its type. A page request starts
 * at `offset`. `offset` is 0 on refresh and the adapter's item count when the list asks for more.
 * dataListener then replaces or appends the items, and onLoadComplete sets the footer or the empty
 * view. Several presenters report back through callback fields, which hide the loading indicator
 * and show toasts. `currentItem` is shared state: handlers set it before a menu or request, and
 * later callbacks read it. EventBus handlers, registered in onActivityCreated and unregistered in
 * onDestroy, patch single items or schedule a reload from the start 800 ms later.
 */
package com.main.life.lifetime.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.main.common.component.base.BaseRxModel;
import com.main.common.component.base1.Validatable;
import com.main.common.component.map.event.LocationInfoEvent;
import com.main.common.component.shot.event.ShotEvent;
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
import com.main.common.utils.UrlUtils2;
import com.main.common.view.FloatingActionListViewExtensionFooter;
import com.main.common.view.ListLoadState;
import com.main.common.view.LoadNextListener;
import com.main.common.view.dialog.ActionDialog;
import com.main.common.view.dialog.DialogButtonStyle;
import com.main.common.view.dialog.DialogType;
import com.main.disk.file.file.view2.FileActionCallback;
import com.main.disk.file.file.view2.FileActionForwarder;
import com.main.disk.file.file.view2.FileActionView;
import com.main.disk.file.file.model.FileItemListModel;
import com.main.disk.file.file.model.FileSortSettingsModel;
import com.main.disk.file.file.presenter.FilePresenter;
import com.main.disk.file.file.presenter.FileRemoteRepository;
import com.main.disk.file.transfer.model.TaskEvent;
import com.main.life.calendar.activity.CalendarDetailWebActivity;
import com.main.life.calendar.activity.CalendarLifeVideoPlayerActivity;
import com.main.life.calendar.fragment.BaseCalendarFragment;
import com.main.disk.video.loader.VideoUrlLoader;
import com.main.life.calendar.util.VideoUrlResult;
import com.main.life.calendar.view.CalendarActionListener;
import com.main.life.calendar.view.CommonEmptyView;
import com.main.life.diary.activity.DiaryDetailActivity;
import com.main.life.diary.event.DiaryPositionEvent;
import com.main.life.lifetime.LifetimePresenterImpl;
import com.main.life.lifetime.adapter.DynamicChildAdapter;
import com.main.life.lifetime.contract.LifetimePresenter;
import com.main.life.lifetime.contract.LifetimePresenterDelegate;
import com.main.life.lifetime.contract.LifetimeView;
import com.main.life.lifetime.event.FlagEvent;
import com.main.life.lifetime.model.LifeEntry;
import com.main.life.lifetime.model.LifetimeListData;
import com.main.life.lifetime.service.LifeServiceImpl;
import com.main.life.lifetime.utils.DiaryActionHandler;
import com.main.life.note.activity.NoteDetailActivity;
import com.main.life.note.activity.NoteEditIntentBuilder;
import com.main.partner.user.configration.activity.OpenFileHideActivity;
import com.main.world.circle.model.BaseResponse;
import com.main.world.circle.model.DataCountResponse;
import com.main.world.circle.view.FloatingActionButtonMenu;
import com.oblefen.androidclient.yywHome.activity.HomePersonalActivity;
import com.oblefen.androidclient.yywHome.activity.HomePostActivity;
import com.main.world.legend.activity.LegendRecordBrowserActivity;
import com.main.world.legend.activity.ShareIntentBuilder;
import com.main.world.legend.activity.YYWHomeDetailActivity;
import com.main.world.legend.component.FeedItemListener;
import com.main.world.legend.event.HomeUserForbidEvent;
import com.main.world.legend.event.HomeVisibilityEvent;
import com.main.world.legend.event.ItemEvent;
import com.main.world.legend.event.ModelPositionEvent;
import com.main.world.legend.event.ModelTitleEvent;
import com.main.world.legend.event.SearchTextEvent;
import com.main.world.legend.event.TextEvent;
import com.main.world.legend.event.TextIndexEvent;
import com.main.world.legend.event.TextPairEvent;
import com.main.world.legend.presenter.LegendActionPresenter;
import com.main.world.legend.presenter.LegendDetailPresenter;
import com.main.world.legend.presenter.TopicListPresenter;
import com.main.world.legend.home.view.ModelListView;
import com.main.world.legend.home.view.NoOpHomeCallbackView;
import com.main.world.legend.home.view.NoOpHomeTopicView;
import com.main.world.legend.menu.LegendMenuBuilder;
import com.main.world.legend.menu.PostMoreMenu;
import com.main.world.legend.model.ApiResult;
import com.main.world.legend.model.HomeDataModel;
import com.main.world.legend.model.HomeElement;
import com.main.world.legend.model.HomeSimpleModel;
import com.main.world.legend.model.LabelModel2;
import com.main.world.legend.model.LinkModel2;
import com.main.world.legend.model.PostDetailModel2;
import com.main.world.legend.model.PostModel2;
import com.main.world.legend.model.VoidModel;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.main.world.message.event.MessageRefreshEvent;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;
import com.oblefen.androidclient.database.DownloadItem;
import com.oblefen.androidclient.network.SettingUtil;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;
import com.melverel.view.ptr.refresh.PtrRefreshUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Validatable, LoadNextListener and CalendarActionListener hooks are implemented near the end
 * of the class: isValid, onLoadNext, onRemindClick and onRepeatClick.
 */
public class DynamicChildFragment
  extends BaseCalendarFragment
  implements Validatable, LoadNextListener, CalendarActionListener
{
  /**
   * Index of the first item to request. 0 means a fresh load whose result replaces the list; any
   * other value makes the result append. Set by reloadFromStart and onLoadNext, and read by
   * loadPageData and dataListener.
   */
  protected int offset;
  protected long startTime;
  protected long endTime;
  /**
   * Issues the page requests; its results arrive in dataListener, which is passed to
   * LifetimePresenterImpl in initPresenters.
   */
  protected LifetimeView presenter;
  protected DynamicChildAdapter adapter;
  /**
   * Read from the "account_user_id" argument and sent with every page request. It stays null when
   * the fragment has no arguments.
   */
  protected String accountUserId;
  /**
   * Must exist before initViews runs, because createAdapter hands it to the adapter; isValid also
   * asks it whether its action menu is open.
   */
  protected DiaryActionHandler helper;
  /**
   * Handles likes, reply dialogs, gagging, favorites, topic flags and pin calls. Its view
   * callbacks are defined in initPresenters.
   */
  TopicListPresenter likePresenter;
  private LegendActionPresenter listPresenter;
  private LegendDetailPresenter topicPresenter;
  @BindView(android.R.id.empty)
  CommonEmptyView mEmptyView;
  @BindView(R.id.list_view)
  FloatingActionListViewExtensionFooter mListView;
  @BindView(R.id.scroll_back_layout)
  AutoScrollBackLayout mScrollBackLayout;
  @BindView(R.id.pull_to_refresh_view)
  SwipeRefreshLayout mSwipeRefreshLayout;
  /**
   * Starts as the FilePresenter built in initPresenters. It can be replaced when that presenter
   * calls setPresenter on deleteListener, which routes to bindView.
   */
  FileActionView fileOperator;
  /**
   * Entry last acted on. Asynchronous callbacks such as addTopicModel, onFileEvent and
   * onSaveToDisk read it after their request completes, so handlers set it before starting the
   * request.
   */
  LifeEntry currentItem;
  /**
   * From the "option" argument: it defaults to 1 when the key is missing, but stays 0 when there
   * are no arguments at all. Sent with every page request.
   */
  private int option;
  /**
   * Whether the general token was empty at the last check. onResume compares it with the current
   * token state to detect a login or logout.
   */
  private boolean noLogin;
  /**
   * Holds listData.isManager() from the latest first-page load. showPostMenu and shouldShowTag
   * read it to decide which buttons the post menu offers.
   */
  boolean hasMore;
  /**
   * Current file option sheet. showOptionMenu dismisses and replaces it each time, and isValid
   * closes it.
   */
  private CommonDialog optionMenu;
  /**
   * Post menu built by showPostMenu, kept so that isValid can hide it.
   */
  private PostMoreMenu actionDialog;
  /**
   * View for listPresenter. Both callbacks stop the loading indicator; adding shows a fixed
   * success string, and removing shows the server's message.
   */
  private NoOpHomeCallbackView transferListener = new NoOpHomeCallbackView(getActivity()) {
    @Override
    public void addHomeAction(VoidModel result) {
      DynamicChildFragment.this.hideLoading();
      ToastUtils.show(DynamicChildFragment.this.getActivity(), DynamicChildFragment.this.getResources().getString(R.string.transferred_to_channel), 1);
    }
    
    @Override
    public void removeHomeAction(VoidModel result) {
      DynamicChildFragment.this.hideLoading();
      ToastUtils.show(DynamicChildFragment.this.getActivity(), result.getMessage());
    }
  };
  
  /**
   * Callback for the FilePresenter created in initPresenters; it reports delete results and
   * file-property results back to the fragment.
   */
  private FileActionCallback deleteListener = new FileActionForwarder() {
    @Override
    public void setPresenter(Object presenter) {
      // Routes presenter registration to bindView, so fileOperator always points at whichever
      // presenter registered last.
      bindView((FileActionView)presenter);
    }
    
    @Override
    public void onFileUpdate(BaseRxModel baseRx)
    {
      // The forwarder's own handling runs first; the toast below only adds user feedback.
      super.onFileUpdate(baseRx);
      DynamicChildFragment.this.hideLoading();
      if (baseRx.isState()) {
        // The server message wins when it is non-empty; otherwise a local string is used. The last
        // toast argument is 1 on success and 2 on failure.
        ToastUtils.show(DynamicChildFragment.this.getActivity(), TextUtils.isEmpty(baseRx.getMessage()) ? DynamicChildFragment.this.getString(R.string.file_delete_success) : baseRx.getMessage(), 1);
      } else {
        ToastUtils.show(DynamicChildFragment.this.getActivity(), TextUtils.isEmpty(baseRx.getMessage()) ? DynamicChildFragment.this.getString(R.string.delete_fail) : baseRx.getMessage(), 2);
      }
    }
    
    @Override
    public void onFileEvent(FileSortSettingsModel model)
    {
      // Acts only on a successful result. Valid type 0 opens the hide-file screen for currentItem;
      // any other type goes on to onSaveToDisk, which requests the file properties again.
      if (model.isState()) {
        if (model.getValidType() == 0) {
          OpenFileHideActivity.launch(DynamicChildFragment.this.getActivity(), new RemoteFile(currentItem));
        } else {
          onSaveToDisk();
        }
      }
    }
    
    @Override
    public void bindView(FileActionView fileActionView)
    {
      fileOperator = fileActionView;
    }
    
    @Override
    public void onFileEvent(FileItemListModel fileItemListModel) {}
  };
  /**
   * View for topicPresenter. addTopicModel is the answer to postComment's loadReplyTarget call and
   * opens the post menu.
   */
  ModelListView operationListener = new ModelListView() {
    @Override
    public void addModelInfo(HomeDataModel homeDataModel)
    {
    }
    
    @Override
    public void addTopicModel(PostDetailModel2 detailModel2)
    {
      DynamicChildFragment.this.hideLoading();
      // currentItem can be cleared or never set if the result arrives without a prior postComment,
      // so the menu is skipped in that case.
      if (currentItem != null) {
        showPostMenu(currentItem, detailModel2);
      }
    }
    
    @Override
    public void removeTopicModel(PostDetailModel2 detailModel2)
    {
      DynamicChildFragment.this.hideLoading();
    }
    
    @Override
    public Context getActivityContext()
    {
      return DynamicChildFragment.this.getActivity();
    }
  };
  
  /**
   * Item callbacks handed to the adapter in initViews.
   */
  FeedItemListener itemListener = new FeedItemListener()
  {
    @Override
    public void onItemViewClick(int clickType, View view, PostModel2 postModel)
    {
      // Toggles the like: it sends 0 when the post's like value is 1, and 1 for any other value.
      likePresenter.likeTopic(postModel.getTid(), postModel.getLike() == 1 ? 0 : 1);
    }
    
    @Override
    public void onItemClick2(int position, PostModel2 postModel)
    {
      // A post that is not selected and has at least one reply opens the detail screen at its
      // comments; every other post opens the reply dialog in place.
      if ((!postModel.isSelected()) && (postModel.getReplyCount() > 0)) {
        YYWHomeDetailActivity.launchForComment(DynamicChildFragment.this.getActivity(), postModel, true);
      } else {
        likePresenter.showReplyDialog(postModel, null, true);
      }
    }
    
    @Override
    public void onItemTagClick(int position, String tag, PostModel2 postModel)
    {
      // Tag clicks, sub-item clicks and long clicks all route through postComment, which loads the
      // reply target and then opens the post menu.
      postComment(postModel, tag);
    }
    
    @Override
    public void onSubItemClick(int position, int subFlag, PostModel2 postModel)
    {
      postComment(postModel, postModel.getPlainText());
    }
    
    @Override
    public void onItemLongClick2(PostModel2 postModel)
    {
      if (postModel != null) {
        postComment(postModel, postModel.getPlainText());
      }
    }
  };
  

  /**
   * Receives page results from presenter. It stops the loading indicator and the refresh spinner
   * first, whatever the outcome.
   */
  private LifetimePresenter dataListener = new LifetimePresenterDelegate()
  {
    @Override
    public void loadList(LifetimeListData listData) {
      super.loadList(listData);
      DynamicChildFragment.this.hideLoading();
      mSwipeRefreshLayout.refreshComplete();
      if (listData.isState()) {
        // Offset 0 is a first page: its items replace the list, the list scrolls to the top, and
        // hasMore is refreshed. Later pages are appended.
        if (offset == 0) {
          hasMore = listData.isManager();
          adapter.setItems(listData.getItems(), listData.isManager());
          ListScrollUtils.scrollListToTop(mListView);
        } else {
          adapter.addItems(listData.getItems());
        }
        // Passes the server's total count so onLoadComplete can compare it with the adapter's item
        // count to decide on the footer.
        onLoadComplete(listData.getCount());
      } else {
        // A failed load counts as zero total, so an empty list still shows the empty view, and the
        // server message is shown as an error toast.
        onLoadComplete(0);
        ToastUtils.show(DynamicChildFragment.this.getActivity(), listData.getMessage(), 2);
      }
    }
    
    // Shows the text as a toast and closes loading as if nothing more is available.
    @Override
    public void showTitle(String format) {
      ToastUtils.show(DynamicChildFragment.this.getActivity(), format, 2);
      onLoadComplete(0);
    }
  };
  

  /**
   * Order matters here. Arguments come first, then helper, which createAdapter needs. initViews
   * then builds the presenters and views, loadData attaches any floating menu, and finally the
   * auto refresh starts the first load.
   */
  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    // Registering only if absent keeps a re-created view from receiving each event twice.
    EventBusUtils.registerIfAbsent(this);
    mEmptyView.setTextWithNoTopMargin(getEmptyTextRes());

    if (getArguments() != null) {
      accountUserId = getArguments().getString("account_user_id");
      option = getArguments().getInt("option", 1);
      startTime = getArguments().getLong("start_time", 0L);
      endTime = getArguments().getLong("end_time", 0L);
    }

    // Records the starting login state for onResume's comparison.
    noLogin = TextUtils.isEmpty(SettingUtil.getInstance2().getGeneralToken());
    helper = new DiaryActionHandler(getActivity(), getFragmentManager());
    initViews();
    loadData();
    // True by default; subclasses can return false to skip the initial refresh.
    if (shouldAutoRefresh()) {
      refreshList();
    }
  }
  
  /**
   * Puts the swipe layout into its refreshing state; the data itself is loaded by the handler
   * installed in initViews when a refresh begins.
   */
  public void refreshList()
  {
    PtrRefreshUtils.setRefreshing(true, mSwipeRefreshLayout);
  }
  
  /**
   * getFloatingMenu returns null, so setFloatingMenu's null check makes this do nothing unless a
   * subclass overrides loadData.
   */
  protected void loadData() {
    setFloatingMenu(getFloatingMenu());
  }
  
  /**
   * Presenters are created first because the refresh handler's reloadFromStart calls presenter
   * through loadPageData.
   */
  private void initViews() {
    initPresenters();
    mSwipeRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler()
    {
      @Override
      public void onRefreshBegin(PtrFrameLayout frame) {
        // A refresh can fire after the activity starts finishing or the fragment is detached;
        // these guards stop it from loading or showing toasts in that state.
        if (DynamicChildFragment.this.getActivity() == null) {
          return;
        }
        if (DynamicChildFragment.this.getActivity().isFinishing()) {
          return;
        }
        if (!DynamicChildFragment.this.isAdded()) {
          return;
        }
        // When offline, the spinner is ended at once and a network error is shown, instead of
        // waiting for a load that is never sent.
        if (NetworkUtils.isNetworkAvailable(DynamicChildFragment.this.getActivity())) {
          reloadFromStart();
          // On the personal page the user header is reloaded along with the list.
          if ((DynamicChildFragment.this.getActivity() instanceof HomePersonalActivity)) {
            ((HomePersonalActivity)DynamicChildFragment.this.getActivity()).initUserInfo();
          }
        } else {
          mSwipeRefreshLayout.refreshComplete();
          ToastUtils.showNetworkError(DynamicChildFragment.this.getActivity());
        }
      }
    });
    mListView.setOnListViewLoadMoreListener(this);
    // The footer stays hidden until onLoadComplete decides whether more pages exist.
    mListView.setState(ListLoadState.HIDE);
    adapter = createAdapter();
    adapter.setItemListener(itemListener);
    adapter.setShowFooter(true);
    mListView.setAdapter(adapter);
    // Only pages that are not personal lift the scroll-back layout by the life_margin_bottom
    // dimension.
    if (!isPersonalPage()) {
      mScrollBackLayout.setMarginBottom(getResources().getDimensionPixelOffset(R.dimen.life_margin_bottom));
    }
    mScrollBackLayout.reset();
    
    // The adapter's per-item open action goes to handleItem, separately from whole-row clicks.
    adapter.setItemOpenListener(item -> handleItem(item));

    // throttleFirst keeps the first click and drops any others within 800 ms, so a double tap
    // opens one screen, not two.
    com.jakewharton.rxbinding.widget.RxAdapterView.itemClickEvents(mListView)
      .throttleFirst(800L, TimeUnit.MILLISECONDS)
      .subscribe(event -> handleItemClick(event));

    com.jakewharton.rxbinding.widget.RxAdapterView.itemLongClickEvents(mListView)
      .throttleFirst(800L, TimeUnit.MILLISECONDS)
      .subscribe(event -> handleItemLongClick(event), (rx.functions.Action1<Throwable>) Throwable::printStackTrace);
  }
  
  /**
   * Sets currentItem for every entry type before branching. Type 1 loads the post's reply target
   * and then the post menu; type 4 opens the file option sheet; other types do nothing.
   */
  private void handleItem(LifeEntry entry) {
    if (!NetworkUtils.isNetworkAvailable(getActivity())) {
      ToastUtils.showNetworkError(getActivity());
      return;
    }
    
    currentItem = entry;
    switch (entry.getType()) {
      case 1: 
        postComment(entry.getInfo(), "");
        break;
      case 4: 
        openOptionMenu(entry);
        break;
    }
  }
  
  /**
   * Row positions include header views. With one header, row 3 maps to adapter index 2, and the
   * header itself gives -1, which is ignored. The upper bound drops clicks on rows past the
   * adapter's items.
   */
  private void handleItemClick(com.jakewharton.rxbinding.widget.AdapterViewItemClickEvent event) {
    if (!NetworkUtils.isNetworkAvailable(getActivity())) {
      ToastUtils.showNetworkError(getActivity());
      return;
    }
    
    int index = event.position() - mListView.getHeaderViewsCount();
    if ((index < 0) || (index >= adapter.getCount())) {
      return;
    }
    LifeEntry entry = adapter.getItem(index);
    if (entry == null) {
      return;
    }
    // Opens a screen by entry type: 1 opens the post detail, 2 a note, 3 the web detail, 4 a media
    // preview or player, and 5 a diary. Any other type is ignored.
    switch (entry.getType()) {
      case 1: 
        openHomeDetail(entry);
        break;
      case 2: 
        openNote(entry);
        break;
      case 3: 
        openDetailWeb(entry);
        break;
      case 4: 
        openMedia(entry);
        break;
      case 5: 
        openDiary(entry);
        break;
      default:
        break;
    }
    
  }
  
  /**
   * Uses the same position-to-index mapping as handleItemClick. Every valid entry becomes
   * currentItem, but only type 4 opens a menu.
   */
  private void handleItemLongClick(com.jakewharton.rxbinding.widget.AdapterViewItemLongClickEvent event) {
    if (!NetworkUtils.isNetworkAvailable(getActivity())) {
      ToastUtils.showNetworkError(getActivity());
      return;
    }
    
    int index = event.position() - mListView.getHeaderViewsCount();
    if ((index < 0) || (index >= adapter.getCount())) {
      return;
    }
    LifeEntry entry = adapter.getItem(index);
    if (entry == null) {
      return;
    }
    currentItem = entry;
    
    if (entry.getType() == 4) {
      openOptionMenu(entry);
    }
  }
  
  private void openOptionMenu(LifeEntry entry) {
    showOptionMenu(entry);
  }
  
  /**
   * Any open sheet is dismissed first so only one exists at a time. initFileInfo runs before the
   * menu actions build RemoteFile objects from the entry.
   */
  private void showOptionMenu(LifeEntry entry) {
    if (entry == null) {
      return;
    }
    
    currentItem = entry;

    if (optionMenu != null) {
      optionMenu.dismiss();
      optionMenu = null;
    }

    entry.initFileInfo();
    // The header is inflated hidden, but its delete and push views still get click subscriptions
    // below.
    View headerView = getActivity().getLayoutInflater().inflate(R.layout.layout_of_opt_file_header, null);
    headerView.setVisibility(View.GONE);
    View delete = headerView.findViewById(R.id.tv_delete);
    View push2tv = headerView.findViewById(R.id.tv_push_tv);
    // Each item's id is its string resource id, which is the value onOptionSelected switches on.
    optionMenu = new CommonDialogBuilder(getActivity())
            .setHeaderView(headerView)
            .addItem(R.string.disk_opt_download, R.drawable.ic_disk_file_opt_download, R.string.disk_opt_download)
            .addItem(R.string.delete, R.drawable.more_delete, R.string.delete)
            .setHolder(new com.e.a.d_2(4))
            .setItemClickListener((sheet, itemId, menuItem) -> onOptionSelected(entry, sheet, itemId, menuItem)).build();
    optionMenu.show();

    // Header clicks are throttled to one per 800 ms and routed to delete and share.
    com.jakewharton.rxbinding.view.RxView.clicks(delete).throttleFirst(800L, TimeUnit.MILLISECONDS)
      .subscribe(value -> onDeleteOption(entry, value));

    com.jakewharton.rxbinding.view.RxView.clicks(push2tv).throttleFirst(800L, TimeUnit.MILLISECONDS)
      .subscribe(value -> onShareOption(entry, value));
  }
  
  /**
   * Dispatches on the string resource id of the tapped item. Download queues the file, and delete
   * asks for confirmation first. The method always returns false.
   */
  private boolean onOptionSelected(LifeEntry entry, com.e.a.a_2 sheet, int itemId, DownloadItem menuItem) {
    switch (itemId) {
      case R.string.disk_opt_download: 
        downloadFile(entry);
        break;
      case R.string.disk_opt_cancel_encryption: 
        fileOperator.showFileProperties(new RemoteFile(entry));
        break;
      case R.string.radar_share: 
        List<RemoteFile> files = new ArrayList<>();
        files.add(new RemoteFile(entry));
        DiskFileUtils.shareFiles(getActivity(), files);
        break;
      case R.string.delete:
        showDeleteConfirm(entry);
    }
    

    return false;
  }
  

  /**
   * Re-checks the network at click time, closes the sheet, and then asks for delete confirmation.
   */
  private void onDeleteOption(LifeEntry entry, Void aVoid)
  {
    if (!NetworkUtils.isNetworkAvailable(getActivity())) {
      ToastUtils.showNetworkError(getActivity());
      return;
    }
    
    if (optionMenu != null) {
      optionMenu.dismiss();
    }
    showDeleteConfirm(entry);
  }
  

  /**
   * Shares just this one entry, as a RemoteFile.
   */
  private void onShareOption(LifeEntry entry, Void aVoid)
  {
    if (!NetworkUtils.isNetworkAvailable(getActivity())) {
      ToastUtils.showNetworkError(getActivity());
      return;
    }
    if (optionMenu != null) {
      optionMenu.dismiss();
    }
    DiskFileUtils.shareFiles(getActivity(), new RemoteFile(entry));
  }
  
  /**
   * There are three outcomes. A cached file only shows "already exists". An existing task under
   * key "0" is resumed when the file type is 1 and the task is resumable; otherwise the add fails
   * with a toast. With no task at all, the file is queued. A resumed task still goes through
   * addDownloadTask.
   */
  private void downloadFile(LifeEntry file) {
    RemoteFile remote = new RemoteFile(file);
    boolean addTask = true;
    if (remote.isCached()) {
      ToastUtils.showResource(getActivity(), R.string.file_download_exist, 3);
      addTask = false;
    } else if (DiskApplication.getInstance().getDownloadManager().getTaskDao().hasTask(remote.getPickCode(), "0")) {
      if ((remote.getType() == 1) && (DiskApplication.getInstance().getDownloadManager().getTaskDao().isResumable(remote.getPickCode(), "0"))) {
        DiskApplication.getInstance().getDownloadManager().getTaskDao().updateTaskState(remote.getPickCode(), "0", true);
      } else {
        ToastUtils.show(getActivity(), getString(R.string.download_message_add_fail));
        addTask = false;
      }
    }
    
    if (addTask) {
      addDownloadTask(remote);
    }
  }
  
  /**
   * A null file shows "no file selected"; a cached file shows "already exists"; offline shows a
   * network error. Off Wi-Fi with mobile loading allowed, the user is asked first; in all other
   * cases the task is added directly.
   */
  private void addDownloadTask(RemoteFile remote) {
    if (remote != null) {
      ArrayList<RemoteFile> files = new ArrayList<>();
      files.add(remote);
      if (remote.isCached()) {
        ToastUtils.showResource(getActivity(), R.string.file_download_exist, 3);
      } else {
        if (!NetworkUtils.isNetworkAvailable(getActivity().getApplicationContext())) {
          ToastUtils.showNetworkError(getActivity());
        } else if ((!NetworkUtils.isWifiAvailable(getActivity().getApplicationContext())) && (SettingUtil.getInstance2().isMobileLoadAllowed())) {
          ActionDialog dialog = new ActionDialog(getActivity().getParent() != null ? getActivity().getParent() : getActivity());
          // The first dialog action queues the files unchanged. The second sets each file's
          // allow-network value to 0 before queuing.
          dialog.setup(DialogType.download, DialogButtonStyle.SINGLE, (dialog2, which) -> startDownload(files, dialog2, which), (dialog2, which) -> resetAndDownload(files, dialog2, which));
          dialog.show();
        } else {
          DiskApplication.getInstance().getDownloadManager().addDownloadTasks(files);
        }
      }
    } else {
      ToastUtils.showResource(getActivity(), R.string.message_no_select_file, 3);
    }
  }
  
  private static void startDownload(ArrayList files, DialogInterface dialog, int which)
  {
    DiskApplication.getInstance().getDownloadManager().addDownloadTasks(files);
  }
  
  /**
   * Sets every file's allow-network value to 0 and then queues the whole list in one call.
   */
  private static void resetAndDownload(ArrayList files, DialogInterface dialog, int which) {
    Iterator iterator = files.iterator();
    
    while (iterator.hasNext()) {
      RemoteFile each = (RemoteFile)iterator.next();
      each.setAllowNetwork(0);
    }
    
    DiskApplication.getInstance().getDownloadManager().addDownloadTasks(files);
  }
  
  /**
   * On pages that are not personal, a change in login state since the last check triggers a
   * reload. For example, noLogin true with a token now present gives empty false, so noLogin flips
   * to false and the page reloads at the current offset.
   */
  @Override
  public void onResume()
  {
    super.onResume();
    if (isNotPersonal()) {
      boolean empty = TextUtils.isEmpty(SettingUtil.getInstance2().getGeneralToken());
      if (noLogin != empty) {
        noLogin ^= true;
        loadPageData();
      }
    }
  }
  
  protected boolean isNotPersonal() {
    return !isPersonalPage();
  }
  
  /**
   * Builds every presenter with its callback view. fileOperator can later be rebound through
   * deleteListener.setPresenter.
   */
  private void initPresenters() {
    LifeServiceImpl service = new LifeServiceImpl(getActivity());
    presenter = new LifetimePresenterImpl(dataListener, service);
    
    listPresenter = new LegendActionPresenter(transferListener);

    likePresenter = new TopicListPresenter(new NoOpHomeTopicView(getActivity())
    {
      @Override
      public void onLikeSuccess(LabelModel2 label) {
        // Posts the label and level as a TextIndexEvent; this fragment's own TextIndexEvent
        // handler then updates the adapter item at that index.
        TextIndexEvent.post(label.getLabel(), label.getLevel());
      }
      
      @Override
      public void onGagUserSuccess(ApiResult result) {
        DynamicChildFragment.this.hideLoading();
        ToastUtils.show(DynamicChildFragment.this.getActivity(), result.getMessage());
        // Posts FlagEvent to all listeners; this fragment's FlagEvent handler then updates flags
        // in place or reloads.
        FlagEvent.postAll();
      }
      
      @Override
      public void onGagUserFail(ApiResult result) {
        DynamicChildFragment.this.hideLoading();
      }
    });
    
    topicPresenter = new LegendDetailPresenter(operationListener);
    
    FileRemoteRepository repository = new FileRemoteRepository(getActivity());
    fileOperator = new FilePresenter(deleteListener, repository);
  }
  
  /**
   * Without a current entry, a type-1 entry is created to carry the post. Second-level replies
   * load by pid and all others by tid. The result arrives in operationListener, which hides the
   * loading indicator.
   */
  protected void postComment(PostModel2 postModel, String label) {
    if (!NetworkUtils.isNetworkAvailable(getActivity())) {
      ToastUtils.showNetworkError(getActivity());
      return;
    }
    
    if (currentItem == null) {
      currentItem = new LifeEntry(1);
    }
    currentItem.setInfo(postModel);
    showLoading();
    topicPresenter.loadReplyTarget(postModel.isSecondReply() ? postModel.getPid() : postModel.getTid(), 0);
  }
  
  /**
   * Needs both the loaded detail and the entry's post; if either is null, no menu is shown.
   */
  private void showPostMenu(@NonNull LifeEntry item, PostDetailModel2 model) {
    if (model == null) {
      return;
    }
    
    PostModel2 post = item.getInfo();
    if (post == null) {
      return;
    }
    
    // The title falls back from abstract to title to URL. For example, an empty abstract and a
    // title of "Trip" give "Trip".
    String mainTitle = "";
    if (!TextUtils.isEmpty(model.getShareAbstract())) {
      mainTitle = model.getShareAbstract();
    } else if (!TextUtils.isEmpty(model.getShareTitle())) {
      mainTitle = model.getShareTitle();
    } else {
      mainTitle = model.getShareUrl();
    }
    
    // Tag-related buttons appear only for another user's post while hasMore is true.
    boolean canShowTag = shouldShowTag(post.getUserId());
    boolean isCurrentUser = AccountManager2.isCurrentUser(post.getUserId());
    // Close on outside touch is allowed only when the model has no pid. Close shows for the owner
    // or when hasMore is true. The gag/top and header/footer groups need someone else's post plus
    // canShowTag. Listeners map delete to onFavoritePost, collect to onShieldPost, follow to
    // onToggleLike, report to onToggleFollow and gag to showGagDialog.
    LegendMenuBuilder builder = (new LegendMenuBuilder(getActivity(), 4)
      .setCanceledOnOutside(!model.hasPid())
      .setTransparent(true)
      .setNoTitle(!isCurrentUser)
      .setGravity(2)
      .setFullScreen(true)
      .setSubtitle(TextUtils.isEmpty(model.getShareTitle()) ? model.getShareAbstract() : model.getShareTitle())
      .setLeftText(model.getShareUrl())
      .setRightText(model.getShareThumb())
      .setFirstItemText(model.getShareUserId())
      .setShowReportButton(true)
      
      .setShowCloseButton((isCurrentUser) || (hasMore)).setGagAndTopVisible((isCurrentUser ^ true) && (canShowTag), false).setHeaderAndFooterVisible((isCurrentUser ^ true) && (canShowTag), true)
      .setShowFollowButton(post.isFollowing()).setShowDeleteButton(post.isStar()).setShowEditButton(!isCurrentUser))
      
      .setSecondItemText(post.isSecondReply() ? post.getPid() : post.getTid())
      .setShowMuteButton(canGagUser(model, post))
      .setShowMoreButton(canShowTop(model, post))
      .setLegendEditListener(() -> openPostEdit(model))
      .setLegendRecordListener(() -> openSnapshot(model))
      .setDeleteListener(() -> onFavoritePost(post))
      .setCollectListener(() -> onShieldPost(post))
      .setFollowListener(() -> onToggleLike(post))
      .setReportListener(() -> onToggleFollow(post))
      .setGagUserListener(() -> showGagDialog(post.getUserId(), post.getTid(), model.getShareUrl()))
      .setMainTitle(mainTitle);
    
    // Kept in actionDialog so isValid can hide it on back.
    actionDialog = builder.build();
    actionDialog.showMenu();
  }

  /**
   * Every condition must hold: a top-level post, no element of type 2, a model that is not yet
   * gagged, an admin flag, and a share user who is the current user.
   */
  private boolean canGagUser(PostDetailModel2 model, PostModel2 post) {
    return !post.isSecondReply() && !isBlocked(post) && !model.isGagged() && model.isAdmin() && AccountManager2.isCurrentUser(model.getShareUserId());
  }

  /**
   * Only top-level posts whose model is already gagged get the extra button.
   */
  private boolean canShowTop(PostDetailModel2 model, PostModel2 post) {
    return !post.isSecondReply() && model.isGagged();
  }

  /**
   * Launches the editor only when edit data exists. A non-empty location JSON is parsed first; a
   * parse failure throws before launch, so only the network-error toast appears.
   */
  private void openPostEdit(PostDetailModel2 model) {
    LocationInfoEvent location = null;
    try {
      if (model.getDataForEdit() != null) {

        if (!TextUtils.isEmpty(model.getDataForEdit().getLocationJson())) {
          location = new LocationInfoEvent();
          location.fillFromJson(new JSONObject(model.getDataForEdit().getLocationJson()));
        }
        new ShareIntentBuilder(getContext())
            .setEditRepostTid(model.getDataForEdit().getLocationName())
            .setEditLocation(location)
            .setEditTid(model.getShareTid())
            .setEditDevice(Build.MODEL)
            .setTargetClass(HomePostActivity.class)
            .launch();
      }
    } catch (JSONException e) {
      ToastUtils.showNetworkError(getContext());
      e.printStackTrace();
    }
  }

  /**
   * Opens the snapshot history page for the share tid, with the language parameter added, but only
   * when the model has a snapshot list.
   */
  private void openSnapshot(PostDetailModel2 model) {

    if (model.getEditSnapshots() != null) {
      LegendRecordBrowserActivity.launch(getContext(), UrlUtils2.addLangParam("https://home.portal.example/topic/snapshot?tid=" + model.getShareTid() + "&wap=1"), false);
    }
  }


  /**
   * True when any element has type 2; a post with no elements gives false.
   */
  private boolean isBlocked(PostModel2 post) {
    for (HomeElement element : post.getElements()) {
      if (element.getElementType() == 2) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * Five choices share their index between both arrays: the first four format 5, 15, 30 and 180
   * days, and the fifth uses the year string with 365. For example, picking index 2 shows the
   * 30-day label and sends 30.
   */
  private void showGagDialog(String userId, String username, String topicId)
  {
    final int[] time = { 5, 15, 30, 180, 365 };
    final String[] list = new String[5];
    list[0] = getResources().getString(R.string.dialog_gag_user_day, new Object[] { Integer.valueOf(time[0]) });
    list[1] = getResources().getString(R.string.dialog_gag_user_day, new Object[] { Integer.valueOf(time[1]) });
    list[2] = getResources().getString(R.string.dialog_gag_user_day, new Object[] { Integer.valueOf(time[2]) });
    list[3] = getResources().getString(R.string.dialog_gag_user_day, new Object[] { Integer.valueOf(time[3]) });
    list[4] = getResources().getString(R.string.dialog_gag_user_year);
    
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    
    builder.setItems(list, (dialog, which) -> onGagDurationSelected(list, time, userId, username, topicId, dialog, which));
    AlertDialog dialog = builder.create();
    dialog.show();
    // The cancel flags are applied after show and still take effect on the open dialog.
    dialog.setCancelable(true);
    dialog.setCanceledOnTouchOutside(true);
  }
  
  private void onGagDurationSelected(String[] list, int[] time, String userId, String username, String topicId, DialogInterface dialog, int which) {
    confirmGagUser(list[which], time[which], userId, username, topicId);
  }
  
  /**
   * The confirmation message is the chosen label followed by "?"; only the positive button sends
   * the gag request.
   */
  private void confirmGagUser(String date, int day, final String userId, final String username, final String topicId) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setMessage(date + "?");
    builder.setNegativeButton(R.string.cancel, null);
    builder.setPositiveButton(R.string.ok, (dialog, which) -> gagUser(userId, username, topicId, day, dialog, which));
    AlertDialog dialog = builder.create();
    dialog.setCanceledOnTouchOutside(true);
    dialog.show();
  }
  
  /**
   * Shows loading until onGagUserSuccess or onGagUserFail hides it.
   */
  private void gagUser(String userId, String username, String topicId, int day, DialogInterface dialog, int which)
  {
    showLoading();
    likePresenter.gagUserInTopic(userId, username, topicId, day);
  }
  
  private boolean shouldShowTag(String userId) {
    return (!AccountManager2.isCurrentUser(userId)) && (hasMore);
  }
  
  /**
   * Unregistering stops posted events from reaching a destroyed fragment. Presenters and the
   * adapter are released only when they were created.
   */
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    EventBusUtils.unregisterIfRegistered(this);
    if (topicPresenter != null) {
      topicPresenter.release();
    }
    if (presenter != null) {
      presenter.release();
    }
    if (likePresenter != null) {
      likePresenter.release();
    }
    if (adapter != null) {
      adapter.release();
    }
  }
  
  /**
   * A locked event with at least 5 items updates one flag in place. Any other event reloads after
   * 800 ms; for example, a locked event with 3 items reloads.
   */
  public void onEventMainThread(FlagEvent event) {
    if (event != null) {
      if ((event.isLocked()) && (adapter.getCount() >= 5)) {
        adapter.updateFlag(event.getTag(), event.getPriority());
      } else if (mListView != null) {
        mListView.postDelayed(this::reloadFromStart, 800L);
      }
    }
  }
  
  /**
   * Only pages that are not personal react to diary position changes.
   */
  public void onEventMainThread(DiaryPositionEvent event)
  {
    if ((isNotPersonal()) && (mListView != null)) {
      mListView.postDelayed(this::reloadFromStart, 800L);
    }
  }
  
  /**
   * Only a non-empty text starts a refresh, and only once the adapter exists.
   */
  public void onEventMainThread(TextEvent event) {
    if ((adapter != null) && (!TextUtils.isEmpty(event.getText()))) {
      refreshList();
    }
  }
  
  /**
   * Events whose flag is true are ignored. Integer.MAX_VALUE as the total keeps the footer in its
   * RESET state for any non-empty list, and a full reload follows 800 ms later.
   */
  public void onEventMainThread(ItemEvent event) {
    if (event.getFlag()) {
      return;
    }
    LinkModel2 model = event.getItem();
    adapter.updateItem(model.getTitle(), model.getSubtitle());
    onLoadComplete(Integer.MAX_VALUE);
    if (mListView != null) {
      mListView.postDelayed(this::reloadFromStart, 800L);
    }
    
    if ((getActivity() instanceof HomePersonalActivity)) {
      ((HomePersonalActivity)getActivity()).initUserInfo();
    }
  }
  
  /**
   * Note the argument order: second first, then first.
   */
  public void onEventMainThread(TextPairEvent event) {
    adapter.updatePair(event.getSecond(), event.getFirst());
  }
  
  /**
   * The title is updated when the event is not from the user and the title is non-null. Otherwise
   * a non-null subtitle is updated. When both are null, nothing changes.
   */
  public void onEventMainThread(ModelPositionEvent event) {
    HomeSimpleModel model = event.getModel();
    if ((event.getFromUser()) || (model.getTitle() == null)) {
      if (model.getSubtitle() != null) {
        adapter.updateSubtitle(model.getSubtitle(), event.getPosition());
      }
    } else {
      adapter.updateTitle(model.getTitle(), event.getPosition());
    }
  }
  
  public void onEventMainThread(SearchTextEvent event) {
    adapter.filterByText(event.getText());
  }
  
  public void onEventMainThread(TextIndexEvent event) {
    if (adapter != null) {
      adapter.updateItemAt(event.getText(), event.getIndex());
    }
  }
  
  public void onEventMainThread(ModelTitleEvent event) {
    adapter.updateHeader(event.getTitle(), true);
  }
  
  /**
   * Only the positive button deletes; cancel just closes the dialog.
   */
  protected void showDeleteConfirm(LifeEntry entry) {
    new AlertDialog.Builder(getActivity()).setMessage(R.string.shot_dialog_delete_tip)
            .setPositiveButton(R.string.ok, (dialog, which) -> deleteEntry(entry, dialog, which))
            .setNegativeButton(R.string.cancel, null).show();
  }

  /**
   * The network is checked again at confirmation time. The outcome arrives in
   * deleteListener.onFileUpdate, which shows the toast.
   */
  private void deleteEntry(LifeEntry entry, DialogInterface dialog, int which) {
    if (!NetworkUtils.isNetworkAvailable(getContext())) {
      ToastUtils.showNetworkError(getContext());
      return;
    }
    fileOperator.deleteFile(entry.getRelationId());
  }

  /**
   * Reached from deleteListener.onFileEvent; it depends on currentItem still holding the entry
   * that started the request.
   */
  public void onSaveToDisk() {
    showLoading();
    fileOperator.showFileProperties(new RemoteFile(currentItem));
  }
  
  /**
   * The last argument is always false here.
   */
  protected void onFavoritePost(PostModel2 item) {
    if (!NetworkUtils.isNetworkAvailable(getContext())) {
      ToastUtils.showNetworkError(getContext());
      return;
    }
    likePresenter.favoriteTopic(item.getUserId(), item.getTid(), item.getPid(), false);
  }

  /**
   * Sends 0 when the post's author is already followed and 1 otherwise.
   */
  public void onToggleLike(PostModel2 item){
    likePresenter.starUser(item.isFollowing() ? 0 : 1, item.getUserId());
  }

  /**
   * Star mode 1 pins or unpins through the repository. Any other mode toggles the topic flag,
   * returning silently when offline.
   */
  protected void onToggleFollow(PostModel2 item) {
    if (item == null) {
      return;
    }
    if (item.getStarMode() == 1) {
      onTogglePin(item);
    } else {
      if (!NetworkUtils.isNetworkAvailable(getContext())) return;
      likePresenter.setTopicFlag(item.getTid(), item.isStar() ? 0 : 1);
    }
  }
  
  /**
   * An unstarred post is starred by gid and tid; a starred one is unstarred by its stored star id.
   * Errors are only printed.
   */
  private void onTogglePin(PostModel2 item) {
    if (!item.isStar()) {
      likePresenter.topicRepository.star(item.getGid(), item.getTid())
              .subscribe(response -> onPinResult(item, response), (rx.functions.Action1<Throwable>) Throwable::printStackTrace);
    } else {
      likePresenter.topicRepository.unstar(item.getStarId())
              .subscribe(response -> onUnpinResult(item, (BaseResponse) response), (rx.functions.Action1<Throwable>) Throwable::printStackTrace);
    }
  }
  
  /**
   * Storing the returned id and the starred state lets the next toggle unstar this same record.
   */
  private void onPinResult(PostModel2 item, DataCountResponse response) {
    if (response.isState()) {
      item.setStarId(response.getData());
      item.setStar(1);
      ToastUtils.showSuccess(getContext(), response.getMessage());
    } else {
      ToastUtils.show(getContext(), response.getMessage());
    }
  }
  
  /**
   * The id and the flag are cleared only on success, but the server message is shown in every
   * case.
   */
  private void onUnpinResult(PostModel2 item, BaseResponse response) {
    if (response.isState()) {
      item.setStarId(0);
      item.setStar(0);
    }
    ToastUtils.show(getContext(), response.getMessage());
  }
  
  private void onShieldPost(PostModel2 item) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setMessage(R.string.dialog_shield_title);
    builder.setNegativeButton(R.string.cancel, null);
    builder.setPositiveButton(R.string.ok, (dialog, which) -> shieldPost(item, dialog, which));
    AlertDialog dialog = builder.create();
    dialog.setCanceledOnTouchOutside(true);
    dialog.show();
  }
  
  /**
   * Sends the shield request and then shows loading for its result.
   */
  private void shieldPost(PostModel2 item, DialogInterface dialog, int which) {
    likePresenter.shieldUser(item.getTid(), true, item.getPid());
    showLoading();
  }

  private void openDiary(LifeEntry entry) {
    DiaryDetailActivity.launch(getActivity(), Integer.valueOf(entry.getRelationId()).intValue(), entry.getUserId());
  }

  private void openMedia(LifeEntry entry) {
    if (entry.isLocalVideo()) {
      CalendarLifeVideoPlayerActivity.launch(getActivity(), "file://" + entry.getLocalPath(), entry.getTitle());
    } else if (entry.isOnlineVideo()) {
      if (!NetworkUtils.isNetworkAvailable(getActivity())) {
        ToastUtils.showNetworkError(getActivity());
        return;
      }
      if (!NetworkUtils.isWifiAvailable(getActivity()) && SettingUtil.getInstance2().isMobileLoadAllowed()) {
        DialogType video = DialogType.video;
        ActionDialog dialog = new ActionDialog(getActivity());
        dialog.setup(video, (dialog2, which) -> playOnlineVideo(entry), null);
        dialog.show();
      } else {
        playOnlineVideo(entry);
      }
    } else {
      // ignore repeated taps within one second
      if (AppUtils.isFastClick(1000L)) {
        return;
      }
      List<String> urls = new ArrayList<>();
      urls.add(entry.getImageUrl());
      List<String> thumbs = new ArrayList<>();
      thumbs.add(entry.getThumbUrl());
      ImageUtils2.previewImages(getActivity(), urls, thumbs, 0);
    }
  }

  /**
   * Resolves a playable URL for the relation id asynchronously; errors are only printed.
   */
  private void playOnlineVideo(LifeEntry entry) {
    VideoUrlLoader.getInstance().loadPlayUrl(entry.getRelationId())
            .subscribe(result -> onVideoUrlLoaded(entry, result), (rx.functions.Action1<Throwable>) Throwable::printStackTrace);
  }

  /**
   * An empty URL opens nothing.
   */
  private void onVideoUrlLoaded(LifeEntry entry, VideoUrlResult result) {
    if (!TextUtils.isEmpty(result.url)) {
      CalendarLifeVideoPlayerActivity.launch(getActivity(), result.url, entry.getTitle());
    }
  }

  /**
   * Integer division by 1000 drops the last three digits of the time, so 1700000000123 becomes
   * 1700000000.
   */
  private void openDetailWeb(LifeEntry entry) {
    CalendarDetailWebActivity.launch(getActivity(), "", entry.getUserId(), entry.getRelationId(), entry.getTime() / 1000L);
  }

  private void openHomeDetail(LifeEntry entry) {
    YYWHomeDetailActivity.launch(getActivity(), entry.getRelationId());
  }

  private void openNote(LifeEntry entry)
  {
    new NoteEditIntentBuilder(getActivity())
            .setCategoryId(entry.getCategoryId())
            .setNid(entry.getRelationId())
            .setUid(entry.getUserId())
            .setTargetClass(NoteDetailActivity.class)
            .launch();
  }
  
  /**
   * Subclasses may supply another adapter; helper is already set when this runs.
   */
  protected DynamicChildAdapter createAdapter() {
    return new DynamicChildAdapter(getActivity(), helper);
  }
  
  /**
   * Requests the page at the current offset with option and accountUserId; the other arguments are
   * fixed. Nothing is sent before initPresenters has set presenter.
   */
  protected void loadPageData() {
    if (presenter != null) {
      presenter.showPublishBar(offset, 0, option, accountUserId, true, -1L, -1L);
    }
  }
  
  /**
   * With items present, a count below the total resets the footer so more can load. Otherwise the
   * footer hides and a type-7 entry is appended. For example, 20 of 45 gives RESET, and 45 of 45
   * adds the type-7 entry. An empty list shows the empty view, with text and icon chosen by
   * network state.
   */
  private void onLoadComplete(int totals) {
    if (adapter == null) {
      return;
    }
    PtrRefreshUtils.setRefreshing(false, mSwipeRefreshLayout);
    if (adapter.getCount() > 0) {
      mEmptyView.setVisibility(8);
      if (adapter.getCount() < totals) {
        mListView.setState(ListLoadState.RESET);
        mListView.updateFooter();
      } else {
        mListView.setState(ListLoadState.HIDE);
        adapter.addItem(new LifeEntry(7));
      }
    } else {
      mEmptyView.setVisibility(0);
      if (NetworkUtils.isNetworkAvailable(getActivity())) {
        mEmptyView.setText(getEmptyTextRes());
        mEmptyView.setIcon(R.drawable.ic_chat_empty);
      } else {
        mEmptyView.setText(R.string.check_current_network_prompt);
        mEmptyView.setIcon(R.mipmap.tips_richeng_no_line);
      }
      updateEmptyMargin(false);
    }
  }
  
  /**
   * Closes the first open overlay, checking in order the post menu, the option sheet and the
   * helper's action menu, and returns false. It returns true only when none of them is open.
   */
  @Override
  public boolean isValid()
  {
    if ((actionDialog != null) && (actionDialog.isMenuShowing())) {
      actionDialog.hideMenu();
      actionDialog = null;
      return false;
    }
    if ((optionMenu != null) && (optionMenu.isShowing())) {
      optionMenu.dismiss();
      optionMenu = null;
      return false;
    }
    if ((helper != null) && (helper.isActionMenuShowing())) {
      helper.dismissActionMenu();
      return false;
    }
    return true;
  }
  
  /**
   * Acts only while the list is empty: offline shows an error, otherwise it reloads at the current
   * offset with loading shown.
   */
  @Override
  public void onRemindClick() {
    if ((adapter != null) && (adapter.getCount() == 0)) {
      if (!NetworkUtils.isNetworkAvailable(getActivity())) {
        ToastUtils.showNetworkError(getActivity());
        return;
      }
      showLoading();
      loadPageData();
    }
  }
  
  /**
   * Scrolls to the top and starts the swipe refresh.
   */
  @Override
  public void onRepeatClick() {
    ListScrollUtils.scrollListToTop(mListView);
    PtrRefreshUtils.setRefreshing(true, mSwipeRefreshLayout);
  }
  
  /**
   * Needs both a menu and a list; afterwards the scroll-back layout is reset.
   */
  public void setFloatingMenu(FloatingActionButtonMenu floatingMenu) {
    if ((floatingMenu != null) && (mListView != null)) {
      mListView.setMenu(floatingMenu);
      mScrollBackLayout.reset();
    }
  }
  
  /**
   * Resetting offset makes dataListener replace the list instead of appending.
   */
  public void reloadFromStart() {
    offset = 0;
    loadPageData();
  }
  
  /**
   * The next page starts at the current item count; with 20 items, the request starts at 20.
   */
  @Override
  public void onLoadNext() {
    offset = adapter.getCount();
    mListView.setState(ListLoadState.LOADING);
    loadPageData();
  }
  
  /**
   * Only the personal page adjusts the margin. The bottom value is the result for 276.0F minus the
   * status bar height.
   */
  public void updateEmptyMargin(boolean isTopic) {
    if (isPersonalPage()) {
      int bottom = androidwheelview.dusunboy.github.com.library.d.b_2.a(getActivity(), 276.0F) - getStatusBarHeight(getActivity());
      applyEmptyMargin(isTopic, bottom);
    }
  }
  
  /**
   * False whenever the fragment is detached.
   */
  private boolean isPersonalPage() {
    return (getActivity() != null) && ((getActivity() instanceof HomePersonalActivity));
  }
  
  /**
   * Changes apply only while the empty view is visible (0); topic pages clear all margins, others
   * set only the bottom one.
   */
  private void applyEmptyMargin(boolean isTopic, int bottom) {
    if (mEmptyView.getVisibility() == 0) {
      FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)mEmptyView.getLayoutParams();
      if (isTopic) {
        layoutParams.setMargins(0, 0, 0, 0);
      } else {
        layoutParams.setMargins(0, 0, 0, bottom);
      }
      mEmptyView.setText(getEmptyTextRes());
      mEmptyView.setLayoutParams(layoutParams);
    }
  }
  
  /**
   * Events without a task are ignored; others reload after 800 ms.
   */
  public void onEventMainThread(TaskEvent event) {
    if ((event == null) || (event.getTask() == null)) {
      return;
    }
    if (mListView != null) {
      mListView.postDelayed(this::reloadFromStart, 800L);
    }
  }
  
  public void onEventMainThread(ShotEvent event) {
    if (mListView != null) {
      mListView.postDelayed(this::reloadFromStart, 800L);
    }
  }
  
  public void onEventMainThread(HomeUserForbidEvent action) {
    if (mListView != null) {
      mListView.postDelayed(this::reloadFromStart, 800L);
    }
  }
  
  /**
   * Visibility changes matter only on the personal page.
   */
  public void onEventMainThread(HomeVisibilityEvent model) {
    if ((mListView != null) && (isPersonalPage())) {
      mListView.postDelayed(this::reloadFromStart, 800L);
    }
  }
  
  /**
   * Only flagged events reload; the empty view is hidden while the loading indicator shows.
   */
  public void onEventMainThread(MessageRefreshEvent event) {
    if ((mEmptyView == null) || (!event.getFlag())) {
      return;
    }
    showLoading();
    mEmptyView.setVisibility(8);
    reloadFromStart();
  }
  
  /**
   * Looks up the platform's status_bar_height dimension by name and returns it in pixels.
   */
  public static int getStatusBarHeight(Context context) {
    Resources resources = context.getResources();
    int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
    return resources.getDimensionPixelSize(resourceId);
  }
  
  private FloatingActionButtonMenu getFloatingMenu() {
    return null;
  }
  
  @Override
  public int getLayoutResource()
  {
    return R.layout.fragment_dynamic_child;
  }
  
  @Override
  public void onLoadingChanged(boolean isLoading)
  {
  }
  
  /**
   * Subclasses may override this to show their own empty-state text; onActivityCreated,
   * onLoadComplete and applyEmptyMargin all read it.
   */
  protected int getEmptyTextRes()
  {
    return R.string.life_no_content_tips;
  }
  
  /**
   * Subclasses may return false to stop onActivityCreated from starting the first refresh.
   */
  protected boolean shouldAutoRefresh() {
    return true;
  }
  
  @Override
  public void onConfirm()
  {
  }
  
  @Override
  public void onReset()
  {
  }
}
