/*
 * Runs a paginated feed of favorited posts and lets the user comment on them inline. onCreate sets
 * up the views, the adapter and the listeners in a fixed order, then asks DynamicDataLoader for
 * the first page at offset "0". Results and statuses come back as EventBus events, handled on the
 * main thread by the onEventMainThread overloads. Those handlers pass the data to onDataLoaded,
 * the adapter or the header notice. The paging flags, page keys and feedList are shared by the
 * scroll and footer triggers, which request pages, and by onDataLoaded, which either appends or
 * replaces the data. Tapping reply or a comment opens an input bar, and the list is scrolled so
 * the tapped item sits just above it. That scroll is tracked in commentOffset and scrollPhase so
 * it can be undone later.
 */
package com.oblefen.androidclient.dynamic.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import de.greenrobot.event.EventBus;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.oblefen.androidclient.UI.MyFavoritesActivity;
import com.main.common.cache.CacheStore;
import com.oblefen.androidclient.domain.AttachmentInfo;
import com.oblefen.androidclient.domain.CommentCountInfo;
import com.main.partner.user.model.Account2;
import com.oblefen.androidclient.dynamic.loader.DynamicDataLoader;
import com.oblefen.androidclient.dynamic.adapter.DynamicListAdapter;
import com.oblefen.androidclient.dynamic.manager.DynamicManager;
import com.oblefen.androidclient.dynamic.helper.DynamicFeedHelper;
import com.oblefen.androidclient.dynamic.helper.DynamicStore;
import com.oblefen.androidclient.dynamic.event.DynamicCommentEvent;
import com.oblefen.androidclient.dynamic.event.CommentDeleteEvent;
import com.oblefen.androidclient.dynamic.event.DynamicCommentListEvent;
import com.oblefen.androidclient.dynamic.event.DynamicDeletedEvent;
import com.oblefen.androidclient.dynamic.event.DynamicDetailEvent;
import com.oblefen.androidclient.dynamic.event.DynamicErrorEvent;
import com.oblefen.androidclient.dynamic.event.DynamicResultEvent;
import com.oblefen.androidclient.dynamic.event.DynamicFeedAddedEvent;
import com.oblefen.androidclient.dynamic.event.DynamicFeedEvent;
import com.oblefen.androidclient.dynamic.event.DynamicItemUpdateEvent;
import com.oblefen.androidclient.dynamic.event.DynamicNewCountEvent;
import com.oblefen.androidclient.dynamic.event.DynamicNoticeCountEvent;
import com.oblefen.androidclient.dynamic.event.DynamicPublishEvent;
import com.oblefen.androidclient.dynamic.event.DynamicRefreshEvent;
import com.oblefen.androidclient.dynamic.event.LongDynamicEvent;
import com.oblefen.androidclient.dynamic.model.CommentListModel;
import com.oblefen.androidclient.dynamic.model.DynamicAddEvent;
import com.oblefen.androidclient.dynamic.model.DynamicFeedList;
import com.oblefen.androidclient.dynamic.model.DynamicModel;
import com.oblefen.androidclient.dynamic.model.DynamicNewCount;
import com.oblefen.androidclient.dynamic.model.DynamicPublishResult;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.utils.ListViewUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.DeviceUtils;
import com.oblefen.androidclient.utils.AnimUtils;
import com.oblefen.androidclient.view.CommonFooterView;
import com.oblefen.androidclient.view.DynamicEditText;
import com.melverel.view.ptr.SwipeRefreshLayout;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 全部动态基类
 *
 */
public abstract class DynamicFavBaseActivity extends ActionBarBaseActivity implements View.OnClickListener {

    /**
     * 长动态区别与普通动态
     */
    public static final int LONG_DYNAMIC_TYPE = 401;

    /**
     * Bundle key under which userId is saved in onSaveInstanceState and read back in onCreate
     * after the activity is recreated.
     */
    public static final String FRIEND_CIRCLE_SAVE_INSTANCE_ACCOUNT_USERID = "userid";
    /**
     * Set to null in onDestroy after release(). onDynamicAdded, onListScrolled and the touch
     * listener check for null before using it.
     */
    public DynamicListAdapter mAdapter;

    protected ListView listView;
    protected TextView countView;
    protected View atMessageView;
    protected ImageView atPicView;
    protected TextView atMessageText;
    /**
     * Its tag holds the CommentReplyTarget being answered. showCommentInput sets the tag,
     * sendReply reads it and hideCommentInput clears it.
     */
    private DynamicEditText commentEdit;
    private TextView emptyView;
    private View commentLayout;
    private Button replyButton;
    private InputMethodManager inputMethodManager;
    private CommonFooterView footerView;
    protected MainBossActivity mainActivity;
    /**
     * The feed whose comment input or comment deletion is in progress. onCommentClick compares
     * against it to decide whether selectedPosition carries over, and CommentDeleteEvent clears
     * it.
     */
    private DynamicModel pendingFeed;
    private DynamicDataLoader dataLoader;
    /**
     * commentOffset is the total pixels the list has been scrolled to make room for the input bar,
     * undone when the bar loses focus. scrollState is the last state seen by onListScrolled.
     * commentY is the on-screen y of the tapped item, as reported by the adapter.
     */
    private int commentOffset, scrollState, commentY;

    /**
     * When true and DynamicManager holds a saved position, a fresh load in onDataLoaded restores
     * that position once instead of jumping to the top.
     */
    protected boolean shouldRestoreScroll;
    /**
     * Replaced by each response in onDataLoaded. Its offset and page size drive loadNextPage, and
     * its total drives updateFooterState. It is set to null in onDestroy.
     */
    protected DynamicFeedList feedList = new DynamicFeedList();
    /**
     * List position of the comment last tapped, or -1 when the input targets the feed itself.
     * resetCommentOffset compares new taps against it.
     */
    private int selectedPosition = -1;
    /**
     * 是否为加载更多（追加数据）
     */
    protected boolean isRefreshing = false;
    /**
     * 初始加载页下标
     */
    protected String firstPageKey = "";
    /**
     * 下一页下标
     */
    protected String nextPageKey = "";
    /**
     * 动态总数
     */
    public int allCount = 0;
    /**
     * 是否正在加载更多
     */
    private boolean isLoadingMore = false;
    /**
     * 0 means no programmatic scroll is active. 1 means smoothScrollListBy has started one.
     * onListScrolled sets 2 when that scroll settles to idle. While the value is 1, scroll
     * callbacks do not close the comment input that the scroll is making room for.
     */
    private int scrollPhase = 0;
    /**
     * Lets onDataLoaded jump to the top on the first load when there is no new-count model. It is
     * cleared after any non-null response.
     */
    private boolean isFirstLoad = true;
    private boolean pendingLoad = false;

    /**
     * Taken from the saved bundle if one exists; otherwise from the current account.
     */
    protected String userId;

    /**
     * Pull-to-refresh container. Its gesture calls refresh(). onDataLoaded and the error branch of
     * DynamicResultEvent call finishRefresh to stop its spinner.
     */
    @BindView(R.id.pull_to_refresh_view)
    SwipeRefreshLayout mPullToRefreshLayout;


    /**
     * Final, so subclasses cannot reorder setup: views, then adapter, then the initial notice,
     * then listeners, then the first request.
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        setHasActionBar(false);
        super.onCreate(savedInstanceState);
        isSupportFullScreenShowPicture = true;
        // The Handler is created on the UI thread inside onCreate, so it is bound to the main
        // looper.
        dataLoader = new DynamicDataLoader(this, new Handler());
        // Registered before search("0") so that the first DynamicFeedEvent reaches this activity.
        // It is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        if (savedInstanceState != null) {
            userId = savedInstanceState.getString(FRIEND_CIRCLE_SAVE_INSTANCE_ACCOUNT_USERID);
        } else {
            userId = DiskApplication.getInstance().getAccount().getUserId();
        }
        setContentView(R.layout.activity_dynamic_favorite);
        // initViews must run first because initData sets the adapter on listView and initListener
        // attaches listeners to the views found here.
        initViews();
        initData();
        initActivity();
        initListener();
        // The offset string "0" asks for the first page. Because isRefreshing starts false, the
        // result replaces the list instead of being appended.
        search("0");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps the viewed user id across process death. onCreate prefers it over the logged-in
        // account.
        outState.putString(FRIEND_CIRCLE_SAVE_INSTANCE_ACCOUNT_USERID, userId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Lets the root view lay out under a translucent system bar.
        setFitsSystemWindowsForTranslucentBar(findViewById(R.id.root), true);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the adapter is released so that no event handler runs against a null
        // adapter afterwards.
        EventBus.getDefault().unregister(this);

        if (mAdapter != null) {
            mAdapter.release();
            mAdapter = null;
        }
        feedList = null;
        super.onDestroy();
    }

    /**
     * The footer doubles as a manual "load more" button. A tap switches it to loading and requests
     * the page after the current one.
     */
    private void initFooterView() {
        footerView = new CommonFooterView(this);
        footerView.setBackgroundResource(R.drawable.friend_circle_normal_background_color);
        footerView.setFooterViewOnClickListener(view -> {
            startLoadMore();
            loadNextPage();
        });
        listView.addFooterView(footerView);
        // Starts hidden. updateFooterState shows it only while the adapter holds fewer items than
        // feedList's total.
        footerView.hideFooter();
    }

    /**
     * 加载数据之前
     */
    public void initActivity() {
        // Closes the loading dialog owned by the base activity.
        dialog.dismiss();
        // If the main screen reports new posts and the list already has items, the counter is
        // zeroed, the list jumps to the top and the header notice is redrawn.
        if (mainActivity != null && mainActivity.mDynamicNewCountModel != null) {
            if (mAdapter != null && mAdapter.getCount() > 0 && mainActivity.mDynamicNewCountModel.getNewCount() > 0) {
                mainActivity.mDynamicNewCountModel.setNewCount(0);
                listView.setSelection(0);
                updateFriendNotice(mainActivity.mDynamicNewCountModel);
            }
        }
    }

    /**
     * 加载动态数据
     *
     * @param page 起始位置
     */
    public void search(String page) {
        // The page string is a numeric offset. The result arrives asynchronously as a
        // DynamicFeedEvent, not as a return value.
        dataLoader.loadFeeds(page, "", MyFavoritesActivity.FavoriteType.feed);
    }

    /**
     * 刷新数据
     */
    public void refresh() {
        // Setting this false makes onDataLoaded replace the adapter data and take fresh page keys,
        // instead of appending.
        isRefreshing = false;
        search("0");
    }


    @Override
    public void onClick(View v) {
        // Taps on the comment field also arrive here because initListener registers this activity
        // as its click listener. Any id not matched here goes to onOtherViewClick for subclasses.
        switch (v.getId()) {
            case R.id.btn_friend_circle_at_message:
                openAtMessages();
                break;
            case R.id.reply_btn:
                sendReply();
                break;
            case R.id.postcomment:
                onPostCommentClick();
                break;
            default:
                onOtherViewClick(v.getId());
                break;
        }
    }

    private void onPostCommentClick() {
    }

    protected void onOtherViewClick(int id) {

    }


    private void openAtMessages() {
        if (mainActivity.mDynamicNewCountModel != null) {
            Intent i = new Intent(this, FriendCircleAtActivity.class);

            // Passes the combined unread count. For example, 2 mentions plus 3 comments gives a
            // freshCount of 5.
            i.putExtra("freshCount",
                    mainActivity.mDynamicNewCountModel.getAtCount() + mainActivity.mDynamicNewCountModel.getCommentCount());

            startActivity(i);
        }
    }

    public void initListener() {
        atMessageView.setOnClickListener(this);
        replyButton.setOnClickListener(this);
        // When focus is lost, the bar is hidden and the auto-scroll is reversed, but only if the
        // list is idle or in a programmatic scroll, so a user fling is not fought. Then
        // scrollPhase, the offset and the draft text are reset.
        commentEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                commentLayout.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                if (!hasFocus) {
                    if (commentOffset != 0) {
                        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE || scrollPhase == 1) {
                            smoothScrollListBy(-commentOffset, 100);
                        }
                        scrollPhase = 0;
                    }
                    commentOffset = 0;
                    commentEdit.setText("");
                }

            }
        });

        // Runs after each layout pass, for example when the keyboard resizes the window. It
        // scrolls the list so that the tapped item's y (commentY) lines up with the top of the
        // comment bar.
        commentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                commentLayout.getGlobalVisibleRect(r);
                final int wTop = r.top;
                int wHeight = r.bottom - r.top;

                // Skips passes where the bar has no visible height or its top is still above 150
                // px.
                if (wHeight == 0 || wTop < 150) {
                    return;
                }

                // Example: commentY 1200 and bar top 800 give totalOffset 400. With commentOffset
                // 0, the list scrolls 400 and commentOffset becomes 400. If the bar then moves to
                // 700, only the extra 100 is scrolled. A repeated layout with the same top scrolls
                // nothing.
                int totalOffset = commentY - wTop;
                int scrollOffset = totalOffset - commentOffset;


                if (scrollOffset != 0) {
                    smoothScrollListBy(scrollOffset, 100);

                    commentOffset += scrollOffset;
                }

            }
        });


        commentEdit.setOnClickListener(this);
        // The reply button is enabled, and styled as active, only while the trimmed text is
        // non-empty. Whitespace-only input keeps it disabled.
        commentEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() > 0) {
                    replyButton.setTextColor(getResources().getColor(android.R.color.white));
                    replyButton.setBackgroundResource(R.drawable.selector_common_btn_blue);
                    replyButton.setEnabled(true);
                } else {
                    replyButton.setEnabled(false);
                    replyButton.setTextColor(getResources().getColor(R.color.search_circle_label_normal));
                    replyButton.setBackgroundResource(R.drawable.selector_of_friend_details_btn);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Applies only when the list's direct parent is a ScrollView. A drag closes the adapter's
        // menu and the comment input. Returning false lets the ScrollView still handle the touch.
        if (listView.getParent() instanceof ScrollView) {
            ScrollView parent = (ScrollView) listView.getParent();
            parent.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        if (mAdapter != null) {
                            mAdapter.dismissMenu();
                            hideCommentInput(false);
                        }
                    }
                    return false;
                }
            });
        }


        // Only state changes matter here. They drive menu dismissal, input hiding, scrollPhase and
        // load-more in onListScrolled.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                DynamicFavBaseActivity.this.onListScrolled(view, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

    }


    /**
     * When the bar was already shifted for a different position, the offset is zeroed and a
     * relayout is forced. The global layout listener then recomputes the full scroll for the new
     * item. Tapping the same position keeps the current offset.
     */
    private void resetCommentOffset(int position) {
        if (commentOffset != 0 && selectedPosition != position) {
            commentLayout.requestLayout();
            commentOffset = 0;
        }
    }

    /**
     * While the list is moving, or a previous programmatic scroll is active, the scroll is
     * deferred by 100 ms. In both paths scrollPhase becomes 1 before scrolling, so the resulting
     * scroll callbacks do not hide the input.
     */
    private void smoothScrollListBy(int offset, int duration) {
        if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE || scrollPhase == 1) {
            new Handler().postDelayed(() -> {
                scrollPhase = 1;
                listView.smoothScrollBy(offset, duration);
            }, 100);
        } else {
            scrollPhase = 1;
            listView.smoothScrollBy(offset, duration);
        }
    }

    public void initData() {
        // Looked up through AppManager and may be null when the main screen is not alive. Most
        // later uses check it first.
        mainActivity = (MainBossActivity) AppManager.findActivityContaining("MainBossActivity");
        // The adapter is given the same feedList instance and the loader, which handles its item
        // actions.
        mAdapter = new DynamicListAdapter(this, feedList, dataLoader);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        mAdapter.setOnItemActionListener(new DynamicListAdapter.OnItemActionListener() {
            /**
             * 触发FeedView事件
             * @param position
             * @param type
             * @param id
             */
            @Override
            public void onFeedViewClick(int position, int type, String id) {
                // Handles the tap locally, then asks the loader for that feed's details by id and
                // type.
                DynamicFeedHelper.handleFeedClick(DynamicFavBaseActivity.this, id, position);
                dataLoader.requestFeed(id, "", type);
            }

            /**
             *  触发FeedStatusView事件
             * @param position
             * @param isTop
             * @param id
             */
            @Override
            public void onFeedStatusClick(int position, boolean isTop, String id) {
                // Offline taps only show a toast. Otherwise the item is redrawn at once and the
                // top/untop request is sent. A failure comes back as a DynamicErrorEvent, which
                // redraws the item again.
                if (!DeviceUtils.isNetworkAvailable(DynamicFavBaseActivity.this)) {
                    ToastUtils.showResource(DynamicFavBaseActivity.this, R.string.network_exception, 0);
                } else {
                    DynamicFeedHelper.handleFeedClick(DynamicFavBaseActivity.this, id, position);
                    mAdapter.refreshItem(position);
                    dataLoader.setFeedStatus(id, isTop);
                }
            }

            /**
             * 触发回复按钮
             * @param feed
             * @param position
             * @param y
             */
            @Override
            public void onReplyClick(DynamicModel feed, int position, int y) {
                // A reply to the feed itself has no reply user, so the hint stays "comment" and
                // sendReply sends an empty replyId. Calling resetCommentOffset(-1) clears the
                // offset only if the previous tap was on a comment.
                CommentListModel.CommentReplyTarget temp = new CommentListModel.CommentReplyTarget();
                temp.setPosition(position);
                temp.setFeedId(feed.getFeedId());
                resetCommentOffset(-1);
                selectedPosition = -1;
                commentY = y;
                showCommentInput(temp);
                pendingFeed = feed;
            }

            /**
             * 触发评论
             * @param feed
             * @param comment
             * @param position
             * @param y
             */
            @Override
            public void onCommentClick(DynamicModel feed, CommentListModel.CommentReplyTarget comment, int position, int y) {
                // When the tapped comment belongs to a feed other than pendingFeed,
                // selectedPosition is cleared. That makes resetCommentOffset treat the tap as a
                // new target whenever an offset is active.
                if (pendingFeed == null || !pendingFeed.getFeedId().equals(feed.getFeedId())) {
                    selectedPosition = -1;
                }
                resetCommentOffset(position);
                selectedPosition = position;
                commentY = y;
                showCommentInput(comment);
                pendingFeed = feed;
            }

            /**
             * 触发删除评论
             * @param feed
             * @param comment
             * @param position
             */
            @Override
            public void onCommentDeleteClick(DynamicModel feed, CommentListModel.CommentReplyTarget comment, final int position) {
                // Only sends the request. The comment is removed from the adapter when a
                // successful CommentDeleteEvent arrives.
                dataLoader.deleteComment(comment.getFeedId(), comment.getCommentId());
                pendingFeed = feed;
            }
        });
        listView.setAdapter(mAdapter);
        // countView is made visible only here, and only if allCount is already positive.
        if (allCount > 0) {
            countView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * View初始化
     */
    private void initViews() {
        countView = (TextView) findViewById(R.id.dynamicCount);
        listView = (ListView) findViewById(R.id.dynamicActivity_listView);
        View headerView = View.inflate(this, R.layout.layout_dynamic_covertop, null);
        emptyView = (TextView) headerView.findViewById(R.id.txt_friend_circle_empty_message);
        atMessageView = headerView.findViewById(R.id.btn_friend_circle_at_message);
        atPicView = (ImageView) headerView.findViewById(R.id.img_friend_circle_at_pic);
        atMessageText = (TextView) headerView.findViewById(R.id.txt_friend_circle_at_message);
        commentLayout = findViewById(R.id.comment_layout);
        commentEdit = (DynamicEditText) findViewById(R.id.postcomment);
        // Input is capped at 500 characters. Reaching the cap triggers the length listener, which
        // shows a toast.
        commentEdit.setMaxLength(500);
        commentEdit.setOnLengthChangedListener(() -> ToastUtils.show(DynamicFavBaseActivity.this, getString(R.string.length_out_of_limit)));
        replyButton = (Button) findViewById(R.id.reply_btn);
        initFooterView();

        // The pull gesture calls refresh(), which reloads from offset 0 and replaces the list.
        mPullToRefreshLayout.setOnRefreshListener(() -> refresh());

    }

    /**
     * Checks at most the first 15 adapter items. A feed gets the new name and face when its user
     * id, as a string, equals the info's user id. A null countInfo changes nothing.
     */
    private void updateFeedCounts(CommentCountInfo countInfo) {

        for (int i = 0; i < 15 && i < mAdapter.getData().size(); i++) {
            DynamicModel feed = (DynamicModel) mAdapter.getData().get(i);
            if (countInfo != null && String.valueOf(feed.getUserId()).equals(countInfo.getUserId())) {
                feed.setUserName(countInfo.getUserName());
                feed.setFace(countInfo.getFace());
            }
        }
    }

    /**
     * 发布动态
     * @param event
     */
    private void onDynamicAdded(DynamicAddEvent event) {
        // Only DynamicFavoriteActivity instances insert the new feed, after a 150 ms delay, and
        // then scroll to the top. The adapter is re-checked because the activity may be destroyed
        // during the delay. The footer is updated immediately, before the insert.
        DynamicModel feed = event.getDynamic();
        if (this instanceof DynamicFavoriteActivity) {
            new Handler().postDelayed(() -> {
                if (mAdapter != null)
                    mAdapter.addFeed(feed);
                setSelection();
            }, 150);
        }
        updateFooterState();
    }

    /**
     * 加载动态
     * @param feedList
     */
    private void onDataLoaded(DynamicFeedList feedList) {
        // Closes the dialog only if it is showing, then stops the pull-to-refresh spinner for any
        // response, including null.
        if (dialog.isShowing(this)) {
            dialog.dismiss();
        }
        mPullToRefreshLayout.finishRefresh();
        // The field is replaced, so later offset, page-size and total reads use the page just
        // received.
        this.feedList = feedList;
        if (this.feedList != null) {
            if (this.feedList.getList() != null) {
                // Append mode (set by startLoadMore): the items are added and load-more is
                // unlocked. The first page's keys are copied onto the new list object so they
                // survive the replacement.
                if (isRefreshing == true) {
                    mAdapter.addData(this.feedList.getList());
                    resetLoadMoreState();
                    this.feedList.setNextPageKey(nextPageKey);
                    this.feedList.setFirstPageKey(firstPageKey);
                } else {
                    // Fresh load: the page keys come from the response and the adapter data is
                    // replaced.
                    firstPageKey = this.feedList.getFirstPageKey();
                    nextPageKey = this.feedList.getNextPageKey();
                    mAdapter.setData(this.feedList.getList());
                    DynamicManager manager = DynamicManager.getInstance();
                    // Restores the saved position once. Integer.MIN_VALUE in either the position
                    // or the top means it is missing, in which case the list scrolls to the top
                    // instead. The saved page key is put back on the list and the manager is
                    // cleared.
                    if (shouldRestoreScroll && manager.hasSavedPosition()) {
                        int pos = manager.getSavedPosition(), top = manager.getSavedTop();
                        if (pos != Integer.MIN_VALUE && top != Integer.MIN_VALUE) {
                            listView.setSelectionFromTop(manager.getSavedPosition(), manager.getSavedTop());
                        } else {
                            setSelection();
                        }
                        this.feedList.setFirstPageKey(manager.getSavedPageKey());
                        manager.clear();

                    } else if (mainActivity == null || mainActivity.mDynamicNewCountModel == null) {
                        if (this.isFirstLoad) {
                            listView.setSelection(0);
                            this.isFirstLoad = false;
                        }
                    } else if (mainActivity.mDynamicNewCountModel.getNewCount() > 0) {
                        listView.setSelection(0);
                        mainActivity.mDynamicNewCountModel.setNewCount(0);
                        this.isFirstLoad = false;
                    }

                    // For DynamicFavoriteActivity, the header notice is redrawn and the list jumps
                    // to the top if there are unread mentions or comments. The new-post counter
                    // ends at 0 in every case.
                    if (mainActivity != null && mainActivity.mDynamicNewCountModel != null) {
                        if (this instanceof DynamicFavoriteActivity) {
                            updateFriendNotice(mainActivity.mDynamicNewCountModel);
                            if (mainActivity.mDynamicNewCountModel.getAtCount() + mainActivity.mDynamicNewCountModel.getCommentCount() > 0) {
                                if (mAdapter != null && mAdapter.getCount() > 0) {
                                    listView.setSelection(0);
                                    mainActivity.mDynamicNewCountModel.setNewCount(0);

                                }
                            }
                            if (mainActivity.mDynamicNewCountModel.getNewCount() > 0) {
                                listView.setSelection(0);
                            }
                            mainActivity.mDynamicNewCountModel.setNewCount(0);
                        }
                    }
                }

            } else {
                // A response without a list leaves existing items alone. An empty adapter gets an
                // empty list so that the empty view can show.
                if (mAdapter.getCount() == 0) {
                    mAdapter.setData(new ArrayList<DynamicModel>());
                }
            }

            // Runs for every non-null response in either mode, keeping the footer and the empty
            // text in step with the adapter count.
            updateFooterState();
            this.isFirstLoad = false;
        }
    }

    /**
     * Records the state for smoothScrollListBy and closes any open item menu. The input is hidden
     * unless the scroll is the programmatic one.
     */
    private void onListScrolled(AbsListView listView, int scrollState) {
        this.scrollState = scrollState;
        if (mAdapter != null) {
            mAdapter.dismissMenu();
            if (scrollPhase != 1) {
                hideCommentInput(false);
            }
            // A programmatic scroll that has come to rest moves scrollPhase from 1 to 2.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && scrollPhase == 1) {
                scrollPhase = 2;
            }
            // getCount includes the footer, so this fires when the footer row becomes visible. The
            // isLoadingMore flag and the footer's reset state, which updateFooterState sets only
            // while items remain, stop duplicate or past-the-end requests.
            if (listView.getLastVisiblePosition() == listView.getCount() - 1) {
                if (!this.isLoadingMore && this.footerView.isResetState()) {
                    this.startLoadMore();
                    this.loadNextPage();
                }
            }
        }
    }

    /**
     * Builds a feed from an intent-carrying message, saves it with DynamicStore and returns the
     * same object.
     */
    public static DynamicModel beginWrite(Message msg) {
        DynamicModel temp = buildFeedFromMessage(msg);
        new DynamicStore(DiskApplication.getInstance()).save(temp);
        return temp;
    }

    /**
     * Sets append mode for the next onDataLoaded, blocks further load-more triggers and shows the
     * footer spinner.
     */
    protected void startLoadMore() {
        isRefreshing = true;
        isLoadingMore = true;
        footerView.showLoading();
    }

    /**
     * Called after an appended page and on the error path, so that scrolling to the footer can
     * request again.
     */
    private void resetLoadMoreState() {
        this.isLoadingMore = false;
        this.footerView.showResetState();
    }

    /**
     * 更新底部加载栏与空白文字view
     */
    private void updateFooterState() {
        // Example: 20 items loaded with a total of 35 shows the footer. Reaching 35 hides it.
        if (mAdapter.getCount() < this.feedList.getTotal()) {
            footerView.showResetState();
        } else {
            footerView.hideFooter();
        }
        updateEmptyState();
    }

    protected void loadNextPage() {
        // Next offset is the current page's offset plus its size. For example, offset 0 with page
        // size 20 requests "20".
        search(String.valueOf(feedList.getOffset() + feedList.getPageSize()));
    }

    /**
     * Clearing focus fires the focus listener, which hides the bar, undoes the auto-scroll and
     * empties the text. The tag is dropped so that no stale target remains.
     */
    private void hideCommentInput(boolean resetOffset) {
        inputMethodManager.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
        commentEdit.setHint(R.string.comment);
        commentEdit.clearFocus();
        commentEdit.setTag(null);
    }

    /**
     * The hint names the user being answered when the target has a reply user. Requesting focus
     * shows the bar through the focus listener, and the resulting layout triggers the auto-scroll.
     */
    private void showCommentInput(CommentListModel.CommentReplyTarget target) {
        if (target.getReplyUserId() != null) {
            commentEdit.setHint(getString(R.string.dynamic_reply_format, target.getReplyUserName()));
        } else {
            commentEdit.setHint(R.string.comment);
        }
        commentEdit.setTag(target);
        commentEdit.requestFocus();
        inputMethodManager.showSoftInput(commentEdit, 0);
    }

    /**
     * Offline sends only show a toast and keep the draft.
     */
    private void sendReply() {
        if (!DeviceUtils.isNetworkAvailable(this)) {
            ToastUtils.showResource(this, R.string.network_exception, 0);
        } else {
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            CommentListModel.CommentReplyTarget target = (CommentListModel.CommentReplyTarget) commentEdit.getTag();
            String replyId = "";
            // replyId is the target comment's id when answering a user, and empty for a direct
            // comment on the feed.
            if (target.getReplyUserId() != null) {
                replyId = String.valueOf(target.getCommentId());
            }
            String content;
            if (target.getReplyUserId() == null) {
                // Each run of '\n', '\r' or '|' characters is collapsed into one newline. For
                // example, "a\r\n\nb" becomes "a\nb".
                content = commentEdit.getText().toString().replaceAll("[\n|\r]+", "\n");
            } else {
                content = commentEdit.getText().toString().replaceAll("[\n|\r]+", "\n");
            }

            // Sent with the target's feed id. The field is then emptied and the input closed
            // without waiting for the result.
            dataLoader.postComment(content, target.getFeedId(), replyId, true);
            commentEdit.setText("");
            hideCommentInput(false);
        }
    }

    /**
     * Back is always consumed. It closes the comment bar if shown, otherwise it finishes the page.
     * Other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean done = true;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (commentLayout.isShown()) {
                hideCommentInput(false);
            } else {
                exitPage();
            }
        } else {
            done = super.onKeyDown(keyCode, event);
        }
        return done;
    }

    private void exitPage() {
        if (this instanceof DynamicFavoriteActivity) {
            hideCommentInput(false);
        }
        finish();
    }


    /**
     * Uses the adapter's own count, so header and footer rows do not hide the empty message.
     */
    private void updateEmptyState() {
        if (mAdapter.getCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @SuppressLint("NewApi")
    public void setSelection() {
        ListViewUtils.scrollToTop(listView);
    }

    /**
     * The notice shows the combined mention and comment count. The avatar and text are set only
     * when that count is positive.
     */
    public void updateFriendNotice(DynamicNewCount newCountModel) {
        int msgCount = newCountModel.getAtCount() + newCountModel.getCommentCount();

        if (msgCount > 0) {
            atMessageText.setText(getString(R.string.dynamic_new_message_count_format, msgCount));

            com.d.a.b.EventBus options = new com.d.a.b.c_2.a_2().c(R.drawable.face_default)
                    .d(R.drawable.face_default).b(true).c(true).a(android.graphics.Bitmap.Config.RGB_565).a();
            com.d.a.b.d_2.a().a(newCountModel.getAvatarUrl(), atPicView, options);
        }
        // Grows the row from 0 to 48 dp when messages appear, and collapses a full-height row to 0
        // when none remain. Heights in between, such as mid-animation, are left alone.
        ViewGroup.LayoutParams layoutParams = atMessageView.getLayoutParams();
        if (layoutParams.height == 0 && msgCount > 0) {
            AnimUtils.animateHeight(atMessageView, DeviceUtils.dp2px(this, 48.0F));
        } else if (layoutParams.height >= DeviceUtils.dp2px(this, 48.0F) && msgCount == 0) {
            AnimUtils.animateHeight(atMessageView, 0);
        }
    }

    /**
     * 判断所有动态界面是否打开
     * @return
     */
    public static boolean hasDynamicAllActivityOpened() {
        // True when AppManager can find a live DynamicAllActivity.
        DynamicAllActivity dynamicAllActivity = (DynamicAllActivity) AppManager.findActivityContaining("DynamicAllActivity");

        return dynamicAllActivity != null;
    }

    /**
     * Opens the article screen with the feed id in the intent. The detail itself is handed over
     * through CacheStore under "DETAIL".
     */
    public void onEventMainThread(LongDynamicEvent longDynamicDataEvent) {
        System.out.println("longDynamicDataEvent = [" + longDynamicDataEvent + "]");
        Intent intent = new Intent(this, FriendCircleArticleActivity.class);
        intent.putExtra("feedID", longDynamicDataEvent.getFeedId());
        CacheStore.getInstance().put("DETAIL", longDynamicDataEvent.getDetail());
        startActivity(intent);
    }

    /**
     * Finds the first loaded feed with the same id, then adds or removes the comment and redraws.
     * A null feed, null comment or missing adapter data ends the handler without changes.
     */
    public void onEventMainThread(DynamicCommentEvent event) {

        DynamicModel commentFeedModel = event.getFeed();
        DynamicModel.DynamicComment comment = event.getComment();
        boolean add = event.isAdd();
        if (commentFeedModel == null || comment == null) {
            return;
        }
        if (mAdapter == null || mAdapter.getData() == null) {
            return;
        }

        for (DynamicModel feed : mAdapter.getData()) {

            if (feed.getFeedId() != null && feed.getFeedId().equals(commentFeedModel.getFeedId())) {
                if (add) {
                    feed.addComment(comment);
                } else {
                    feed.removeComment(comment);
                }
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * feed_id stays 0 if data does not parse as a number, and then matches only a feed whose id is
     * 0.
     */
    public void onEventMainThread(DynamicResultEvent event) {
        long feed_id = 0;
        switch (event.type) {
            // Type 1 closes the dialog and shows the message.
            case 1:
                dialog.dismiss();
                ToastUtils.show(this, event.message);
                break;
            // Type 2 shows the message, then marks the feed with the parsed id as top and redraws
            // that row.
            case 2:
                ToastUtils.show(this, event.message);
                try {
                    feed_id = Long.valueOf(event.data.toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                for (int i = 0; i < mAdapter.getCount(); i++) {
                    DynamicModel feed = mAdapter.getFeed(i);
                    if (feed.getId() == feed_id) {
                        feed.setTop(true);
                        mAdapter.updateFeed(feed, i);
                        break;
                    }
                }
                break;
            // Types 4 and 9 stop the spinners, unlock load-more and show the message, or a generic
            // network text when the message is empty. Other types are ignored.
            case 4:
            case 9:
                if (!isFinishing()) {
                    dialog.dismiss();
                }
                mPullToRefreshLayout.finishRefresh();
                resetLoadMoreState();
                String text = event.message;
                if (TextUtils.isEmpty(text)) {
                    text = getResources().getString(R.string.network_exception_message);
                }
                ToastUtils.show(this, text);
                break;
        }
    }

    /**
     * On state 0 only the first comment of the returned list is added to the adapter.
     */
    public void onEventMainThread(DynamicCommentListEvent event) {
        if (event.state == 0) {
            CommentListModel list = event.commentList;
            if (list != null && list.getList() != null) {
                mAdapter.addComment(event.commentList.getList().get(0));
            }
        }
    }

    /**
     * On a reported failure the message is shown and the item at the event's position is redrawn.
     */
    public void onEventMainThread(DynamicErrorEvent event) {
        if (event.state == 0) {
            if (!event.success) {
                ToastUtils.show(this, event.message);
                mAdapter.refreshItem(event.position);
            }
        }
    }

    /**
     * State 0 re-posts a DynamicFeedAddedEvent for other subscribers before adding the feed. State
     * 1 adds the feed without re-posting. Both refresh the footer.
     */
    public void onEventMainThread(DynamicPublishEvent event) {
        if (event.state == 0) {
            DynamicPublishResult result = event.result;
            ToastUtils.show(this, result.getMessage());
            if (result.isSuccess()) {
                DynamicFeedAddedEvent addedEvent = new DynamicFeedAddedEvent(result);
                EventBus.getDefault().post(addedEvent);
                mAdapter.addFeed(result.getFeed());
                updateFooterState();
            }
            updateFooterState();
        } else if (event.state == 1) {
            DynamicPublishResult result = event.result;
            ToastUtils.show(this, event.result.getMessage());
            if (result.isSuccess()) {
                mAdapter.addFeed(result.getFeed());
            }
            updateFooterState();
        }
    }

    /**
     * Only state 3 updates the authors' names and faces.
     */
    public void onEventMainThread(DynamicNoticeCountEvent event) {
        if (event.state == 3) {
            updateFeedCounts(event.info);
        }
    }

    /**
     * Only state 0 carries a page. Error results arrive as DynamicResultEvent instead.
     */
    public void onEventMainThread(DynamicFeedEvent event) {
        if (event.state == 0) {
            onDataLoaded(event.feedList);
        }
    }

    /**
     * A deleted feed is removed both from the local DynamicStore and from the adapter.
     */
    public void onEventMainThread(DynamicDeletedEvent event) {
        if (event.state == 0) {
            new DynamicStore(DiskApplication.getInstance()).delete(event.feedId);
            mAdapter.removeFeed(event.feedId);
        }
    }

    public void onEventMainThread(DynamicNewCountEvent event) {
        if (event.state == 0) {
            updateFriendNotice(event.newCount);
        }
    }


    /**
     * Integer.MAX_VALUE is the state that marks a locally added feed, which goes to
     * onDynamicAdded.
     */
    public void onEventMainThread(DynamicDetailEvent event) {
        if (event.state == Integer.MAX_VALUE) {
            onDynamicAdded(event.data);
        }
    }

    public void onEventMainThread(DynamicItemUpdateEvent event) {
        if (event.state == 0) {
            mAdapter.updateFeed(event.feed, event.position);
        }
    }

    /**
     * Jumps to the top first, then reloads from offset 0, replacing the list.
     */
    public void onEventMainThread(DynamicRefreshEvent event) {
        if (event.state == 0) {
            listView.setSelection(0);
            refresh();
        }
    }

    /**
     * A bare DynamicNewCount posted on the bus also redraws the notice.
     */
    public void onEventMainThread(DynamicNewCount newCount) {
        this.updateFriendNotice(newCount);
    }

    /**
     * The dialog is dismissed with state loss allowed, since the event may arrive after the
     * activity state is saved. pendingFeed is cleared whatever the outcome.
     */
    public void onEventMainThread(CommentDeleteEvent event) {
        dialog.dismissAllowingStateLoss();
        if (event.state == 0) {
            mAdapter.removeComment(event.getFeedId(), event.getCommentId());
        } else if (event.state == 1) {
            ToastUtils.showResource(this, R.string.dynamic_delete_replay_fail, 0);
        }
        pendingFeed = null;
    }

    /**
     * msg.obj must be an Intent with extras. Each image's local path is used for all four URL
     * sizes, so the feed can display before any upload URLs exist.
     */
    protected static DynamicModel buildFeedFromMessage(Message msg) {
        Intent intent = (Intent) msg.obj;
        Bundle bundle = intent.getExtras();

        DynamicModel temp = new DynamicModel();

        Serializable imageObject = bundle.getSerializable("images");

        ArrayList<AttachmentInfo> images = (ArrayList<AttachmentInfo>) imageObject;
        ArrayList<DynamicModel.DynamicImage> tempImages = new ArrayList<>();
        if (images != null) {
            for (AttachmentInfo i : images) {
                DynamicModel.DynamicImage temp_image = new DynamicModel.DynamicImage();
                temp_image.setName(i.getName());
                temp_image.setWidth(i.getWidth());
                temp_image.setHeight(i.getHeight());
                temp_image.setSize(i.getSize());
                temp_image.setThumbUrl(i.getPath());
                temp_image.setOriginalUrl(i.getPath());
                temp_image.setMiddleUrl(i.getPath());
                temp_image.setLargeUrl(i.getPath());
                tempImages.add(temp_image);
            }
        }

        temp.setImages(tempImages);
        temp.setContent(bundle.getString("cc"));
        // Content longer than 500 characters is flagged as long.
        temp.setLongContent(temp.getContent().length() > 500);
        temp.setTitle(bundle.getString("title"));
        temp.setLink(bundle.getString("l"));
        temp.setFeedType(bundle.getInt("feed_type"));
        // For feed type 109, a non-empty "ic" extra is used as the icon. Otherwise one of two
        // drawable URIs is chosen by the isLbLink flag.
        if (temp.getFeedType() == 109) {
            if (bundle.containsKey("ic") && !bundle.getString("ic").equals("")) {
                temp.setIcon(bundle.getString("ic"));
            } else {
                temp.setIcon(bundle.getBoolean("isLbLink") ? "drawable://2130838227" : "drawable://2130838228");
            }
        }
        // The same timestamp is stored raw, as formatted text in the default locale, and as a
        // millisecond string.
        final long time = bundle.getLong("current_time");
        temp.setCreateTime(time);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        temp.setCreateTimeText(dateFormat.format(new Date(time)));
        temp.setTimeMillisText(String.valueOf(time));
        Account2 user = DiskApplication.getInstance().getAccount();
        // The author is the current account. Its user id string must parse as an int.
        temp.setUserId(Integer.parseInt(user.getUserId()));
        temp.setUserName(user.getUserName());
        temp.setFace(user.getFaceUrl());
        temp.setMiddleFace(user.getFaceUrl());
        temp.setSmallFace(user.getFaceUrl());
        temp.setTop(false);
        return temp;
    }

}
