/*
 * Drives a scrolling feed screen with an inline comment box and is meant to be subclassed.
 * onCreate is final and always runs findViews, initData, initActivity and initListener in that
 * order, because the adapter, header and listeners need the views that findViews looks up.
 * Requests go through DynamicDataLoader, and results come back as EventBus events handled by the
 * onEventMainThread overloads. Those handlers update dynamicPage, the cursors and the adapter. The
 * refreshing flag decides whether a loaded page replaces the list or is appended to it.
 * keyboardOffset, commentY and scrollAdjust together scroll the list so the comment box does not
 * cover the item being answered.
 */
package com.oblefen.androidclient.dynamic.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.OnClick;

import de.greenrobot.event.EventBus;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.main.common.cache.CacheStore;
import com.oblefen.androidclient.domain.AttachmentInfo;
import com.oblefen.androidclient.domain.CommentCountInfo;
import com.main.partner.user.model.Account2;
import com.oblefen.androidclient.dynamic.adapter.DynamicAdapter;
import com.oblefen.androidclient.dynamic.adapter.DynamicAdapter.OnDynamicActionListener;
import com.oblefen.androidclient.dynamic.event.CommentDeleteEvent;
import com.oblefen.androidclient.dynamic.event.DynamicCommentEvent;
import com.oblefen.androidclient.dynamic.event.DynamicCommentListEvent;
import com.oblefen.androidclient.dynamic.event.DynamicDeletedEvent;
import com.oblefen.androidclient.dynamic.event.DynamicDetailEvent;
import com.oblefen.androidclient.dynamic.event.DynamicErrorEvent;
import com.oblefen.androidclient.dynamic.event.DynamicErrorEvent2;
import com.oblefen.androidclient.dynamic.event.DynamicFeedAddedEvent;
import com.oblefen.androidclient.dynamic.event.DynamicFeedEvent;
import com.oblefen.androidclient.dynamic.event.DynamicItemUpdateEvent;
import com.oblefen.androidclient.dynamic.event.DynamicNewCountEvent;
import com.oblefen.androidclient.dynamic.event.DynamicNoticeCountEvent;
import com.oblefen.androidclient.dynamic.event.DynamicPublishEvent;
import com.oblefen.androidclient.dynamic.event.DynamicRefreshEvent;
import com.oblefen.androidclient.dynamic.event.LongDynamicEvent;
import com.oblefen.androidclient.dynamic.helper.DynamicFeedHelper;
import com.oblefen.androidclient.dynamic.helper.DynamicStore;
import com.oblefen.androidclient.dynamic.loader.DynamicDataLoader;
import com.oblefen.androidclient.dynamic.manager.DynamicManager;
import com.oblefen.androidclient.dynamic.model.CommentListModel;
import com.oblefen.androidclient.dynamic.model.CommentListModel.CommentReplyTarget;
import com.oblefen.androidclient.dynamic.model.DynamicAddEvent;
import com.oblefen.androidclient.dynamic.model.DynamicFeedList;
import com.oblefen.androidclient.dynamic.model.DynamicModel;
import com.oblefen.androidclient.dynamic.model.DynamicNewCount;
import com.oblefen.androidclient.dynamic.model.DynamicPublishResult;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.utils.ListViewUtils;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.utils.ViewUtils2;
import com.oblefen.androidclient.view.CommonFooterView;
import com.oblefen.androidclient.view.DynamicEditText;
import com.oblefen.androidclient.view.FriendCircleWidget.FriendCirclePtrListView;
import com.oblefen.androidclient.view.FriendCircleWidget.PullDownRefreshListener;
import com.oblefen.androidclient.view.FriendCircleWidget.PullMode;
import com.melverel.view.ptr.PtrFrameLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 动态页面的基类。
 */
public abstract class DynamicBaseActivity extends ActionBarBaseActivity implements View.OnClickListener {

    /**
     * Bundle key for the user id. onSaveInstanceState writes it and onCreate reads it back, so a
     * recreated activity does not look up the account again.
     */
    public static final String FRIEND_CIRCLE_SAVE_INSTANCE_ACCOUNT_USERID = "userid";

    public static final int LONG_DYNAMIC_TYPE = 401;

    /**
     * Page most recently delivered by the loader; handleDataLoaded replaces it on every load,
     * including load-more. Its offset and page size drive requestNextPage, and its total count is
     * compared with the adapter count in updateFooterState. onDestroy sets it to null.
     */
    protected DynamicFeedList dynamicPage = new DynamicFeedList();
    /**
     * True only between beginLoadMore and the next result or refresh(). While true,
     * handleDataLoaded appends the page instead of replacing the list.
     */
    protected boolean refreshing = false;
    /**
     * Cursors taken from the last full (non-append) load and copied back onto each appended page.
     */
    protected String cursorStart = "";
    protected String cursorEnd = "";
    /**
     * Checked only once, in initData, where a positive value makes the count text visible.
     */
    public int allCount = 0;

    // UI references.
    protected FriendCirclePtrListView listView;
    private ImageView rotateIcon;
    private TextView emptyText;
    protected TextView dynamicCountText;
    private CommonFooterView footerView;
    protected View atMessageLayout;
    protected ImageView atPicView;
    protected TextView atMessageText;
    protected String userId;
    protected MainBossActivity mainBoss;
    public DynamicAdapter mAdapter;
    private View commentLayout;
    private DynamicEditText commentInput;
    private Button replyButton;
    /**
     * Screen y of the bottom of the item the user tapped, as reported by the adapter; the global
     * layout listener aligns this with the top of the comment box.
     */
    private int commentY;
    private DynamicModel lastClickedDynamic;

    /**
     * Total distance the list has been scrolled to keep the tapped item above the comment box.
     * Losing focus scrolls back by its negative and zeroes it.
     */
    private int keyboardOffset;
    /**
     * Position of the last reply click, or -1 for a comment on the feed itself; resetOffset
     * compares against it.
     */
    private int clickedPosition = -1;
    /**
     * Prevents onListScrolled from starting a second next-page request while one is running.
     */
    private boolean loadingMore = false;
    private DynamicDataLoader listPresenter;
    private InputMethodManager inputMethod;
    private int scrollState;
    /**
     * 0 when no programmatic scroll is pending, 1 once smoothScrollListBy has started one, 2 after
     * that scroll reached idle. While it is 1, scroll state changes do not close the comment box.
     */
    private int scrollAdjust = 0;
    /**
     * When true and DynamicManager holds a saved position, the next full load restores that scroll
     * position instead of jumping to the top.
     */
    protected boolean hasRestoredPosition;
    /**
     * Lets a full load without a new-count model scroll to the top only the first time.
     */
    private boolean firstLoad = true;
    private boolean pendingRefresh = false;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored before super so the user id is part of the same saved state.
        outState.putString(FRIEND_CIRCLE_SAVE_INSTANCE_ACCOUNT_USERID, userId);
        super.onSaveInstanceState(outState);
    }

    /**
     * The random number is formatted into the URL string, so each tap builds a different URL.
     */
    @OnClick(R.id.img_offline)
    public void onOffLineClick() {
        // 离线版
        NetworkUtils3.openUrl(this, getString(R.string.url_friend_circle_off_line, Math.random()), false);
    }

    /**
     * Final so subclasses cannot change the setup order; they customise through refresh(),
     * onUnhandledClick and the public init methods.
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate so the base class builds the screen without an action
        // bar.
        setHasActionBar(false);
        super.onCreate(savedInstanceState);
        isSupportFullScreenShowPicture = true;
        // The loader is created first because initData hands it to the adapter and the click
        // callbacks use it.
        listPresenter = new DynamicDataLoader(this, new Handler());
        // Registered before the account check, so even an activity that finishes right away is
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // After recreation the saved id is used; otherwise a missing account ends the activity
        // before any views are built.
        if (savedInstanceState != null) {
            userId = savedInstanceState.getString(FRIEND_CIRCLE_SAVE_INSTANCE_ACCOUNT_USERID);
        } else {
            Account2 account = DiskApplication.getInstance().getAccount();
            if (account == null) {
                // 未登录则不能进行后续操作
                finishActivity();
                return;
            } else {
                userId = account.getUserId();
            }
        }

        // The layout must be set before findViews, which looks up every widget from it.
        setContentView(R.layout.layout_dynamic_for_jealybeanup_list);

        findViews();
        initData();
        initActivity();
        initListener();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Lets the root layout pad itself under the translucent system bar.
        setFitsSystemWindowsForTranslucentBar(findViewById(R.id.root), true);
    }

    @Override
    protected void onDestroy() {
        // Unregisters first so no event reaches the adapter while it is being released. Handlers
        // that check mAdapter for null then skip their work.
        EventBus.getDefault().unregister(this);
        if (mAdapter != null) {
            mAdapter.release();
            mAdapter = null;
        }
        dynamicPage = null;
        super.onDestroy();
    }

    /**
     * Tapping the footer does the same as scrolling to the end: it marks a load-more and asks for
     * the next page. The footer stays hidden until updateFooterState decides otherwise.
     */
    private void initFooter() {
        footerView = new CommonFooterView(this);
        footerView.setBackgroundResource(R.drawable.friend_circle_normal_background_color);
        footerView.setFooterViewOnClickListener(v -> {
            beginLoadMore();
            requestNextPage();
        });
        listView.addFooter(footerView);
        footerView.hideFooter();
    }

    // 初始化现有动态页面
    public void initActivity() {
        // Starts by dismissing the loading dialog, then wires pull-down refresh to refresh() so
        // subclasses that override refresh get their own loading.
        dialog.dismiss();
        // 设置下拉刷新回调方法
        listView.setOnPullDownRefreshListener(new PullDownRefreshListener() {
            @Override
            public void onPullDownRefresh(PtrFrameLayout frame) {
                refresh();
            }
        });

        listView.setRotateIcon(rotateIcon);
        listView.setCurMode(PullMode.FROM_START);

        // Moves the rotating indicator 70dp down from the top of its frame.
        FrameLayout.LayoutParams rotateParams = (FrameLayout.LayoutParams) rotateIcon.getLayoutParams();
        rotateParams.topMargin = NetworkUtils3.dp2px(this, 70.0F);
        rotateIcon.setLayoutParams(rotateParams);
        listView.setFollowView(listView); // 设置顶部头跟随移动的view
        // Starts a pull-down refresh as soon as the screen is set up.
        listView.autoRefresh();
        // Acts only when the adapter already holds items and new posts are pending. It then clears
        // the pending count, jumps to the top and refreshes the notice bar.
        if (mainBoss != null && mainBoss.mDynamicNewCountModel != null) {
            if (mAdapter != null && mAdapter.getCount() > 0 && mainBoss.mDynamicNewCountModel.getNewDynamicCount() > 0) {
                mainBoss.mDynamicNewCountModel.setNewDynamicCount(0);
                listView.setSelection(0);
                updateFriendNotice(mainBoss.mDynamicNewCountModel);

            }
        }
    }

    /**
     * 下拉刷新各个界面的动态，如果页面有不同，需要重写 refresh() 方法
     */
    public void refresh() {
        // Clearing refreshing makes the coming result replace the list instead of being appended.
        // Empty arguments ask for the first page, and the new-message count is reloaded with it.
        refreshing = false;   //开始刷新的时候要把加载更多的值变为false
        listPresenter.loadDynamics("", "", "", "", false, "");
        listPresenter.loadNewCount();
    }

    @Override
    public void onClick(View v) {
        // Routes the comment input, reply button and @-message bar; any other id goes to
        // onUnhandledClick so subclasses can handle their own views.
        switch (v.getId()) {

            case R.id.postcomment:
                onPostCommentClick();
                break;
            case R.id.reply_btn:
                sendReply();
                break;
            case R.id.btn_friend_circle_at_message:
                openAtMessages();
                break;
            default:
                onUnhandledClick(v.getId());
                break;
        }
    }

    /**
     * Empty by default; subclasses override it for clicks that onClick does not route.
     */
    protected void onUnhandledClick(int viewId) {
    }

    // @我的消息画面
    private void openAtMessages() {
        // Opens the @-message screen with the combined at and reply counts as freshCount; does
        // nothing when no count model is loaded.
        if (mainBoss.mDynamicNewCountModel != null) {
            Intent intent = new Intent(this, FriendCircleAtActivity.class);
            intent.putExtra("freshCount", mainBoss.mDynamicNewCountModel.getAtCount()
                    + mainBoss.mDynamicNewCountModel.getReplyCount());
            startActivity(intent);
        }
    }

    private void onPostCommentClick() {

    }

    public void initListener() {
        atMessageLayout.setOnClickListener(this);
        replyButton.setOnClickListener(this);

        // Focus controls whether the comment box is visible. When focus is lost, the list is
        // scrolled back by keyboardOffset only if it is idle or our own adjustment is pending. The
        // offset and the typed text are then cleared.
        commentInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                commentLayout.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                if (!hasFocus) {
                    if (keyboardOffset != 0) {
                        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                                || scrollAdjust == 1) {
                            smoothScrollListBy(-keyboardOffset, 100);
                        }
                        scrollAdjust = 0;
                    }
                    keyboardOffset = 0;
                    commentInput.setText("");
                }
            }
        });
        // Runs on every layout pass. Once the box has a height and its top is at least 150px down,
        // it scrolls the list so the tapped item ends at the box top. Example: commentY 1200, box
        // top 900, keyboardOffset 0 gives offset 300. The list scrolls 300 and keyboardOffset
        // becomes 300, so a later pass with the same top computes 0 and does nothing.
        commentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                commentLayout.getGlobalVisibleRect(rect);
                int top = rect.top;
                if (rect.bottom - rect.top != 0 && top >= 150) {
                    int offset = commentY - top - keyboardOffset;
                    if (offset != 0) {
                        smoothScrollListBy(offset, 100);
                        keyboardOffset += offset;
                    }
                }
            }
        });
        commentInput.setOnClickListener(this);
        // The reply button is enabled and coloured only while the trimmed text is non-empty, so
        // whitespace-only input cannot be sent.
        commentInput.addTextChangedListener(new TextWatcher() {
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

        // Only state changes matter; onListScrolled handles popup dismissal, closing the comment
        // box and load-more.
        listView.getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                onListScrolled(view, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        // When the list sits inside a ScrollView, dragging it also dismisses the popup and the
        // comment box. Returning false leaves the touch for the ScrollView to scroll.
        if (listView.getParent() instanceof ScrollView) {
            ((ScrollView) listView.getParent()).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        if (mAdapter != null) {
                            mAdapter.dismissPopup();
                            resetCommentBox(false);
                        }
                    }
                    return false;
                }
            });
        }
    }

    /**
     * If the list was already pushed up for a different item, a new layout pass is requested and
     * the offset is zeroed so the global layout listener measures from scratch. Tapping the same
     * position keeps the current offset.
     */
    private void resetOffset(int position) {
        if (keyboardOffset != 0 && clickedPosition != position) {
            commentLayout.requestLayout();
            keyboardOffset = 0;
        }
    }

    /**
     * Scrolls at once when the list is idle and no adjustment is pending; otherwise it retries
     * after 100ms and then scrolls without checking again. Both paths set scrollAdjust to 1 so the
     * resulting scroll events do not close the comment box.
     */
    private void smoothScrollListBy(final int dy, final int duration) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && scrollAdjust != 1) {
            scrollAdjust = 1;
            listView.getListView().smoothScrollBy(dy, duration);
        } else {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollAdjust = 1;
                    listView.getListView().smoothScrollBy(dy, duration);
                }
            }, 100);
        }
    }

    /**
     * mainBoss is found by class name and may be null, which the count-handling code checks. The
     * adapter shares dynamicPage and the loader and reports user actions back through the listener
     * set below.
     */
    public void initData() {
        mainBoss = (MainBossActivity) AppManager.findActivityContaining("MainBossActivity");
        mAdapter = new DynamicAdapter(this, dynamicPage, listPresenter);
        inputMethod = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mAdapter.setOnDynamicActionListener(new OnDynamicActionListener() {
            @Override
            public void onAction(int position, int action, String tid) {
                // The feed action is applied locally through DynamicFeedHelper before the loader
                // sends it.
                DynamicFeedHelper.handleFeedAction(DynamicBaseActivity.this, tid, position);
                listPresenter.sendAction(tid, "", action);
            }

            @Override
            public void onPraise(int position, boolean praised, String tid) {
                // Without a network the praise is refused with a toast. Otherwise the item is
                // redrawn first and the loader then sends the change.
                if (!NetworkUtils3.isNetworkAvailable(DynamicBaseActivity.this)) {
                    ToastUtils.showResource(DynamicBaseActivity.this, R.string.network_exception, 0);
                } else {
                    DynamicFeedHelper.handleFeedAction(DynamicBaseActivity.this,
                            tid, position);
                    mAdapter.updateItem(position);
                    listPresenter.setPraise(tid, praised);
                }
            }

            @Override
            public void onCommentClick(DynamicModel feed, int replyType, int totalHeight) {
                // A comment on the feed itself has only a reply type and feed id, and
                // clickedPosition is forced to -1 to match.
                CommentReplyTarget t = new CommentReplyTarget();
                t.setReplyType(replyType);
                t.setFeedId(feed.getFeedId());
                resetOffset(-1);
                clickedPosition = -1;
                commentY = totalHeight;
                showReplyBox(t);
                lastClickedDynamic = feed;
            }

            @Override
            public void onReplyClick(DynamicModel feedEntity, CommentReplyTarget target, int itemPosition, int height) {
                // A tap in a different feed clears clickedPosition, so resetOffset treats the same
                // item index in another feed as a new position.
                if (lastClickedDynamic == null || !lastClickedDynamic.getFeedId().equals(feedEntity.getFeedId())) {
                    clickedPosition = -1;
                }
                resetOffset(itemPosition);
                clickedPosition = itemPosition;
                commentY = height;
                showReplyBox(target);
                lastClickedDynamic = feedEntity;
            }

            @Override
            public void onDeleteReply(DynamicModel feed, CommentReplyTarget replyTarget, int itemPosition) {
                listPresenter.deleteComment(replyTarget.getFeedId(), replyTarget.getCommentId());
                lastClickedDynamic = feed;
            }
        });
        listView.setAdapter(mAdapter);
        if (allCount > 0) {
            dynamicCountText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The cover header is added here, before initData attaches the adapter, so it sits above the
     * feed rows.
     */
    private void findViews() {
        rotateIcon = (ImageView) findViewById(R.id.rotate_icon);
        dynamicCountText = (TextView) findViewById(R.id.dynamicCount);
        listView = (FriendCirclePtrListView) findViewById(R.id.dynamicActivity_listView);

        // 添加顶部布局
        View topLayout = View.inflate(this, R.layout.layout_dynamic_covertop, null);
        listView.addHeader(topLayout);

        emptyText = (TextView) topLayout.findViewById(R.id.txt_friend_circle_empty_message);

        atMessageLayout = topLayout.findViewById(R.id.btn_friend_circle_at_message);
        atPicView = (ImageView) topLayout.findViewById(R.id.img_friend_circle_at_pic);
        atMessageText = (TextView) topLayout.findViewById(R.id.txt_friend_circle_at_message);
        // The cover fragment comes from the layout and loads the cover for userId, which onCreate
        // has already set.
        CoverFragment coverFragment = (CoverFragment) getFragmentManager().findFragmentById(R.id.dynamic_coverFragment);
        coverFragment.setCoverClickable(true);
        coverFragment.setEditable(false);
        coverFragment.loadCover(userId, true);
        // Tapping a user on the cover opens that user's personal page, or shows a toast when
        // offline.
        coverFragment.setOnUserClickListener(uid -> {
            if (!NetworkUtils3.isNetworkAvailable(DynamicBaseActivity.this)) {
                ToastUtils.showResource(DynamicBaseActivity.this, R.string.network_exception, 0);
            } else {
                Intent intent = new Intent(DynamicBaseActivity.this, FriendCirclePersonalPageActivity.class);
                intent.putExtra("userID", uid);
                startActivity(intent);
            }
        });
        commentLayout = findViewById(R.id.comment_layout);
        commentInput = (DynamicEditText) findViewById(R.id.postcomment);
        // Input is capped at 500 characters, and a toast appears when input goes past the cap.
        commentInput.setMaxLength(500);
        commentInput.setOnLengthChangedListener(() -> ToastUtils.show(DynamicBaseActivity.this, getString(R.string.length_out_of_limit)));
        replyButton = (Button) findViewById(R.id.reply_btn);

        initFooter();
        // The same scroll callback is also stored as the list's tag, typed as ScrollStateListener.
        listView.getListView().setTag((ScrollStateListener) (view, scrollState) -> onListScrolled(view, scrollState));
    }

    /**
     * Every state change closes the adapter popup. The comment box is closed unless our own scroll
     * is in progress (scrollAdjust 1). When that scroll reaches idle, scrollAdjust becomes 2, so
     * the next user scroll closes the box again.
     */
    private void onListScrolled(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        if (mAdapter != null) {
            mAdapter.dismissPopup();
            if (scrollAdjust != 1) {
                resetCommentBox(false);
            }
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && scrollAdjust == 1) {
                scrollAdjust = 2;
            }
        }
        // getCount includes headers and footer, so this fires when the last row is visible. It
        // also needs no load in progress and the footer in its reset (tap to load) state.
        if (view.getLastVisiblePosition() == view.getCount() - 1 && !loadingMore && footerView.isResetState()) {
            beginLoadMore();
            requestNextPage();
        }
    }

    /**
     * Goes through positions 0 to 14 and copies the name and face from countInfo onto each feed
     * whose user id matches.
     */
    private void updateItemCounts(CommentCountInfo countInfo) {
        for (int pos = 0; pos < 15; pos++) {
            DynamicModel feed = mAdapter.getData().get(pos);
            if (countInfo != null && String.valueOf(feed.getUserId()).equals(countInfo.getUserId())) {
                feed.setUserName(countInfo.getUserName());
                feed.setUserFace(countInfo.getFace());
            }
        }
    }


    /**
     * 新插入动态
     *
     * @param addEvent 事件对象
     */
    private void insertNewDynamic(DynamicAddEvent addEvent) {
        // The new post is marked as no longer pending. Only DynamicAllActivity inserts it, after a
        // 150ms delay, and then scrolls to the top. The footer and empty view are updated right
        // away in every subclass.
        DynamicModel dynamic = addEvent.getDynamic();

        //新动态
        dynamic.setPending(false);
        if (this instanceof DynamicAllActivity) {
            new Handler().postDelayed(() -> {
                if (mAdapter != null) {
                    mAdapter.addDynamic(dynamic);
                }
                setSelection();
            }, 150);
        }
        updateFooterState();
    }

    /**
     * 服务器加载数据的处理。
     *
     * @param dynamicPageList 动态页码数据type
     */
    private void handleDataLoaded(DynamicFeedList dynamicPageList) {
        // A null page is ignored entirely. A page with a null list only makes sure an empty
        // adapter has an empty data set. Otherwise refreshing decides between appending and
        // replacing.
        if (dialog.isShowing(this)) {
            dialog.dismiss();
        }
        // Replaced even when loading more, so requestNextPage always works from the offset of the
        // newest page.
        dynamicPage = dynamicPageList;
        if (dynamicPage != null) {
            if (dynamicPage.getList() != null) {
                if (refreshing) { // 本次加载为加载更多的结果
                    mAdapter.appendData(dynamicPage.getList());
                    stopLoadingMore();
                    // The appended page takes the cursors of the last full load, because
                    // dynamicPage now points at this page.
                    dynamicPage.setLastTime(cursorEnd);
                    dynamicPage.setFirstTime(cursorStart);
                } else {
                    listView.refreshComplete();
                    // Cursors from a full load are kept so later appended pages can carry them.
                    cursorStart = dynamicPage.getFirstTime();
                    cursorEnd = dynamicPage.getLastTime();
                    mAdapter.setData(dynamicPage.getList());
                    DynamicManager dynamicManager = DynamicManager.getInstance();
                    // Integer.MIN_VALUE in either saved value means no usable position, and the
                    // list scrolls to the top instead. The saved cursor is applied and the record
                    // cleared, so the restore happens once.
                    if (hasRestoredPosition && dynamicManager.hasSavedPosition()) {
                        int position = dynamicManager.getSavedPosition();
                        int top = dynamicManager.getSavedTop();

                        if (position != Integer.MIN_VALUE && top != Integer.MIN_VALUE) {
                            listView.getListView().setSelectionFromTop(dynamicManager.getSavedPosition(), dynamicManager.getSavedTop());
                        } else {
                            setSelection();
                        }
                        dynamicPage.setFirstTime(dynamicManager.getSavedCursor());
                        dynamicManager.clearSavedPosition();
                    } else {
                        // Without a count model the list jumps to the top only on the first load.
                        // With one, it jumps only while new posts are pending, and clears that
                        // count.
                        if (mainBoss == null || mainBoss.mDynamicNewCountModel == null) {
                            if (firstLoad) {
                                listView.getListView().setSelection(0);
                                firstLoad = false;
                            }
                        } else if (mainBoss.mDynamicNewCountModel.getNewDynamicCount() > 0) {
                            listView.getListView().setSelection(0);
                            mainBoss.mDynamicNewCountModel.setNewDynamicCount(0);
                            firstLoad = false;
                        }
                    }

                    // Only DynamicAllActivity updates the notice bar here. It scrolls to the top
                    // when there are unread mentions or new posts, and always leaves the new-post
                    // count at 0.
                    if (mainBoss != null && mainBoss.mDynamicNewCountModel != null && this instanceof DynamicAllActivity) {
                        updateFriendNotice(mainBoss.mDynamicNewCountModel);
                        if (mainBoss.mDynamicNewCountModel.getAtCount() + mainBoss.mDynamicNewCountModel.getReplyCount() > 0 && mAdapter != null && mAdapter.getCount() > 0) {
                            listView.getListView().setSelection(0);
                            mainBoss.mDynamicNewCountModel.setNewDynamicCount(0);
                        }
                        if (mainBoss.mDynamicNewCountModel.getNewDynamicCount() > 0) {
                            listView.getListView().setSelection(0);
                        }
                        mainBoss.mDynamicNewCountModel.setNewDynamicCount(0);
                    }
                }
            } else {
                if (mAdapter.getCount() == 0) {
                    mAdapter.setData(new ArrayList<DynamicModel>());
                }
            }

            updateFooterState();
            firstLoad = false;
        }
    }

    /**
     * Builds a post from the message and persists it to DynamicStore before returning it;
     * parseDynamic's preconditions apply.
     */
    public static DynamicModel beginWrite(Message msg) {
        DynamicModel dynamic = parseDynamic(msg);
        DynamicStore store = new DynamicStore(DiskApplication.getInstance());
        store.save(dynamic);
        return dynamic;
    }


    /**
     * Sets refreshing so the result is appended, and sets loadingMore so scrolling does not
     * request the same page again.
     */
    protected void beginLoadMore() {
        refreshing = true;
        loadingMore = true;
        footerView.showLoading();
    }

    /**
     * Also called from the load-failure handler, so a failed page returns the footer to its
     * tap-to-retry state.
     */
    private void stopLoadingMore() {
        loadingMore = false;
        footerView.showResetState();
    }

    /**
     * Example: 20 rows shown with a total of 35 puts the footer in its reset state, so scrolling
     * or tapping loads more. With 35 of 35 shown, the footer hides. dynamicPage must not be null
     * here.
     */
    private void updateFooterState() {
        if (mAdapter.getCount() < dynamicPage.getTotalCount()) {
            footerView.showResetState();
        } else {
            footerView.hideFooter();
        }
        updateEmptyView();
    }

    /**
     * Passes the page's type and filter, then offset plus page size and the current offset, as
     * strings. Example: offset 0 and page size 20 send "20" and "0".
     */
    protected void requestNextPage() {
        listPresenter.loadDynamics(String.valueOf(dynamicPage.getType()), dynamicPage.getFilter(), String.valueOf(dynamicPage.getOffset() + dynamicPage.getPageSize()), String.valueOf(dynamicPage.getOffset()), false, "");
    }

    /**
     * Hides the keyboard and clears focus; the focus listener then hides the box and scrolls the
     * list back. Dropping the tag forgets the reply target.
     */
    private void resetCommentBox(boolean now) {
        inputMethod.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);

        commentInput.setHint(R.string.comment);
        commentInput.clearFocus();
        commentInput.setTag(null);
    }

    /**
     * The hint names the user when replying to one. The target is kept as the input's tag for
     * sendReply, and requesting focus makes the focus listener show the box.
     */
    private void showReplyBox(CommentReplyTarget target) {
        if (target.getReplyToUserId() != null) {
            commentInput.setHint(getString(R.string.dynamic_reply_format, target.getReplyToUserName()));
        } else {
            commentInput.setHint(R.string.comment);
        }
        commentInput.setTag(target);
        commentInput.requestFocus();
        inputMethod.showSoftInput(commentInput, 0);
    }

    /**
     * Needs a network; otherwise only a toast is shown. The reply target comes from the input's
     * tag, which showReplyBox set. A comment id is sent only when replying to a user. Each run of
     * characters from the regex class is collapsed to one "\n", so "\r\n" becomes "\n".
     */
    private void sendReply() {
        if (!NetworkUtils3.isNetworkAvailable(this)) {
            ToastUtils.showResource(this, R.string.network_exception, 0);
        } else {
            inputMethod.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            CommentReplyTarget target = (CommentReplyTarget) commentInput.getTag();
            String replyTo = target.getReplyToUserId() != null ? String.valueOf(target.getCommentId()) : "";
            listPresenter.postComment(target.getReplyToUserId() == null ? commentInput.getText().toString().replaceAll("[\n|\r]+", "\n")
                    : commentInput.getText().toString().replaceAll("[\n|\r]+", "\n"), target.getFeedId(), replyTo, true);
            commentInput.setText("");
            resetCommentBox(false);
        }
    }

    /**
     * Back is always consumed: it closes the comment box when visible and otherwise finishes the
     * activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // back键 关闭 评论块
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (commentLayout.isShown()) {
                resetCommentBox(false);
            } else {
                exitActivity();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void exitActivity() {
        // DynamicAllActivity closes the comment box first so the keyboard is hidden before finish.
        if (this instanceof DynamicAllActivity) {
            resetCommentBox(false);
        }

        finish();
    }

    /**
     * 列表为空时显示空提示
     */
    private void updateEmptyView() {
        // The empty message lives in the header, so it shows above an otherwise empty list.
        if (mAdapter.getCount() == 0) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
        }
    }

    @SuppressLint("NewApi")
    public void setSelection() {
        ListViewUtils.scrollToTop(listView.getListView());
    }

    /**
     * 更新新消息提示
     *
     * @param mDynamicNewCount 计数对象
     */
    public void updateFriendNotice(DynamicNewCount mDynamicNewCount) {
        // Mention and reply counts are summed. A positive total sets the text and loads the
        // avatar. The bar's height animates from 0 to 48dp when messages appear, and back to 0
        // when the total drops to 0 while it is at least 48dp tall. In every other case it keeps
        // its height.
        int total = (mDynamicNewCount.getAtCount() + mDynamicNewCount.getReplyCount());
        if (total > 0) {
            atMessageText.setText(getString(R.string.dynamic_new_message_count_format, total));
            com.d.a.b.EventBus displayOptions = new com.d.a.b.c_2.a_2().c(R.drawable.face_default)
                    .d(R.drawable.face_default).b(true).c(true).a(Bitmap.Config.RGB_565).a();
            com.d.a.b.d_2.a().a(mDynamicNewCount.getAvatarUrl(), atPicView, displayOptions);
        }
        ViewGroup.LayoutParams params = atMessageLayout.getLayoutParams();
        // 有消息并且布局间距为隐藏状态，显示布局间距
        if (params.height == 0 && total > 0) {
            ViewUtils2.animateHeight(atMessageLayout, NetworkUtils3.dp2px(this, 48.0F));
        }
        // 当无消息并且显示布局间距已经显示，隐藏布局间距
        else if (params.height >= NetworkUtils3.dp2px(this, 48.0F) && total == 0) {
            ViewUtils2.animateHeight(atMessageLayout, 0);
        }
    }

    /**
     * Looks up DynamicAllActivity by class name and reports whether one is open.
     */
    public static boolean hasDynamicAllActivityOpened() {
        DynamicAllActivity activity = (DynamicAllActivity) AppManager.findActivityContaining("DynamicAllActivity");
        return activity != null;
    }

    /**
     * The detail is passed through CacheStore under "DETAIL" rather than in the intent; only the
     * feed id travels as an extra.
     */
    public void onEventMainThread(LongDynamicEvent longDynamicDataEvent) {
        System.out.println("longDynamicDataEvent = [" + longDynamicDataEvent + "]");
        Intent intent = new Intent(this, FriendCircleArticleActivity.class);
        intent.putExtra("feedID", longDynamicDataEvent.getFeedId());
        CacheStore.getInstance().put("DETAIL", longDynamicDataEvent.getDetail());
        startActivity(intent);
    }

    // 评论消息
    public void onEventMainThread(DynamicCommentEvent commentEvent) {

        DynamicModel feed = commentEvent.getDynamic();
        DynamicModel.CommentItem commentItem = commentEvent.getComment();
        boolean isAdd = commentEvent.isAdd();

        // Only the first adapter item with the same feed id is changed: the comment is added or
        // removed, then the list is redrawn.
        if (feed != null && commentItem != null && mAdapter != null && mAdapter.getData() != null) {
            for (DynamicModel feedEntity : mAdapter.getData()) {
                if (feedEntity.getFeedId() != null && feedEntity.getFeedId().equals(feed.getFeedId())) {
                    if (isAdd) {
                        feedEntity.addComment(commentItem);
                    } else {
                        feedEntity.removeComment(commentItem);
                    }
                    mAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * States 0 and 4 are load failures: they end the pull-down and load-more indicators and show
     * the server message or a default one. State 1 shows the message. State 2 marks the deleted
     * post in place.
     */
    public void onEventMainThread(DynamicErrorEvent2 errorEvent2) {
        switch (errorEvent2.state) {
            // 服务器加载数据失败。
            case 0:
            case 4:

                if (!isFinishing()) {
                    dialog.dismiss();
                }
                listView.refreshComplete();
                stopLoadingMore();
                String message = errorEvent2.message;
                ToastUtils.show(this, TextUtils.isEmpty(message)
                        ? getResources().getString(R.string.network_exception_message) : message);
                break;
            case 1:
                dialog.dismiss();
                ToastUtils.show(this, errorEvent2.message);
                break;
            // 删除动态成功。
            case 2:
                ToastUtils.show(DynamicBaseActivity.this, errorEvent2.message);
                // If data does not parse as a number, the id stays 0 and only an item with id 0
                // would match.
                long dynamicId = 0;
                try {
                    dynamicId = Long.valueOf(errorEvent2.data.toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                for (int i = 0; i < mAdapter.getCount(); i++) {
                    DynamicModel model = mAdapter.getDynamic(i);
                    if (model.getId() == dynamicId) {
                        model.setDeleted(true);
                        model.setPending(false);
                        mAdapter.updateDynamic(model, i);
                        break;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only the first entry of a successful comment list is added to the adapter.
     */
    public void onEventMainThread(DynamicCommentListEvent commentListEvent) {
        if (commentListEvent.state == 0) {
            CommentListModel model = commentListEvent.commentList;
            if (model != null && model.getList() != null) {
                mAdapter.addComment((CommentReplyTarget) commentListEvent.commentList.getList().get(0));
            }
        }
    }

    /**
     * 评论动态失败
     *
     * @param errorEvent 事件对象
     */
    public void onEventMainThread(DynamicErrorEvent errorEvent) {
        // Non-silent failures show the message and redraw the affected item so its optimistic
        // change is undone on screen.
        if (errorEvent.state == 0) {
            if (!errorEvent.silent) {
                ToastUtils.show(this, errorEvent.message);
                mAdapter.updateItem(errorEvent.position);
            }
        }
    }

    /**
     * 发布动态
     *
     * @param publishEvent 事件对象
     */
    public void onEventMainThread(DynamicPublishEvent publishEvent) {
        // On success the result is re-posted as DynamicFeedAddedEvent and the published item is
        // redrawn. State 1 only shows the message.
        if (publishEvent.state == 0) {
            DynamicPublishResult dynamicPublishResult = publishEvent.result;
            ToastUtils.show(DynamicBaseActivity.this, dynamicPublishResult.getMessage());
            if (dynamicPublishResult.isSuccess()) {
                DynamicFeedAddedEvent event = new DynamicFeedAddedEvent(dynamicPublishResult);
                EventBus.getDefault().post(event);
                mAdapter.updateItem(dynamicPublishResult.getPosition());
                updateFooterState();
            }
            updateFooterState();
        } else if (publishEvent.state == 1) {
            ToastUtils.show(DynamicBaseActivity.this, publishEvent.result.getMessage());
        }
    }

    /**
     * State 1 carries a new post to insert through insertNewDynamic.
     */
    public void onEventMainThread(DynamicNoticeCountEvent noticeCountEvent) {
        if (noticeCountEvent.state == 1) {
            insertNewDynamic(noticeCountEvent.data);
        }
    }

    /**
     * 动态列表数据加载成功
     *
     * @param feedEvent 事件对象
     */
    public void onEventMainThread(DynamicFeedEvent feedEvent) {
        if (feedEvent.state == 0) {
            handleDataLoaded(feedEvent.data);
        }
    }

    /**
     * 删除指定本地的动态消息
     *
     * @param deleteEvent 事件对象
     */
    public void onEventMainThread(DynamicDeletedEvent deleteEvent) {
        // 删除动态。
        if (deleteEvent.state == 0) {
            // The post is removed both from local storage and from the adapter.
            DynamicStore store = new DynamicStore(DiskApplication.getInstance());
            store.delete(deleteEvent.data);
            mAdapter.removeDynamic(deleteEvent.data);
        }
    }

    public void onEventMainThread(DynamicNewCountEvent countEvent) {
        if (countEvent.state == 0) {
            updateFriendNotice(countEvent.newCount);
        }
    }

    /**
     * Only a state of Integer.MAX_VALUE makes the detail be inserted as a new post.
     */
    public void onEventMainThread(DynamicDetailEvent detailEvent) {
        if (detailEvent.state
                == Integer.MAX_VALUE) {
            insertNewDynamic(detailEvent.data);
        }
    }

    /**
     * mAdapter更新动态
     *
     * @param easyReplyEvent 事件对象
     */
    public void onEventMainThread(DynamicItemUpdateEvent easyReplyEvent) {
        if (easyReplyEvent.state == 0) {
            mAdapter.updateDynamic(easyReplyEvent.dynamic, easyReplyEvent.position);
        }
    }

    /**
     * Scrolls to the top before reloading so the fresh first page is shown from its start.
     */
    public void onEventMainThread(DynamicRefreshEvent refreshEvent) {
        if (refreshEvent.state == 0) {
            listView.getListView().setSelection(0);//滚到最顶
            refresh();
        }
    }

    /**
     * Handles counts posted directly, without a wrapping event.
     */
    public void onEventMainThread(DynamicNewCount newCount) {
        updateFriendNotice(newCount);
    }

    public void onEventMainThread(CommentDeleteEvent deleteEvent) {
        // The dialog is dismissed even after the state is saved. lastClickedDynamic is cleared so
        // the next reply recomputes clickedPosition.
        dialog.dismissAllowingStateLoss();
        if (deleteEvent.state == 0) {
            mAdapter.removeComment(deleteEvent.getDynamic(), deleteEvent.getComment());
        } else if (deleteEvent.state == 1) {
            ToastUtils.showResource(this, R.string.dynamic_delete_replay_fail, 0);
        }
        lastClickedDynamic = null;
    }

    /**
     * msg.obj must be an Intent whose extras hold at least "cc" with non-null text, and an account
     * must be signed in, since both are dereferenced. Each attachment becomes an image whose URLs
     * all point to its local path, so it can be shown before upload. Text longer than 500
     * characters is flagged as long content.
     */
    protected static DynamicModel parseDynamic(Message msg) {
        Intent intentDynamic = (Intent) msg.obj;
        Bundle b = intentDynamic.getExtras();

        DynamicModel dynamic = new DynamicModel();
        ArrayList<AttachmentInfo> attachmentLists = (ArrayList<AttachmentInfo>) b.getSerializable("images");
        // 将附件信息转换为动态图片
        DynamicModel.DynamicImage image;
        ArrayList<DynamicModel.DynamicImage> imageList = new ArrayList<>();
        if (attachmentLists != null) {
            for (AttachmentInfo attachmentInfo : attachmentLists) {
                image = new DynamicModel.DynamicImage();
                image.setFileName(attachmentInfo.getFileName());
                image.setWidth(attachmentInfo.getWidth());
                image.setHeight(attachmentInfo.getHeight());
                image.setFileSize(attachmentInfo.getFileSize());
                image.setThumbUrl(attachmentInfo.getLocalPath());
                image.setOriginalUrl(attachmentInfo.getLocalPath());
                image.setMiddleUrl(attachmentInfo.getLocalPath());
                image.setLargeUrl(attachmentInfo.getLocalPath());
                imageList.add(image);
            }
        }
        dynamic.setImages(imageList);
        dynamic.setContent(b.getString("cc"));
        dynamic.setLongContent(dynamic.getContent().length() > 500);
        dynamic.setTitle(b.getString("title"));
        dynamic.setLink(b.getString("l"));
        dynamic.setFeedType(b.getInt("feed_type"));

        // For feed type 109 the "ic" extra is used when present and non-empty; otherwise the
        // isLbLink flag picks one of two built-in icons.
        if (dynamic.getFeedType() == 109) {
            if (b.containsKey("ic") && !b.getString("ic").equals("")) {
                dynamic.setIcon(b.getString("ic"));
            } else {
                dynamic.setIcon(b.getBoolean("isLbLink") ? "drawable://2130838227" : "drawable://2130838228");
            }
        }

        // The same current_time value fills the numeric time, a default-locale text form and the
        // string timestamp.
        long currentTime = b.getLong("current_time");
        dynamic.setTime(currentTime);
        dynamic.setTimeText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(currentTime)));
        dynamic.setTimestamp(String.valueOf(currentTime));
        Account2 userInfo = DiskApplication.getInstance().getAccount();
        // The author fields come from the signed-in account, and the user id must parse as an int.
        dynamic.setUserId(Integer.parseInt(userInfo.getUserId()));
        dynamic.setUserName(userInfo.getUserName());
        dynamic.setUserFace(userInfo.getFaceUrl());
        dynamic.setUserFaceMiddle(userInfo.getFaceUrl());
        dynamic.setUserFaceLarge(userInfo.getFaceUrl());
        dynamic.setDeleted(false);
        return dynamic;
    }

}
