/*
 * Shows the current user's favorited feed posts as a paged list, with likes, comments and replies
 * made through an inline comment box, and keeps the list in step with EventBus events. onCreate
 * builds the views, adapter and listeners, then requests offset "0". Page results arrive as a
 * DynamicDeleteEvent and go to onPageLoaded, which replaces the list or appends to it depending on
 * isLoadMore. Paging starts from the footer or from scrolling to the last row, and both call
 * loadMore and then loadNextPage. The comment box and the scroll handlers share layoutOffset,
 * commentTop, selectedPosition and scrollAnimState, so the list shifts up while typing and shifts
 * back afterwards.
 */
package com.main.world.dynamic.activity;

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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.main.common.utils.AnimUtils;
import com.main.common.utils.ListViewUtils;
import com.main.common.utils.NetworkUtils2;
import com.main.common.utils.ToastUtils;
import com.main.common.view.CommonFooterView;
import com.oblefen.androidclient.view.DynamicEditText;
import com.main.partner.user.model.Account2;
import com.main.world.circle.manager.CircleDataManager;
import com.main.world.dynamic.adapter.DynamicAdapter2;
import com.main.world.dynamic.cache.ScrollPositionCache;
import com.main.world.dynamic.event.ActivityRefreshEvent;
import com.main.world.dynamic.event.CommentDeleteEvent;
import com.main.world.dynamic.event.CommentEvent;
import com.main.world.dynamic.event.CommentLoadEvent;
import com.main.world.dynamic.event.DynamicAddEvent;
import com.main.world.dynamic.event.DynamicAddedEvent;
import com.main.world.dynamic.event.DynamicCommentChangeEvent;
import com.main.world.dynamic.event.DynamicDeleteEvent;
import com.main.world.dynamic.event.DynamicListEvent;
import com.main.world.dynamic.event.DynamicOperationEvent;
import com.main.world.dynamic.event.DynamicRedrawEvent;
import com.main.world.dynamic.event.DynamicRefreshEvent2;
import com.main.world.dynamic.event.DynamicReplyResultEvent;
import com.main.world.dynamic.event.FriendNoticeEvent;
import com.main.world.dynamic.event.LongDynamicDataEvent;
import com.main.world.dynamic.helper.DynamicActionHelper;
import com.main.world.dynamic.helper.DynamicDbHelper;
import com.main.world.dynamic.model.CommentModel;
import com.main.world.dynamic.model.DynamicEntryModel;
import com.main.world.dynamic.model.DynamicModel;
import com.main.world.dynamic.model.DynamicNewCountModel;
import com.main.world.dynamic.model.DynamicPage;
import com.main.world.dynamic.model.DynamicResponse;
import com.main.world.dynamic.presenter.CommentActionPresenter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.oblefen.androidclient.UI.MyFavoritesActivity;
import com.oblefen.androidclient.domain.AttachmentInfo;
import com.oblefen.androidclient.domain.FeedCounterInfo;
import com.oblefen.androidclient.service.ActivityRegistry;
import com.melverel.view.ptr.SwipeRefreshLayout;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Abstract base: onCreate is final, so subclasses can't change the setup order, but they can
 * handle extra clicks through onOtherClick; several branches act only when the instance is a
 * DynamicFavoriteActivity.
 */
public abstract class DynamicFavBaseActivity extends BaseActivity implements View.OnClickListener {
    public static final int LONG_DYNAMIC_TYPE = 401;
    /**
     * Bundle key for userId, written in onSaveInstanceState and read back in onCreate.
     */
    public static final String FRIEND_CIRCLE_SAVE_INSTANCE_ACCOUNT_USERID = "userid";

    @BindView(R.id.pull_to_refresh_view)
    SwipeRefreshLayout mPullToRefreshLayout;
    protected ListView listView; // 我的动态listview
    protected MainBossActivity mainBossActivity;
    protected ImageView atPicView;
    protected TextView atMessageView;
    protected TextView countView; // 动态总数
    /**
     * Read only in onPageLoaded: when true and ScrollPositionCache has saved state, a full (non
     * load-more) result restores that scroll position instead of choosing one.
     */
    protected boolean needRestore;
    protected View atMessageButton;
    protected String userId;
    /**
     * Replaced by every page handed to onPageLoaded; its counters drive refreshFooterState and the
     * offset in loadNextPage. It is set to null in onDestroy.
     */
    protected DynamicPage dynamicPage = new DynamicPage();
    public DynamicAdapter2 mAdapter;
    /**
     * Chooses append (true) or replace (false) for the next page result; loadMore sets it and
     * refresh clears it.
     */
    protected boolean isLoadMore = false;
    /**
     * Together with lastId, captured on a full load and copied into each appended page, so the
     * current page always carries the ids of the whole list.
     */
    protected String firstId = ""; // 首条微博id
    protected String lastId = ""; // 最后一条微博id
    /**
     * initData shows countView only if this is positive at that moment.
     */
    public int allCount = 0; // 动态总数

    private TextView emptyView; // 显示当前没有动态
    private Button replyButton;
    private InputMethodManager inputMethodManager;
    private CommonFooterView footerView;
    private View commentLayout;// 回复
    private DynamicEditText commentEdit;
    /**
     * Total pixels the list has been scrolled to keep the reply target above the comment box; the
     * focus-loss handler scrolls it back.
     */
    private int layoutOffset; // 布局偏移
    /**
     * Screen top of the tapped post or comment, as reported by the adapter; the layout listener
     * compares it with the comment box's top.
     */
    private int commentTop;
    /**
     * Adapter position of the comment being replied to, or -1 when replying to the post itself;
     * resetLayoutOffset compares against it.
     */
    private int selectedPosition = -1;

    /**
     * Set by loadMore and cleared by hideFooterLoading; it stops handleScrollState from asking for
     * another page while one is loading.
     */
    private boolean isLoading = false; // 是否加载中
    /**
     * Latest state from the scroll listener; scrollListBy scrolls at once only when this is idle.
     */
    private int lastScrollState;
    /**
     * 0 means no programmatic scroll, 1 means scrollListBy started one, and 2 means that scroll
     * reached idle; it goes back to 0 when the comment box loses focus.
     */
    private int scrollAnimState = 0;
    private CommentActionPresenter commentActionPresenter;
    /**
     * Makes the first page jump to the top once when there is no new-count model to decide that.
     */
    private boolean firstLoad = true;

    /**
     * Post that the last comment action targeted, used to notice when the user switches posts; it
     * is cleared after a comment delete event.
     */
    private DynamicModel lastDynamic;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        setHasActionBar(false);
        super.onCreate(savedInstanceState);
        isSupportFullScreenShowPicture = true;
        commentActionPresenter = new CommentActionPresenter(DynamicFavBaseActivity.this, new Handler());
        // Registered before search("0"), so this activity is already subscribed when the request's
        // result events are posted.
        EventBus.getDefault().register(DynamicFavBaseActivity.this);
        // A recreated activity keeps the user it was showing; a fresh start takes the user id from
        // the current account.
        if (savedInstanceState != null) {
            userId = savedInstanceState.getString(FRIEND_CIRCLE_SAVE_INSTANCE_ACCOUNT_USERID);
        } else {
            userId = DiskApplication.getInstance().getAccount().getUserId();
        }

        setContentView(R.layout.activity_dynamic_favorite);

        // Order matters: initViews creates listView before initData sets its adapter, initActivity
        // reads mainBossActivity and mAdapter from initData, and initListener needs the views.
        initViews();
        initData();
        initActivity();
        initListener();
        search("0");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(FRIEND_CIRCLE_SAVE_INSTANCE_ACCOUNT_USERID, userId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setFitsSystemWindowsForTranslucentBar(findViewById(R.id.root), true);
    }

    @Override
    protected void onDestroy() {
        // Unregistering first means no event handler runs after the adapter and page are set to
        // null below.
        EventBus.getDefault().unregister(DynamicFavBaseActivity.this);
        if (mAdapter != null) {
            mAdapter.d();
            mAdapter = null;
        }
        dynamicPage = null;
        super.onDestroy();
    }

    /**
     * 初始化ListView的Footer
     */
    private void initFooter() {
        footerView = new CommonFooterView(this);
        footerView.setBackgroundResource(R.drawable.friend_circle_normal_background_color);
        // Same path as reaching the list end: loadMore sets the flags and footer state, then
        // loadNextPage works out the offset.
        footerView.setFooterViewOnClickListener(view -> {
            loadMore();
            loadNextPage();
        });
        listView.addFooterView(footerView);
        footerView.c();
    }

    public void initActivity() {
        dialog.dismiss();

        // Only when the main screen has a pending count (b() > 0) and the list already has items:
        // clear the count, jump to the top and refresh the notice header.
        if (mainBossActivity != null && mainBossActivity.mDynamicNewCountModel != null && mAdapter != null
                && mAdapter.getCount() > 0 && mainBossActivity.mDynamicNewCountModel.b() > 0) {
            mainBossActivity.mDynamicNewCountModel.a(0);
            listView.setSelection(0);
            updateFriendNotice(mainBossActivity.mDynamicNewCountModel);
        }
    }

    /**
     * offset is a string; "0" asks for the first page and loadNextPage passes the sum of two page
     * counters. The second argument is always empty and the type is always the feed favorite type.
     */
    public void search(String offset) {
        // 我的收藏
        commentActionPresenter.a(offset, "", MyFavoritesActivity.FavoriteType.feed);
    }

    /**
     * Clearing isLoadMore makes onPageLoaded replace the list instead of appending to it.
     */
    public void refresh() {
        isLoadMore = false;
        search("0");
    }

    @Override
    public void onClick(View v) {
        // commentEdit's own clicks route here as R.id.postcomment; ids not listed go to
        // onOtherClick for subclasses.
        switch (v.getId()) {
            case R.id.reply_btn:
                sendReply();// 评论
                break;
            case R.id.btn_friend_circle_at_message:
                openAtActivity();// 圈子们和@我的消息
                break;
            case R.id.postcomment:
                onPostCommentClick(); //点击评论的时候
                break;
            default:
                onOtherClick(v.getId());
                break;
        }
    }

    // 打开@我的消息
    private void openAtActivity() {
        if (mainBossActivity.mDynamicNewCountModel != null) {
            Intent intent = new Intent(DynamicFavBaseActivity.this, FriendCircleAtActivity.class);
            // freshCount is the model's c() + d(), the same total updateFriendNotice displays.
            intent.putExtra("freshCount", mainBossActivity.mDynamicNewCountModel.c() + mainBossActivity.mDynamicNewCountModel.d());
            startActivity(intent);
        }
    }

    public void initListener() {
        atMessageButton.setOnClickListener(this);
        replyButton.setOnClickListener(this);
        commentEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                // The comment layout is visible only while the edit field has focus.
                commentLayout.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                if (!hasFocus) {
                    // 输入框失去焦点，ListView滚动回去
                    if (layoutOffset != 0) {
                        // Scroll back only if the list is idle or our own smooth scroll is still
                        // running; after a user fling, the position is theirs. Example:
                        // layoutOffset 120 gives scrollListBy(-120, 100).
                        if (lastScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE || scrollAnimState == 1) {
                            scrollListBy(-layoutOffset, 100);
                        }
                        scrollAnimState = 0;
                    }
                    layoutOffset = 0;
                    // Clearing the text on focus loss also runs the TextWatcher, which disables
                    // the reply button.
                    commentEdit.setText("");
                }
            }
        });

        // Runs on every layout pass, including when the keyboard resizes the window, and measures
        // where the comment box now sits on screen.
        commentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                commentLayout.getGlobalVisibleRect(r);
                int top = r.top;
                // A zero height means the box is hidden; a top under 150 pixels is ignored.
                if (r.bottom - r.top == 0) {
                    return;
                }
                if (top < 150) {
                    return;
                }
                // The distance still needed after scrolls already made. Example: commentTop 900,
                // box top 600, layoutOffset 0 gives offset 300 and layoutOffset becomes 300; the
                // next pass gives 900 - 600 - 300 = 0, so it does not scroll again.
                int offset = commentTop - top - layoutOffset;
                if (offset != 0) {
                    // 如果评论框遮挡了评论的按钮，则直接让listview滚起offset
                    scrollListBy(offset, 100);
                    layoutOffset += offset;
                }
            }
        });

        commentEdit.setOnClickListener(this);

        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text counts as empty, so the button stays disabled until there
                // is visible text.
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
            public void afterTextChanged(Editable s) {

            }
        });

        // When the list sits inside a ScrollView, any drag also closes the comment input;
        // returning false leaves the touch to the ScrollView.
        if (listView.getParent() instanceof ScrollView) {
            ((ScrollView) listView.getParent()).setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_MOVE && mAdapter != null) {
                        mAdapter.c();
                        resetCommentInput(false);
                    }
                    return false;
                }
            });
        }

        // Only scroll-state changes matter here; per-frame onScroll does nothing.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                handleScrollState(view, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * 如果位置找生变化，复位上次偏移
     *
     * @param invokePosition 当前调用的位置
     */
    private void resetLayoutOffset(int invokePosition) {
        // When an offset is active and the new target position differs, requestLayout makes the
        // global layout listener run again, and zeroing layoutOffset lets it compute the full
        // offset from the new commentTop.
        if (layoutOffset != 0 && selectedPosition != invokePosition) {
            commentLayout.requestLayout();
            layoutOffset = 0;
        }
    }

    /**
     * 滚动ListView
     *
     * @param dy 需要滚动的距离
     * @param mi 需要滚动的时间
     */
    private void scrollListBy(final int dy, final int mi) {
        // Scrolls at once only when the list is idle and no programmatic scroll is running;
        // otherwise it retries once after 100 ms without checking again. A positive dy moves
        // further down the list.
        if (lastScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && scrollAnimState != 1) {
            scrollAnimState = 1;
            listView.smoothScrollBy(dy, mi);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollAnimState = 1;
                    listView.smoothScrollBy(dy, mi);
                }
            }, 100);
        }
    }

    public void initData() {
        // The registry lookup may return null; the uses in onPageLoaded and initActivity check for
        // null first.
        mainBossActivity = (MainBossActivity) ActivityRegistry.a("MainBossActivity");
        mAdapter = new DynamicAdapter2(this, dynamicPage, commentActionPresenter);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mAdapter.a(new DynamicAdapter2.AdapterListener() {
            @Override
            public void a(int position, int type, String feedId) {
                // Passes the feed id and position to DynamicActionHelper.a, then forwards the
                // action type to the presenter.
                DynamicActionHelper.a(DynamicFavBaseActivity.this, feedId, position);
                commentActionPresenter.a(feedId, "", type);
            }

            @Override
            public void a(int position, boolean isLike, String feedId) {
                // With no network the toast shows and nothing changes locally, so the adapter is
                // never toggled without the request being sent.
                if (!NetworkUtils2.a(DynamicFavBaseActivity.this)) {
                    ToastUtils.a(DynamicFavBaseActivity.this, R.string.network_exception, new Object[0]);
                    return;
                }

                DynamicActionHelper.a(DynamicFavBaseActivity.this, feedId, position);
                mAdapter.c(position);
                commentActionPresenter.a(feedId, isLike);
            }

            @Override
            public void a(DynamicModel param, int invokePosition, int top) {
                CommentModel.DynamicComment comment = new CommentModel.DynamicComment();
                comment.a(invokePosition);
                comment.a(param.v());
                // Replying to the post itself: -1 is the post-level position, so an offset left
                // from a comment-level reply is reset first.
                resetLayoutOffset(-1);
                selectedPosition = -1;
                commentTop = top;
                setReplyTarget(comment);
                lastDynamic = param;
            }

            @Override
            public void a(DynamicModel param, CommentModel.DynamicComment comment, int invokePosition, int top) {
                // When the user switches to another post, setting selectedPosition to -1 makes
                // resetLayoutOffset treat a matching position number as a new target.
                if (lastDynamic == null || !lastDynamic.v().equals(param.v())) {
                    // 更新了条目，需要重置偏移量
                    selectedPosition = -1;
                }
                resetLayoutOffset(invokePosition);
                selectedPosition = invokePosition;
                commentTop = top;
                setReplyTarget(comment);
                lastDynamic = param;
            }

            @Override
            public void a(DynamicModel param, CommentModel.DynamicComment comment, int position) {
                // Passes the comment's d() and c() to the presenter.
                commentActionPresenter.a(comment.d(), comment.c());
                lastDynamic = param;
            }
        });

        listView.setAdapter(mAdapter);
        if (allCount > 0) {
            countView.setVisibility(View.VISIBLE);
        }

    }

    // 初始化布局
    private void initViews() {

        // 初始化ListView
        countView = (TextView) findViewById(R.id.dynamicCount); // 动态总数显示
        listView = (ListView) findViewById(R.id.dynamicActivity_listView);

        // 动态表头( 文字提示, 动态总数)
        View topView = View.inflate(this, R.layout.layout_dynamic_covertop, null);
        emptyView = (TextView) topView.findViewById(R.id.txt_friend_circle_empty_message);

        atMessageButton = topView.findViewById(R.id.btn_friend_circle_at_message);
        atPicView = (ImageView) topView.findViewById(R.id.img_friend_circle_at_pic);
        atMessageView = (TextView) topView.findViewById(R.id.txt_friend_circle_at_message);

        commentLayout = findViewById(R.id.comment_layout);
        commentEdit = (DynamicEditText) findViewById(R.id.postcomment);
        // Input is capped at 500 characters; the length listener shows a toast when text goes past
        // the cap.
        commentEdit.setMaxLength(500);
        commentEdit.setOnLengthChangedListener(() -> ToastUtils.a(DynamicFavBaseActivity.this, getString(R.string.length_out_of_limit)));
        replyButton = (Button) findViewById(R.id.reply_btn);

        initFooter();

        // Pull-to-refresh reloads from offset "0" and replaces the list.
        mPullToRefreshLayout.setOnRefreshListener(() -> {
            refresh();
        });
    }

    private void applyFeedCounter(FeedCounterInfo feed) {
        // Only the first 15 items are checked. Every item whose w() matches feed.c() as a string
        // gets both counters; a null feed changes nothing.
        int validSize = Math.min(mAdapter.a().size(), 15);
        for (int i = 0; i < validSize; i++) {
            DynamicModel param = mAdapter.a().get(i);
            if (feed != null && String.valueOf(param.w()).equals(feed.c())) {
                param.k(feed.a());
                param.f(feed.b());
            }
        }
    }

    // 动态
    private void onDynamicEntry(DynamicEntryModel dynamic) {
        DynamicModel dynamicModel = dynamic.x();
        // Only DynamicFavoriteActivity inserts the new post, after a 150 ms delay; mAdapter is
        // checked again because onDestroy may have set it to null in the meantime.
        if (this instanceof DynamicFavoriteActivity) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mAdapter != null) {
                        mAdapter.a(dynamicModel);
                    }
                    setSelection();
                }
            }, 150);
        }
        // Runs at once, before the delayed insert, so the footer and empty view reflect the list
        // as it was.
        refreshFooterState();
    }

    private void onPageLoaded(DynamicPage page) {
        if (dialog.b(this)) {
            dialog.dismiss();
        }
        // Stops the pull-to-refresh spinner whether the page has items or not.
        mPullToRefreshLayout.f();

        dynamicPage = page;
        if (dynamicPage != null) {
            if (dynamicPage.i() != null) {
                if (isLoadMore) {
                    // Appending: after the items are added, the first and last ids of the whole
                    // list are copied back into the new page.
                    mAdapter.b(dynamicPage.i());
                    hideFooterLoading();
                    dynamicPage.b(lastId);
                    dynamicPage.a(firstId);
                } else {
                    // Full load: record the ids and replace the list before choosing a scroll
                    // position.
                    firstId = dynamicPage.b(); // 保存列表首条微博ID
                    lastId = dynamicPage.h(); // 保存列表最后条微博ID
                    mAdapter.a(dynamicPage.i());
                    ScrollPositionCache cache = ScrollPositionCache.a();
                    if (needRestore && cache.f()) {
                        int position = cache.c();
                        int top = cache.d();
                        // Integer.MIN_VALUE marks an unsaved position or top; in that case
                        // setSelection is used instead of the saved spot.
                        if (position != Integer.MIN_VALUE && top != Integer.MIN_VALUE) {
                            listView.setSelectionFromTop(cache.c(), cache.d());
                        } else {
                            setSelection();
                        }
                        dynamicPage.a(cache.e());
                        cache.g();
                    } else {
                        // Without a count model, jump to the top only on the first load; with one,
                        // jump whenever b() > 0 and zero it.
                        if (mainBossActivity == null || mainBossActivity.mDynamicNewCountModel == null) {
                            if (firstLoad) {
                                listView.setSelection(0);
                                firstLoad = false;
                            }
                        } else {
                            if (mainBossActivity.mDynamicNewCountModel.b() > 0) {
                                listView.setSelection(0);
                                mainBossActivity.mDynamicNewCountModel.a(0);
                                firstLoad = false;
                            }
                        }
                    }
                    // Applies only in DynamicFavoriteActivity; the count is zeroed at the end
                    // whatever the earlier checks found.
                    if (mainBossActivity != null && mainBossActivity.mDynamicNewCountModel != null && this instanceof DynamicFavoriteActivity) {
                        // 只在我的动态页面生效
                        updateFriendNotice(mainBossActivity.mDynamicNewCountModel);
                        if ((mainBossActivity.mDynamicNewCountModel.c() + mainBossActivity.mDynamicNewCountModel.d()) > 0 && mAdapter != null
                                && mAdapter.getCount() > 0) {
                            listView.setSelection(0);
                            mainBossActivity.mDynamicNewCountModel.a(0);
                        }
                        if (mainBossActivity.mDynamicNewCountModel.b() > 0) {
                            listView.setSelection(0);
                        }
                        mainBossActivity.mDynamicNewCountModel.a(0);
                    }
                }
            } else {
                // A page with no item list empties the adapter only when it is already empty, so
                // items already shown stay.
                if (mAdapter.getCount() == 0) {
                    mAdapter.a(new ArrayList<DynamicModel>()); // 先清理为0
                }
            }
            refreshFooterState();
            firstLoad = false;
        }
    }

    protected void onOtherClick(int viewId) {

    }

    /**
     * Each state change records the state, calls mAdapter.c() and closes the comment input, except
     * while our own smooth scroll runs (scrollAnimState 1).
     */
    private void handleScrollState(AbsListView view, int scrollState) {
        lastScrollState = scrollState;
        if (mAdapter != null) {
            mAdapter.c();
            if (scrollAnimState != 1) {
                // 正在滚动回去，不能复位
                resetCommentInput(false);
            }

            // Our smooth scroll has settled, so it moves to 2; a later state change may then close
            // the input.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && scrollAnimState == 1) {
                scrollAnimState = 2;
            }

            // getCount includes the footer, so this fires when the footer row is visible;
            // footerView.e() must also allow it, and isLoading blocks a second request.
            if (view.getLastVisiblePosition() == (view.getCount() - 1) && !isLoading) {
                if (footerView.e()) {
                    loadMore();
                    loadNextPage();
                }
            }
        }
    }

    private void onPostCommentClick() {
    }

    /**
     * Builds the post from the message, stores it through DynamicDbHelper.a and returns the same
     * object.
     */
    public static DynamicModel beginWrite(Message msg) {
        DynamicModel dynamicModel = buildDynamicFromMessage(msg);
        new DynamicDbHelper(DiskApplication.getInstance()).a(dynamicModel);
        return dynamicModel;
    }

    protected static DynamicModel buildDynamicFromMessage(Message msg) {
        // msg.obj must be an Intent that has extras, or the cast or getExtras use below throws.
        Intent intent = (Intent) msg.obj;
        Bundle extras = intent.getExtras();
        DynamicModel dynamicModel = new DynamicModel();
        ArrayList<AttachmentInfo> attachments = (ArrayList<AttachmentInfo>) extras.getSerializable("images");
        ArrayList<DynamicModel.DynamicImage> images = new ArrayList<>();
        if (attachments != null) {
            for (AttachmentInfo info : attachments) {
                DynamicModel.DynamicImage image = new DynamicModel.DynamicImage();
                image.a(info.b());
                image.c(info.h());
                image.d(info.j());
                image.b(info.i());
                image.e(info.c());
                // The attachment's c() value is copied into four image fields (e, h, f, g).
                image.h(info.c());
                image.f(info.c());
                image.g(info.c());
                images.add(image);
            }
        }
        dynamicModel.a(images);

        dynamicModel.d(extras.getString("cc")); //广播动态

        dynamicModel.e(dynamicModel.l().length() > 500);
        dynamicModel.b(extras.getString("title")); //广播标题

        dynamicModel.c(extras.getString("l"));

        dynamicModel.g(extras.getInt("feed_type"));
        // For feed type 109, the icon is the "ic" extra when present and non-empty, otherwise one
        // of two built-in drawable URIs chosen by the isLbLink extra.
        if (dynamicModel.z() == 109) {
            if (!extras.containsKey("ic") || "".equals(extras.getString("ic")))
                dynamicModel.n(extras.getBoolean("isLbLink") ? "drawable://2131165872" : "drawable://2131165873");
            else
                dynamicModel.n(extras.getString("ic"));
        }

        // Milliseconds; stored raw, as a "yyyy-MM-dd HH:mm:ss" string in the device's locale and
        // time zone, and as its decimal text. A missing key gives 0.
        long currentTime = extras.getLong("current_time");
        dynamicModel.a(currentTime);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        dynamicModel.l(formatter.format(new Date((currentTime))));
        dynamicModel.m(String.valueOf(currentTime));

        Account2 account = DiskApplication.getInstance().getAccount();
        // Integer.parseInt throws NumberFormatException when account.f() is not a plain integer.
        dynamicModel.f(Integer.parseInt(account.f()));
        dynamicModel.k(account.l());
        dynamicModel.f(account.m());
        dynamicModel.g(account.m());
        dynamicModel.e(account.m());
        dynamicModel.d(false);
        return dynamicModel;
    }

    /**
     * 加载当页
     */
    protected void loadMore() {
        // Must come before loadNextPage, so that the result is appended and scroll-end loading is
        // blocked.
        isLoadMore = true;
        isLoading = true;
        footerView.b();
    }

    /**
     * 隐藏ListView底部等待条
     */
    private void hideFooterLoading() {
        // Called when an appended page arrives or a load fails, which lets scroll-end loading run
        // again.
        isLoading = false;
        footerView.a();
    }

    private void refreshFooterState() {
        // The footer state depends on whether the adapter holds fewer items than the page's c()
        // total; the empty view is then updated from the same count.
        if (mAdapter.getCount() < dynamicPage.c()) {
            footerView.a();
        } else {
            footerView.c();
        }
        updateEmptyView();
    }

    /**
     * 加载第几页
     */
    protected void loadNextPage() {
        // Example: d() 20 and e() 20 request offset "40".
        search(String.valueOf(dynamicPage.d() + dynamicPage.e()));
    }

    private void resetCommentInput(boolean hintKeyboard) {
        // 将评论输入重置为初始状态
        inputMethodManager.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
        commentEdit.setHint(R.string.comment);
        commentEdit.clearFocus();
        commentEdit.setTag(null);
    }

    private void setReplyTarget(CommentModel.DynamicComment target) {
        // A target with f() set is a reply to a comment, so the hint names g(); a post-level
        // target shows the plain comment hint.
        if (target.f() != null) {
            commentEdit.setHint(getString(R.string.dynamic_reply_format, target.g()));
        } else {
            commentEdit.setHint(R.string.comment);
        }
        commentEdit.setTag(target);
        // Requesting focus runs the focus listener, which shows the comment layout before the
        // keyboard is asked to appear.
        commentEdit.requestFocus();
        inputMethodManager.showSoftInput(commentEdit, 0);
    }

    private void sendReply() {
        // With no network, the typed text and target are kept so the user can send again.
        if (!NetworkUtils2.a(this)) {
            ToastUtils.a(DynamicFavBaseActivity.this, R.string.network_exception, new Object[0]);
            return;
        }
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        // The target was stored by setReplyTarget; replyId stays empty for a post-level comment.
        CommentModel.DynamicComment target = (CommentModel.DynamicComment) commentEdit.getTag();
        String replyId = "";
        if (target.f() != null) {
            replyId = String.valueOf(target.c());
        }

        String replyMsg = null;
        if (target.f() == null) {
            // 对动态评论
            replyMsg = commentEdit.getText().toString().replaceAll("[\n|\r]+", "\n");
        } else {
            // 对动态回复的评论
            replyMsg = commentEdit.getText().toString().replaceAll("[\n|\r]+", "\n");
        }

        commentActionPresenter.a(replyMsg, target.d(), replyId, true);

        // Clearing the text before resetting means the focus listener finds nothing left to clear.
        commentEdit.setText("");
        resetCommentInput(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open comment box; otherwise it leaves the page. Either way the key
        // is consumed.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (commentLayout.isShown()) {
                resetCommentInput(false);
                return true;
            } else {
                exitPage();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exitPage() {
        if (this instanceof DynamicFavoriteActivity) {
            resetCommentInput(false);
        }
        finish();
    }

    private void updateEmptyView() {
        if (mAdapter.getCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @SuppressLint("NewApi")
    public void setSelection() {
        ListViewUtils.a(listView);
    }

    public void updateFriendNotice(DynamicNewCountModel model) {
        int newCount = model.c() + model.d();
        if (newCount > 0) {
            // Header text and avatar change only when there are new items; a zero count leaves the
            // old text.
            atMessageView.setText(getString(R.string.dynamic_new_message_count_format, newCount));
            DisplayImageOptions options = new DisplayImageOptions.Builder().c(R.drawable.face_default)
                    .d(R.drawable.face_default).b(true).c(true).a(Bitmap.Config.RGB_565).a();
            ImageLoader.c().a(model.e(), atPicView, options);
        }
        // 恢复布局高度
        ViewGroup.LayoutParams params = atMessageButton.getLayoutParams();
        // Expands the header from 0 to the height NetworkUtils2.a returns for 48.0F when there are
        // new items, and collapses it to 0 when it is at least that tall and there are none.
        if (params.height == 0 && newCount > 0) {
            AnimUtils.a(atMessageButton, NetworkUtils2.a(this, 48.0F));
        } else {
            if (params.height >= NetworkUtils2.a(this, 48.0F) && newCount == 0) {
                AnimUtils.a(atMessageButton, 0);
            }
        }
    }

    public static boolean hasDynamicAllActivityOpened() {
        // True when the registry holds a DynamicAllActivity.
        DynamicAllActivity dynamicAllActivity = (DynamicAllActivity) ActivityRegistry.a("DynamicAllActivity");
        return dynamicAllActivity != null;
    }

    public void onEventMainThread(LongDynamicDataEvent longDynamicDataEvent) {
        System.out.println("longDynamicDataEvent = [" + longDynamicDataEvent + "]");
        Intent intent = new Intent(this, FriendCircleArticleActivity.class);
        intent.putExtra("feedID", longDynamicDataEvent.a());
        // Stores b() in CircleDataManager under "DETAIL" before starting the article screen with
        // the feed id.
        CircleDataManager.a().a("DETAIL", longDynamicDataEvent.b());
        startActivity(intent);
    }

    public void onEventMainThread(DynamicCommentChangeEvent event) {
        DynamicModel param = event.a();
        DynamicModel.DynamicLike like = event.c();
        boolean like_flag = event.b();

        if (param != null && like != null && mAdapter != null && mAdapter.a() != null) {
            // Only the first item whose v() equals the event post's v() is updated; like_flag
            // picks item.a(like) or item.b(like).
            for (DynamicModel item : mAdapter.a()) {
                if (item.v() == null || !item.v().equals(param.v())) {
                    continue;
                }
                if (like_flag) {
                    item.a(like);
                } else {
                    item.b(like);
                }
                mAdapter.notifyDataSetChanged();
                break;
            }
        }

    }

    public void onEventMainThread(CommentLoadEvent event) {
        // Codes 4 and 9 are failures: close the dialog, spinner and footer loader, then show the
        // event message or a default one.
        switch (event.b) {
            case 4:
            case 9:
                if (!isFinishing()) {
                    dialog.dismiss();
                }
                mPullToRefreshLayout.f();
                hideFooterLoading(); // 隐藏ListView底部等待条
                String msg = event.a;
                ToastUtils.a(DynamicFavBaseActivity.this, TextUtils.isEmpty(msg) ? getResources().getString(R.string.network_exception_message) : msg);
                break;
            case 2:
                ToastUtils.a(DynamicFavBaseActivity.this, event.a);

                long feedID = 0; // 删除的动态id
                try {
                    // If parsing fails, feedID stays 0 and the loop looks for an H() of 0; only
                    // the first match is marked.
                    feedID = Long.valueOf(event.c.toString()); // 获取删除的动态id
                } catch (NumberFormatException e) {
                    ThrowableExtension.a(e);
                }
                for (int i = 0; i < mAdapter.getCount(); i++) {
                    DynamicModel dynamic = mAdapter.b(i); // 从mAdapter获取一个动态
                    if (dynamic.H() == feedID) { // 找到指定已删除的动态(根据获取到的id)
                        dynamic.d(true); // 将当前动态标识为删除状态
                        mAdapter.a(dynamic, i);
                        break;
                    }
                }
                break;
            case 1:
                dialog.dismiss();
                ToastUtils.a(DynamicFavBaseActivity.this, event.a);
                break;
        }
    }

    public void onEventMainThread(DynamicListEvent event) {
        switch (event.b) {
            case 0:
                CommentModel comments = event.a;
                if (comments != null && comments.a() != null) {
                    // Only the first comment of the list is passed to the adapter.
                    mAdapter.a(comments.a().get(0));
                }
                break;
        }
    }

    public void onEventMainThread(DynamicReplyResultEvent event) {
        if (event.b == 0 && !event.a) {
            ToastUtils.a(DynamicFavBaseActivity.this, event.d);
            mAdapter.c(event.c);
        }
    }

    public void onEventMainThread(DynamicOperationEvent event) {
        if (event.b == 0) {
            // Code 0 also posts a DynamicAddEvent for other subscribers before adding the item;
            // code 1 only updates the adapter.
            DynamicResponse response = event.a;
            ToastUtils.a(DynamicFavBaseActivity.this, response.x());
            if (response.v()) {
                DynamicAddEvent e = new DynamicAddEvent(response);
                EventBus.getDefault().post(e);
                mAdapter.a(response.a());
                refreshFooterState();
            }
            refreshFooterState();
        } else if (event.b == 1) {
            DynamicResponse response = event.a;
            ToastUtils.a(DynamicFavBaseActivity.this, event.a.x());
            if (response.v()) {
                mAdapter.a(response.a());
            }
            refreshFooterState();
        }

    }

    public void onEventMainThread(DynamicRefreshEvent2 event) {
        if (event.b == 3) {
            applyFeedCounter(event.a);
        }
    }

    public void onEventMainThread(DynamicDeleteEvent event) {
        // This is the page-result path: a code 0 DynamicDeleteEvent carries the loaded page into
        // onPageLoaded.
        if (event.b == 0) {
            onPageLoaded(event.a);
        }
    }

    public void onEventMainThread(DynamicAddedEvent event) {
        if (event.b == 0) {
            // The post is saved to the database before it is added to the adapter.
            DynamicDbHelper helper = new DynamicDbHelper(DiskApplication.getInstance());
            helper.a(event.a);
            mAdapter.b(event.a);
        }
    }

    public void onEventMainThread(FriendNoticeEvent event) {
        if (event.b == 0) {
            updateFriendNotice(event.a);
        }
    }

    public void onEventMainThread(DynamicRedrawEvent event) {
        // Only events with code Integer.MAX_VALUE reach onDynamicEntry.
        if (event.b == Integer.MAX_VALUE) {
            onDynamicEntry(event.a);
        }
    }

    public void onEventMainThread(CommentEvent event) {
        if (event.b == 0) {
            mAdapter.a(event.a, event.c);
        }
    }

    public void onEventMainThread(ActivityRefreshEvent event) {
        // Jumps to the top first, then reloads from offset "0".
        if (event.b == 0) {
            listView.setSelection(0);
            refresh();
        }
    }

    public void onEventMainThread(DynamicNewCountModel event){
        updateFriendNotice(event);
    }

    public void onEventMainThread(CommentDeleteEvent event) {
        // The dialog closes on every outcome; clearing lastDynamic makes the next reply count as a
        // switch to a new post.
        dialog.dismissAllowingStateLoss();
        if (event.b == 0) {
            mAdapter.a(event.a(), event.b());
        } else if (event.b == 1) {
            ToastUtils.a(DynamicFavBaseActivity.this, R.string.dynamic_delete_replay_fail, new Object[0]);
        }
        lastDynamic = null;
    }

}
