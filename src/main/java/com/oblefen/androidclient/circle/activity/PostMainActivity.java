/*
 * Shows one circle's post area. It loads the circle's info through the presenter, then either
 * binds a PostMainFragment into the content area or fills an error panel, and it loads the post
 * category list that the category overlay and the publish screen use. Control moves through
 * presenter callbacks: loadPosts leads to onGetCircleInfoFinished, which calls bindCircle or
 * showCircleError and then asks for categories, whose reply arrives in
 * onGetPostCategoryListFinished. mCircleModel, groupId and categoryModel are the shared state, and
 * the options menu exists only while mCircleModel is set. EventBus events, registered in onCreate
 * and dropped in onDestroy, trigger reloads and keep the follow state, sort order and category
 * filter in step with other screens.
 */
package com.oblefen.androidclient.circle.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.oblefen.androidclient.Base.MVP.MvpActivity;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.browser.util.BrowserLauncher;
import com.oblefen.androidclient.cache.DataCache;
import com.main.world.circle.adapter.PopupMenuItem;
import com.main.world.circle.base.CircleBaseActivity;
import com.oblefen.androidclient.circle.helper.CircleShareHelper;
import com.oblefen.androidclient.circle.event.CategoryCloseEvent;
import com.oblefen.androidclient.circle.event.CategoryChangeEvent;
import com.oblefen.androidclient.circle.event.CategoryCommendChangeEvent;
import com.oblefen.androidclient.circle.event.CategoryPositionEvent;
import com.oblefen.androidclient.circle.event.CircleEventHelper;
import com.oblefen.androidclient.circle.event.CircleFollowChangedEvent;
import com.oblefen.androidclient.circle.event.CircleJoinedEvent;
import com.main.world.circle.event.CircleListEvent;
import com.oblefen.androidclient.circle.event.CircleListRefreshEvent;
import com.oblefen.androidclient.circle.event.CircleListReloadEvent;
import com.oblefen.androidclient.circle.event.CircleListUpdateEvent;
import com.oblefen.androidclient.circle.event.CircleMemberEvent;
import com.main.world.circle.event.CircleRefreshEvent;
import com.oblefen.androidclient.circle.event.CircleRefreshEvent5;
import com.oblefen.androidclient.circle.event.CircleReloadEvent;
import com.main.world.circle.event.CircleUpdateEvent;
import com.oblefen.androidclient.circle.event.EmotionEvent;
import com.oblefen.androidclient.circle.event.FriendsAddedEvent;
import com.oblefen.androidclient.circle.event.ListScrollEvent;
import com.oblefen.androidclient.circle.event.LoginEvent;
import com.oblefen.androidclient.circle.event.PageChangeEvent;
import com.oblefen.androidclient.circle.fragment.CategoryFragment;
import com.oblefen.androidclient.circle.fragment.CircleRecommendFragment;
import com.oblefen.androidclient.circle.fragment.CircleRenewalDialogFragment;
import com.oblefen.androidclient.circle.fragment.FeaturesFragment;
import com.oblefen.androidclient.circle.fragment.PostMainFragment;
import com.oblefen.androidclient.circle.model.CircleModel;
import com.oblefen.androidclient.circle.model.CircleRenewalModel;
import com.oblefen.androidclient.circle.model.CircleRenewalPayModel;
import com.oblefen.androidclient.circle.model.CircleStateModel;
import com.oblefen.androidclient.circle.model.FollowResult;
import com.oblefen.androidclient.circle.model.PostCategoryList;
import com.oblefen.androidclient.circle.model.CategoryItem2;
import com.oblefen.androidclient.circle.mvp.presenter.MemberPresenter;
import com.oblefen.androidclient.circle.mvp.presenter.impl.CategoryPostPresenter;
import com.oblefen.androidclient.circle.mvp.presenter.impl.CircleInfoPresenter;
import com.oblefen.androidclient.circle.mvp.view.CircleContract;
import com.oblefen.androidclient.circle.mvp.view.MemberView;
import com.oblefen.androidclient.message.fragment.InputPanelFragment;
import com.oblefen.androidclient.notepad.view.LinkTextView;
import com.oblefen.androidclient.utils.FragmentTagUtils;
import com.oblefen.androidclient.utils.KeyboardUtils3;
import com.main.common.utils.LogUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.PagerSlidingIndicator;
import com.oblefen.androidclient.view.RoundedButton;
import com.main.common.view.circleimage.CircleImageView;
import com.melverel.diary.utils.DiaryUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 帖子信息栏目列表
 */
public class PostMainActivity extends CircleBaseActivity implements MemberView, CircleContract.View, InputPanelFragment.EmotionReplyListener {

    /**
     * The bound circle. It is null until the first successful info load, and showCircleError sets
     * it back to null, so several menu and event paths check it before use.
     */
    public CircleModel mCircleModel;

    @BindView(R.id.view_circle_error) View mErrorView;
    @BindView(R.id.segment_group) PagerSlidingIndicator mSegmentGroup;
    @BindView(R.id.content_main) View mMainContent;
    @BindView(R.id.noconnect) TextView noconnect;
    @BindView(R.id.pager_post_main) ViewPager mViewPager;

    /**
     * The action item whose custom view holds the more button. It is assigned in
     * onCreateOptionsMenu and retitled when the category overlay opens or closes.
     */
    MenuItem categoryMenuItem;
    MenuItem shareMenuFirst;
    MenuItem shareMenuSecond;
    MenuItem shareMenuThird;
    MenuItem shareMenuFourth;
    MenuItem shareMenuFifth;
    MenuItem shareMenuSixth;

    /**
     * Built lazily on the first showMoreMenu call and reused afterwards, so moreMenuItems is
     * filled only once.
     */
    PopupWindow moreMenuPopup;
    ImageButton moreButton;
    TextView moreLabelView;

    private CircleContract.Presenter circlePresenter;

    public static final String TAG = "PostMainActivity";

    public static final int ERROR_CODE = 21026;

    /**
     * Circle id used for every presenter request and in the per-circle sort order key. It is
     * replaced by pendingGroupId only after a successful info load.
     */
    String groupId;

    /**
     * Category id passed to PostMainFragment when that fragment is first created.
     */
    String categoryId;
    /**
     * The last successful category list, with an "all" entry already inserted at index 0. It is
     * null until the first list arrives.
     */
    PostCategoryList categoryModel;
    /**
     * Circle id from a new intent, held until onGetCircleInfoFinished confirms the load. It is
     * cleared on error, so groupId keeps the old circle.
     */
    String pendingGroupId;

    boolean pendingSearchMode;

    @BindView(R.id.toolbar_iv) CircleImageView toolbar_iv;
    MemberPresenter presenter;
    PostMainFragment postMainFragment;
    boolean hasCategory = false;
    /**
     * Set by the backstage menu entry so that the next successful info load opens the circle
     * detail screen instead of rebinding the page.
     */
    boolean backstageRequested = false;

    boolean isMember;

    /**
     * Caller tag from the intent. When it equals the CircleNoticeActivity simple name, back
     * finishes the activity directly.
     */
    String flag = "";

    private boolean onlyManagerPublish = false;
    /**
     * Last position reported by CategoryPositionEvent; it is handed to the next CategoryFragment
     * that is created.
     */
    private int categoryFilter = 0;
    private CategoryItem2 defaultCategory;
    /**
     * Category chosen in the list, passed to the publish screen by postNew.
     */
    private CategoryItem2 currentCategory;

    /**
     * Background shown while the fab is open; a tap on it goes to closeFabBg.
     */
    @BindView(R.id.fab_bg)
    View mFabBg;

    @BindView(R.id.fab_bottom_bg)
    View mBottomFabBg;

    /**
     * Post sort order. initData restores it per circle from preferences and each PageChangeEvent
     * saves it; it is 1 when nothing is stored.
     */
    private int sortOrder = 1;

    /**
     * Tracks soft keyboard visibility through the listener added in onCreate; isInputShow reads
     * it.
     */
    private boolean inputShowing = false;

    /**
     * When true, the next successful info load calls switchMode(false) on the main fragment and
     * then clears the flag.
     */
    private boolean searchMode = false;

    /**
     * Popup entries in display order. The click position from the popup is used as an index into
     * this list.
     */
    List<PopupMenuItem> moreMenuItems = new ArrayList<>();

    @Override
    public int getLayoutResource() {
        return R.layout.activity_post_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must run before loadPosts, because it sets groupId and creates the presenter
        // that loadPosts calls.
        super.onCreate(savedInstanceState);

        initData(savedInstanceState);

        loadPosts(groupId);

        // Registering makes the onEventMainThread methods below receive events on the main thread
        // until onDestroy unregisters.
        de.greenrobot.event.EventBus.getDefault().register(this);

        KeyboardUtils3.addSoftKeyboardListener(getActivity(), visible -> inputShowing = visible);

        // Tapping the toolbar posts a ListScrollEvent for list screens to react to.
        toolbar.setOnClickListener(view -> {
            de.greenrobot.event.EventBus.getDefault().post(new ListScrollEvent());
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        pendingGroupId = intent.getStringExtra("gid");
        pendingSearchMode = intent.getBooleanExtra("sq", false);
        loadPosts(pendingGroupId);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Applied after creation, so the root layout exists when the translucent bar setting is
        // set on it.
        setFitsSystemWindowsForTranslucentBar(findViewById(R.id.root_layout), true);
    }

    /**
     * Restored state takes priority over the intent for gid, cid and flag, while search mode and
     * membership are always read from the intent. Example: a launch with an empty category sends
     * cid "0", which makes hasCategory true, while a null cid makes it false. loadSortOrder must
     * come after groupId is set, because its preference key includes the id.
     */
    private void initData(Bundle savedInstanceState) {

        // 判断activity是否被gc
        if (savedInstanceState != null) {
            groupId = savedInstanceState.getString("gid");
            categoryId = savedInstanceState.getString("cid");
            flag = savedInstanceState.getString("flag");
        } else {
            groupId = getIntent().getStringExtra("gid");
            categoryId = getIntent().getStringExtra("cid");
            hasCategory = !TextUtils.isEmpty(categoryId);
            flag = getIntent().getStringExtra("flag");
        }

        searchMode = getIntent().getBooleanExtra("sq", false);

        isMember = getIntent().getBooleanExtra("isMember", true);

        sortOrder = loadSortOrder();

        // The presenter restores its own saved state before any request is made.
        presenter = new CategoryPostPresenter(this);
        presenter.restoreState(savedInstanceState);

        // Any page change closes the category overlay. The circle info presenter created next is
        // not kept here; circlePresenter is assigned only through setPresenter.
        addPageListener();

        // 获取社区信息
        new CircleInfoPresenter(this);
    }

    // 加载toolbar图标
    private void loadToolbarIcon(String userName) {
        // Skips the image load once the activity is finishing. The image source is the model's
        // ownerName value, cropped to a circle.
        if (!isFinishing()) {
            Glide.with(this).load(userName).transform(new com.main.common.utils.image.CircleTransform(this)).into(toolbar_iv);
        }
    }

    private void addPageListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Closing the overlay on every page change keeps it from staying over a different
                // page.
                closeCategoryFragment();
            }
        });
    }

    /**
     * Shows or hides all six share items together, and only once the first one has been assigned.
     */
    public void setShareMenuVisible(boolean visible) {
        if (shareMenuFirst != null) {
            shareMenuFirst.setVisible(visible);
            shareMenuSecond.setVisible(visible);
            shareMenuThird.setVisible(visible);
            shareMenuFourth.setVisible(visible);
            shareMenuFifth.setVisible(visible);
            shareMenuSixth.setVisible(visible);
        }
    }

    /**
     * Requests circle info for gid and shows progress; the reply comes back in
     * onGetCircleInfoFinished.
     */
    private void loadPosts(String gid) {
        presenter.loadCircleInfo(gid);
        showProgressLoading();
    }

    /**
     * Sends a follow request for the current circle and shows progress. onFollowFinished handles
     * the outcome and hides the progress.
     */
    private void reloadPosts() {
        presenter.follow(groupId);
        showProgressLoading();
    }

    /**
     * Needs a loaded, non-empty category list and a bound circle. After a successful list load,
     * the inserted "all" entry keeps the size at least 1. category and prefetchProduct go straight
     * to the publish screen together with currentCategory.
     */
    public void postNew(int category, boolean prefetchProduct) {
        if (categoryModel == null || categoryModel.getCategories().size() == 0) {
            LogUtils.print(TAG, "categories is empty!!!!");
            return;
        }

        if (mCircleModel != null) {
            if (!onlyManagerPublish) {
                TopicPublishActivity.launch(PostMainActivity.this, mCircleModel, categoryModel, category, prefetchProduct, currentCategory);
            } else {
                ToastUtils.show(PostMainActivity.this, getString(R.string.circle_only_manager_publish_tip));
            }
        }
    }

    public void onClickCategory() {
        showCategoryFragment();
    }

    @OnClick(R.id.fab_bg)
    void closeFabBg() {
        // A tap on the fab background tells the main fragment to stop refreshing, so
        // postMainFragment must already exist.
        postMainFragment.stopRefreshing();
    }

    public void setFabOpen(boolean open) {
        if (!isFinishing()) {
            mFabBg.setVisibility(open ? View.VISIBLE : View.GONE);
            // The bottom background copies the top one's visibility, so both show or hide
            // together.
            mBottomFabBg.setVisibility(mFabBg.getVisibility());
        }
    }

    public void onClickFab(int position, String label) {
        // A verified member publishes into category 0, with product prefetch only for position 1.
        // For anyone else the tap sends a follow request instead.
        if (mCircleModel.isVerified()) {

            postNew(0, position == 1);


        } else {

            reloadPosts();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only gid and cid are written here; initData reads them back when the activity is
        // recreated.
        outState.putString("gid", groupId);
        outState.putString("cid", categoryId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated only while a circle is bound. supportInvalidateOptionsMenu runs
        // after each info load or error and rebuilds it.
        if (mCircleModel != null) {
            getMenuInflater().inflate(R.menu.menu_post_main, menu);
            categoryMenuItem = menu.findItem(R.id.action_category);
            // The category item shows a custom action view, and the more button inside that view
            // opens the popup.
            categoryMenuItem.setActionView(R.layout.more_unread_action_view);
            moreButton = ((ImageButton) categoryMenuItem.getActionView().findViewById(R.id.iv_menu_more));
            moreLabelView = ((TextView) categoryMenuItem.getActionView().findViewById(R.id.tv_more_label));

            moreButton.setOnClickListener(v -> showMoreMenu());
            updateMoreLabel(mCircleModel.totalCount > 0);
        }
        return super.onCreateOptionsMenu(menu);
    }

    private void showMoreMenu() {
        // The popup and its four entries are created once. Positions 0 to 3 follow the order in
        // which the items are added, and onMoreMenuItemClick relies on that order.
        if (moreMenuPopup == null) {
            PopupMenuItem circleStar = new PopupMenuItem(R.id.post_main_more_star, R.mipmap.menu_star, getResources().getString(R.string.post_main_more_star), 0);
            PopupMenuItem circleLately = new PopupMenuItem(R.id.post_main_more_lately, R.mipmap.menu_recently_viewed, getResources().getString(R.string.post_main_more_lately), 1);
            PopupMenuItem maPublic = new PopupMenuItem(R.id.post_main_more_me_public, R.mipmap.menu_mywork, getResources().getString(R.string.post_main_more_me_public), 2);
            PopupMenuItem circleBackStage = new PopupMenuItem(R.id.post_main_more_backstage, R.mipmap.menu_backstage, getResources().getString(R.string.post_main_more_backstage), 3);

            moreMenuItems.add(circleStar);
            moreMenuItems.add(circleLately);
            moreMenuItems.add(maPublic);
            moreMenuItems.add(circleBackStage);

            moreMenuPopup = DiaryUtils.createPopupMenu(this, moreMenuItems, (view, view1, position, id) -> {
                // With no network the popup stays open and the item is not handled.
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    ToastUtils.show(this, getString(R.string.network_exception));
                    return;
                }
                onMoreMenuItemClick(position);
                moreMenuPopup.dismiss();
            }, (v, event) -> {
                // Touches outside the popup dismiss it and are consumed.
                boolean consumed = false;
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    moreMenuPopup.dismiss();
                    consumed = true;
                }
                return consumed;
            });
        }
        moreMenuPopup.showAsDropDown(moreButton);
    }


    /**
     * Looks up the tapped entry by position and dispatches on its resource id. The star and
     * me-public entries open the same list screen with types 0 and 1, and recent views open the
     * history list with type 2. Each entry then closes the category overlay.
     */
    private void onMoreMenuItemClick(int position) {
        final PopupMenuItem item = moreMenuItems.get(position);
        switch (item.getId()) {
            case R.id.post_main_more_star:
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    ToastUtils.show(PostMainActivity.this, getString(R.string.network_exception));
                    return;
                }
                PostMainMoreListActivity.launch(PostMainActivity.this, 0, groupId);
                closeCategoryFragment();
                break;
            case R.id.post_main_more_lately:
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    ToastUtils.show(PostMainActivity.this, getString(R.string.network_exception));
                    return;
                }
                PostMainMoreHistoryListActivity.launch(PostMainActivity.this, 2, groupId);
                closeCategoryFragment();
                break;
            case R.id.post_main_more_me_public:
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    ToastUtils.show(PostMainActivity.this, getString(R.string.network_exception));
                    return;
                }
                PostMainMoreListActivity.launch(PostMainActivity.this, 1, groupId);
                closeCategoryFragment();
                break;
            case R.id.post_main_more_backstage:
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    ToastUtils.show(PostMainActivity.this, getString(R.string.network_exception));
                    return;
                }
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    ToastUtils.show(PostMainActivity.this, getString(R.string.network_exception));
                    return;
                }
                // The backstage entry asks for circle info again with backstageRequested set, and
                // onGetCircleInfoFinished then opens the detail screen instead of rebinding.
                if (postMainFragment != null) {
                    backstageRequested = true;
                    loadPosts(groupId);
                }
                closeCategoryFragment();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item that does not return early ends up in shareToCircle. Search, category,
        // follow, reload and unknown items return first.
        int cmd = 1;
        // Needs postMainFragment. Within this class, mCircleModel, which gates the menu, is set
        // only by bindCircle, which creates the fragment, or by the backstage path, which requires
        // it.
        final Fragment fragment = postMainFragment.getCurrentFragment();
        switch (item.getItemId()) {
            case R.id.action_search:
                // Search opens on tab 0 for FeaturesFragment, tab 1 for CircleRecommendFragment,
                // and tab 0 for any other page.
                int tabPosition = 0;
                if (fragment instanceof FeaturesFragment) {
                    tabPosition = 0;
                } else if (fragment instanceof CircleRecommendFragment) {
                    tabPosition = 1;
                }
                SearchCircleActivity.launchSearchPostInCircle(this, groupId, "", tabPosition);
                closeCategoryFragment();
                return true;
            case R.id.action_category:
                onCategoryActionClicked(fragment);
                return true;
            case R.id.action_follow:

                reloadPosts();
                return true;
            // The page action runs only on the recommend page, but cmd still takes 2, 4, 5 or 9
            // for the circle share either way.
            case R.id.item_webbrowser_share_to_circle_friend:
                if (fragment instanceof CircleRecommendFragment) {
                    ((CircleRecommendFragment) fragment).shareToFriend();
                }
                cmd = 2;
                break;
            case R.id.item_webbrowser_open_local:
                if (fragment instanceof CircleRecommendFragment) {
                    ((CircleRecommendFragment) fragment).openInBrowser();
                }
                cmd = 4;
                break;
            case R.id.item_webbrowser_copy:
                if (fragment instanceof CircleRecommendFragment) {
                    ((CircleRecommendFragment) fragment).copyLink();
                }
                cmd = 5;
                break;
            case R.id.item_webbrowser_share_other:
                if (fragment instanceof CircleRecommendFragment) {
                    ((CircleRecommendFragment) fragment).shareToOther();
                }
                cmd = 9;
                break;
            case R.id.item_reload:
                if (fragment instanceof CircleRecommendFragment) {
                    ((CircleRecommendFragment) fragment).reload();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
        shareToCircle(cmd);
        return super.onOptionsItemSelected(item);
    }

    /**
     * Closes the category overlay, then opens the detail screen for the bound circle.
     */
    private boolean onCategoryActionClicked(Fragment fragment) {
        closeCategoryFragment();
        launchCircleDetail();
        return false;
    }

    /**
     * 分享到圈子
     */
    void shareToCircle(int shareType) {
        // Shares the current circle through CircleShareHelper, with the fixed second argument 3
        // and the menu's share type.
        new CircleShareHelper(getActivity()).share(groupId, 3, shareType);
    }

    @Override
    public void onBackPressed() {

        // Marks the circle screen inactive on every back press, including presses that only close
        // an overlay.
        DiskApplication.getInstance().setCircleActive(false);
        // Overlays close first, one per back press, before the activity itself is left.
        if (isCategoryShowing()) {
            closeCategoryFragment();
            return;
        }

        if (isRecommendCategoryShowing()) {
            closeRecommendCategoryFragment();
            return;
        }

        if (!TextUtils.isEmpty(flag) && flag.equalsIgnoreCase(CircleNoticeActivity.class.getSimpleName())) {
            finish();
            return;
        }

        super.onBackPressed();
    }

    private boolean isCategoryShowing() {
        // Overlays are tracked only by fragment tag, so "category" and "recommend_category" must
        // match the tags used when they are added.
        return getSupportFragmentManager().findFragmentByTag("category") != null;
    }

    private boolean isRecommendCategoryShowing() {
        return getSupportFragmentManager().findFragmentByTag("recommend_category") != null;
    }

    /**
     * Posts CategoryCloseEvent with this class's TAG as the source. The handler below acts only on
     * the source "CategoryFragment", so this post does not trigger a second close. The menu item
     * returns to its "more" icon and title, so categoryMenuItem must already be set.
     */
    public void closeCategoryFragment() {
        if (isCategoryShowing()) {
            CategoryCloseEvent.Companion.post(TAG);
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("category");
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.none_anim, R.anim.slide_out_to_top);
            transaction.remove(fragment);
            // commitAllowingStateLoss lets the removal run even after state has been saved, but
            // the change is then not kept in saved state.
            transaction.commitAllowingStateLoss();
            categoryMenuItem.setIcon(R.mipmap.nav_bar_more);
            categoryMenuItem.setTitle(R.string.more);
        }
    }

    /**
     * With a loaded list, it opens the overlay using the forbidden or the normal categories,
     * depending on mCircleModel.forbidden. Without a list it only requests one; the reply updates
     * categoryModel, and a later call opens the overlay.
     */
    public void showCategoryFragment() {
        if (!isCategoryShowing()) {
            if (categoryModel != null) {
                initCategoryFragment(mCircleModel.forbidden);
            } else {
                loadCategories();
            }
        }
    }

    /**
     * Replaces frame_cate_content with a new CategoryFragment that carries the stored filter
     * position, sort order and default category, then switches the menu item to a close icon.
     * categoryModel and categoryMenuItem must be set.
     */
    public void initCategoryFragment(boolean isFbidden) {
        CategoryFragment fragment = CategoryFragment.newInstance(groupId, isFbidden ? categoryModel.getForbiddenCategories() : categoryModel.getCategories(), categoryFilter, sortOrder, defaultCategory);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_from_top, R.anim.none_anim);
        transaction.replace(R.id.frame_cate_content, fragment, "category");
        transaction.commitAllowingStateLoss();
        categoryMenuItem.setIcon(R.mipmap.ic_menu_close);
        categoryMenuItem.setTitle(R.string.close);
    }

    /**
     * Same removal as for the category overlay, but no close event is posted.
     */
    public void closeRecommendCategoryFragment() {
        if (isRecommendCategoryShowing()) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("recommend_category");
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.none_anim, R.anim.slide_out_to_top);
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
            categoryMenuItem.setIcon(R.mipmap.nav_bar_more);
            categoryMenuItem.setTitle(R.string.more);
        }
    }

    public boolean isInputShow() {
        return inputShowing;
    }

    /**
     * Opens the detail screen and closes both overlays.
     */
    public void onCircleMgrBtnClick(View v) {
        launchCircleDetail();
        closeCategoryFragment();
        closeRecommendCategoryFragment();
    }

    /**
     * A closed circle goes to the backend screen and any other circle to the info detail screen,
     * both keyed by gid. mCircleModel must be non-null.
     */
    private void launchCircleDetail() {
        if (mCircleModel.isClosed()) {
            MvpActivity.launch(this, CircleBackendActivity.class, mCircleModel.getGid());
        } else {
            MvpActivity.launch(this, CircleInfoDetailsActivity.class, mCircleModel.getGid());
        }
    }

    /**
     * Shows progress and requests the category list; the reply arrives in
     * onGetPostCategoryListFinished.
     */
    void loadCategories() {
        showProgressLoading();
        presenter.loadPostCategoryList(groupId);
    }

    /**
     * The category reload waits 2.5 seconds after the event. The Handler is created on the main
     * thread, where this method runs, so the reload also runs there.
     */
    public void onEventMainThread(CircleReloadEvent event) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadCategories();
            }
        }, 2500);
    }

    /**
     * Same delayed category reload after a login.
     */
    public void onEventMainThread(LoginEvent event) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadCategories();
            }
        }, 2500);
    }

    public void onEventMainThread(FriendsAddedEvent event) {
        // Circle info reloads 800 ms after friends are added.
        DiaryUtils.delay(800, time -> loadPosts(groupId));
    }

    /**
     * 帖子消息列表发布默认分类的帖子。
     *
     * @param mCategoryItem 当前分类下的信息
     */
    public void setCurrentCategory(CategoryItem2 mCategoryItem) {
        currentCategory = mCategoryItem;
    }

    @Override
    public void onEmotionClick(String emotionId, int mEmotionType) {
        // Forwards the chosen emotion id as an EmotionEvent; the type is dropped.
        de.greenrobot.event.EventBus.getDefault().post(new EmotionEvent(emotionId));
    }

    /**
     * Stores the model, caches it under "post_circle_model", updates the title and toolbar image,
     * and hides the segment indicator. The main fragment is created once with the starting
     * categoryId and later only receives the new model; it is then placed into content_main.
     * commitAllowingStateLoss lets this run when the info reply arrives after state was saved.
     */
    private void bindCircle(CircleModel circleModel) {
        mCircleModel = circleModel;
        DataCache.getInstance().put("post_circle_model", mCircleModel);
        setTitle(circleModel.getName());
        loadToolbarIcon(circleModel.ownerName);
        mSegmentGroup.setVisibility(View.GONE);
        if (postMainFragment == null) {
            postMainFragment = PostMainFragment.newInstance(mCircleModel, categoryId);
        } else {
            postMainFragment.setModel(mCircleModel);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.content_main, postMainFragment).commitAllowingStateLoss();


    }

    @Override
    public void setPresenter(CircleContract.Presenter presenter) {
        // circlePresenter is set only here. It serves checkDestroyState and is unsubscribed in
        // onDestroy.
        circlePresenter = presenter;
    }

    @Override
    public PostMainActivity getActivity() {
        return this;
    }

    @Override
    public void onGetCircleInfoFinished(CircleModel model) {
        if (!model.isSuccess() || model.isDeleted()) {
            pendingGroupId = null;
            showCircleError(model);
        } else {
            if (backstageRequested) {
                mCircleModel = model;
                backstageRequested = !backstageRequested;
                onCategoryActionClicked(postMainFragment.getCurrentFragment());
            } else {
                bindCircle(model);
                if (!TextUtils.isEmpty(pendingGroupId)) {
                    groupId = pendingGroupId;
                    pendingGroupId = null;
                    searchMode = pendingSearchMode;
                }

                // Requested after the pending id is applied, so the categories match the circle
                // just bound.
                presenter.loadPostCategoryList(groupId);
                if (searchMode) {
                    if (postMainFragment != null) {
                        postMainFragment.switchMode(false);
                    }
                    searchMode = false;
                }
            }
        }
        supportInvalidateOptionsMenu();
    }

    public void refreshCatgory() {
        presenter.loadPostCategoryList(groupId);
    }

    @Override
    public void onFollowFinished(boolean follow, FollowResult result) {
        // Skips all handling once the activity is finishing.
        if (isFinishing()) {
            return;
        }

        hideProgressLoading();

        if (result.isSuccess()) {
            if (follow) {
                if (mCircleModel != null) {
                    // Only result code 3 counts as a completed follow. The circle becomes verified
                    // and a sticky CircleFollowChangedEvent carries the model, which this class's
                    // own handler also receives and matches by gid. Any other code shows the
                    // server message.
                    if (result.getCode() == 3) {
                        mCircleModel.setVerified(true);
                        de.greenrobot.event.EventBus.getDefault().postSticky(new CircleFollowChangedEvent(mCircleModel));
                        ToastUtils.show(getApplicationContext(), getResources().getString(R.string.circle_follow_tip));
                        CircleEventHelper.notifyFollowed();
                    } else {
                        ToastUtils.show(getApplicationContext(), result.getMessage());
                    }
                }

            } else {
                // The unfollow event carries no model, so this class's handler ignores it. The
                // page then posts a refresh for this gid and closes.
                de.greenrobot.event.EventBus.getDefault().postSticky(new CircleFollowChangedEvent());
                if (mCircleModel != null) {
                    mCircleModel.setVerified(false);
                }
                ToastUtils.show(getApplicationContext(), getResources().getString(R.string.circle_unfollow_tip));
                de.greenrobot.event.EventBus.getDefault().post(new CircleRefreshEvent5(groupId));
                finish();
            }
        } else {
            ToastUtils.show(getApplicationContext(), result.getMessage());

        }
    }

    @Override
    public void onGetPostCategoryListFinished(PostCategoryList model) {
        // On success the list is stored, an "all" entry with id 0 is inserted at index 0 of the
        // received list, and the list is announced with this activity's fragment tag. A failed
        // reply is only logged, and the previous list stays.
        if (model.isSuccess()) {
            categoryModel = model;
            CategoryItem2 all = new CategoryItem2(0, DiskApplication.getInstance().getString(R.string.all), groupId);
            categoryModel.getCategories().add(0, all);
            de.greenrobot.event.EventBus.getDefault().post(new CategoryChangeEvent(categoryModel, FragmentTagUtils.getTag(PostMainActivity.this)));
        } else {
            LogUtils.log(model.getErrorMessage());
        }
    }

    @Override
    public void onRequestException(Exception e) {
        // Any request exception shows the no-connection view.
        noconnect.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissLoading() {
        hideProgressLoading();
    }

    @Override
    public void onError(int type, String error) {
        // Errors are shown as a toast; the type is not used.
        ToastUtils.show(this, error, 2);

    }

    @Override
    public void getCircleCodeFinish(CircleRenewalModel renewalModel, Context context) {
    }

    @Override
    public void makeCircleCodeSuccess(CircleRenewalPayModel circleRenewalPayModel) {
    }

    @Override
    public void checkDestroyStateSuccess(CircleStateModel circleStateModel) {
        // Status -3 only shows the destroyed hint and stops. Status 1 opens the renewal dialog for
        // this gid with origin 7. Any other status does nothing.
        if (circleStateModel.getStatus() == -3) {
            ToastUtils.show(this, getString(R.string.circle_destory_hint), 3);
            return;
        }

        if (circleStateModel.getStatus() == 1) {
            CircleRenewalDialogFragment.showGidRenewalDialogWithOrigin(this, groupId, 7);
        }
    }

    /**
     * Resets the error panel to a base state before one branch adjusts it: main content and
     * indicator hidden, visit button gone, message row and advice invisible, error text taken from
     * the model. Deleted circles are checked first, so the error-code branches apply only to
     * circles that are not deleted.
     */
    private void showCircleError(CircleModel circleModel) {

        if (circleModel.info != null) {
            setTitle(circleModel.info.title);
        }


        mMainContent.setVisibility(View.GONE);
        mSegmentGroup.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);

        TextView logoutBtn = (TextView) findViewById(R.id.btn_exit_circle);
        RoundedButton unFollowBtn = (RoundedButton) findViewById(R.id.btn_unfollow);
        LinkTextView circleUserName = (LinkTextView) findViewById(R.id.tv_circle_username);
        RoundedButton visitCircleBtn = (RoundedButton) findViewById(R.id.btn_visit_community);
        visitCircleBtn.setVisibility(View.GONE);
        View llTvCircleMessage = findViewById(R.id.ll_tv_circle_message);
        llTvCircleMessage.setVisibility(View.INVISIBLE);
        TextView tvCircleMessage = (TextView) findViewById(R.id.tv_stop_message);
        View tvAdviseVisit = findViewById(R.id.tv_advice_visit);
        tvAdviseVisit.setVisibility(View.INVISIBLE);
        ImageView ivCircleIcon = (ImageView) findViewById(R.id.view_circle_icon);
        TextView textView = (TextView) mErrorView.findViewById(R.id.tv_error_info);
        RoundedButton tryAgain = (RoundedButton) findViewById(R.id.roundedButton);

        textView.setText(circleModel.getErrorMessage());

        // Unfollow visibility comes from the server's showUnfollow flag when info is present, and
        // otherwise from the verified state. The branches below can override it.
        if (circleModel.info != null) {
            unFollowBtn.setVisibility(circleModel.info.showUnfollow ? View.VISIBLE : View.GONE);
        } else {
            unFollowBtn.setVisibility(circleModel.isVerified() ? View.VISIBLE : View.GONE);
        }

        unFollowBtn.setOnClickListener((v) -> {
            showExitDialog();
        });

        // For a deleted circle, owners never see unfollow, and the retry button checks the destroy
        // state, whose answer arrives in checkDestroyStateSuccess.
        if (circleModel.isDeleted()) {
            setTitle(circleModel.name);
            llTvCircleMessage.setVisibility(View.GONE);
            tvAdviseVisit.setVisibility(View.GONE);
            loadToolbarIcon(circleModel.ownerName);
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(circleModel.ownerName, ivCircleIcon);
            if (circleModel.isOwner()) {
                unFollowBtn.setVisibility(View.GONE);
            } else {
                unFollowBtn.setVisibility(circleModel.isVerified() ? View.VISIBLE : View.GONE);
            }
            tryAgain.setVisibility(View.VISIBLE);
            tryAgain.setOnClickListener((v) -> {
                if (!TextUtils.isEmpty(groupId)) {
                    circlePresenter.checkDestroyState(groupId);
                }
            });

        } else if (circleModel.getErrorCode() == 10021) {
            if (circleModel.info != null) {
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(circleModel.info.iconUrl, ivCircleIcon);
            }
            llTvCircleMessage.setVisibility(View.GONE);
            ivCircleIcon.setVisibility(View.VISIBLE);
            tvAdviseVisit.setVisibility(View.GONE);
            textView.setText(R.string.circle_is_need_to_auth);
            // Unfollow stays hidden for owners, when info is missing, or when the server turns it
            // off.
            unFollowBtn.setVisibility(circleModel.isOwner() || circleModel.info == null || !circleModel.info.showUnfollow ? View.GONE : View.VISIBLE);
            circleUserName.setVisibility(View.GONE);
            tvCircleMessage.setVisibility(View.GONE);
            visitCircleBtn.setVisibility(View.GONE);
        } else if (circleModel.getErrorCode() == 10052) {
            // This branch starts with the message row, icon and advice shown. It hides the visit
            // button and advice when there is no visit URL, and the message row when there is no
            // stop message.
            llTvCircleMessage.setVisibility(View.VISIBLE);
            ivCircleIcon.setVisibility(View.VISIBLE);
            tvAdviseVisit.setVisibility(View.VISIBLE);
            textView.setText(circleModel.getErrorMessage());
            if (circleModel.info != null) {
                ivCircleIcon.setVisibility(View.VISIBLE);
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(circleModel.info.iconUrl, ivCircleIcon);
                visitCircleBtn.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(circleModel.info.visitUrl)) {
                    visitCircleBtn.setVisibility(View.GONE);
                    tvAdviseVisit.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(circleModel.info.stopMessage)) {
                    llTvCircleMessage.setVisibility(View.GONE);
                }
                visitCircleBtn.setOnClickListener(view -> {
                    openLink(circleModel.info.visitUrl);
                });
            }
            circleUserName.setVisibility(View.VISIBLE);
            if (circleModel.info != null && !TextUtils.isEmpty(circleModel.info.visitUrl)) {
                // The link text joins the user name, the suggestion string and the visit URL with
                // no separators.
                circleUserName.setLinkText(circleModel.info.userName + getActivity().getResources().getString(R.string.suggest_you_visit) + circleModel.info.visitUrl);
            }
            if (circleModel.info != null && !TextUtils.isEmpty(circleModel.info.stopMessage)) {
                tvCircleMessage.setMovementMethod(LinkMovementMethod.getInstance());// 不设置 没有连接高光
                tvCircleMessage.setText(linkifyText(circleModel.info.stopMessage));
                tvCircleMessage.setVisibility(View.VISIBLE);
            }
        } else if (circleModel.getErrorCode() == 90016) {
            llTvCircleMessage.setVisibility(View.GONE);
            tvAdviseVisit.setVisibility(View.GONE);
            unFollowBtn.setVisibility(View.GONE);
        } else {
            llTvCircleMessage.setVisibility(View.GONE);
            tvAdviseVisit.setVisibility(View.GONE);
        }

        // Clearing the model makes the rebuilt menu empty. Follow and join events, which check
        // mCircleModel, are also ignored until a later load succeeds.
        mCircleModel = null;
        supportInvalidateOptionsMenu();
    }

    /**
     * The link always opens in the browser. If it also matches the pattern below, the main content
     * is shown again and the error panel hidden.
     */
    private void openLink(String url) {
        BrowserLauncher.openUrl(this, url);
        String regex = "([Hh]+[Tt]+[Pp]+[Ss]?://)?q?.?sample\\.example/(\\d+)([\\?&=A-Za-z0-9#/]*)?";
        if (url.matches(regex)) {
            mMainContent.setVisibility(View.VISIBLE);
            mErrorView.setVisibility(View.GONE);
        }
    }

    /**
     * Only the first URL found by BrowserLauncher.URL_PATTERN becomes clickable, and text with no
     * match comes back as a plain SpannableString. Example: in "see X then Y", only X opens
     * through openLink.
     */
    private CharSequence linkifyText(String text) {
        Pattern p = Pattern.compile(BrowserLauncher.URL_PATTERN);
        Matcher m = p.matcher(text);
        SpannableString s;
        if (m.find()) {
            final String url = m.group();
            s = new SpannableString(text);
            s.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    openLink(url);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Draws the link on a white background in the title color, without an
                    // underline.
                    ds.bgColor = 0xffffffff;
                    ds.setColor(PostMainActivity.this.getActivity().getResources().getColor(R.color.actionbar_title_start_color));
                    ds.setUnderlineText(false);
                }
            }, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else {
            s = new SpannableString(text);
        }
        return s;
    }

    private void showExitDialog() {
        // Confirming calls exitCircle on the member presenter; cancel only closes the dialog.
        new AlertDialog.Builder(this).setMessage(getString(R.string.circle_exit_tip)).setPositiveButton(R.string.ok, (dialog, which) -> {
            presenter.exitCircle(groupId);
        }).setNegativeButton(R.string.cancel, null).show();
    }

    public static void launch(final Context context, final String gid) {
        // Delegates with a null category, so initData sees an empty cid and leaves hasCategory
        // false.
        launch(context, gid, null);
    }

    /**
     * An empty category is sent as "0", which still counts as a category in initData.
     */
    public static void launch(final Context context, final String gid, final String category, String flag) {
        Intent intent = new Intent(context, PostMainActivity.class);
        intent.putExtra("gid", gid);
        intent.putExtra("cid", TextUtils.isEmpty(category) ? "0" : category);
        intent.putExtra("flag", flag);

        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launch(final Context context, final String gid, final String category) {
        Intent intent = new Intent(context, PostMainActivity.class);
        intent.putExtra("gid", gid);
        intent.putExtra("cid", category);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Sends only gid and the search flag; the page switches mode after its first successful load.
     */
    public static void launch(Context context, String gid, boolean searchMode) {
        Intent intent = new Intent(context, PostMainActivity.class);
        intent.putExtra("gid", gid);
        intent.putExtra("sq", searchMode);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * When this launcher is not used, initData falls back to true for isMember.
     */
    public static void launch(Context context, boolean isMember, String gid) {
        Intent intent = new Intent(context, PostMainActivity.class);
        intent.putExtra("gid", gid);
        intent.putExtra("isMember", isMember);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * These list events only pass an unread state on to updateMoreLabel: true for a reload event
     * and false for the others.
     */
    public void onEventMainThread(CircleListEvent e) {
        if (e != null) {
            updateMoreLabel(false);
        }
    }

    public void onEventMainThread(CircleListReloadEvent e) {
        if (e != null) {
            updateMoreLabel(true);
        }
    }

    public void onEventMainThread(CircleListUpdateEvent e) {
        if (e != null) {
            updateMoreLabel(false);
        }
    }

    public void onEventMainThread(CircleListRefreshEvent e) {
        if (e != null) {
            updateMoreLabel(false);
        }
    }

    private void updateMoreLabel(boolean bUnread) {
        if (moreLabelView != null) {
        }
    }

    public void onEventMainThread(CategoryCloseEvent e) {
        if (e != null && e.getSource().equals("CategoryFragment")) {
            closeCategoryFragment();
        }
    }

    public void onEventMainThread(CategoryPositionEvent e) {
        if (e != null) {
            categoryFilter = e.position;
        }
    }

    public void onEventMainThread(CircleJoinedEvent e) {
        if (e != null && mCircleModel != null) {
            // Before binding, or after an error has nulled the model, mCircleModel is null here,
            // so the event is ignored then.
            mCircleModel.setVerified(true);
        }
    }

    public void onEventMainThread(PageChangeEvent e) {
        // Each page change stores the new order and saves it under this circle's key.
        sortOrder = e.getSortOrder();
        saveSortOrder();
    }

    public void onEventMainThread(CircleFollowChangedEvent e) {
        if (e.getCircleModel() != null && mCircleModel != null
                && String.valueOf(mCircleModel.getGid()).equals(String.valueOf(e.getCircleModel().getGid()))) {
            // A follow event that carries a model marks the current circle as verified only when
            // that model belongs to the current circle.
            mCircleModel.setVerified(true);
            supportInvalidateOptionsMenu();
        }
    }

    public void onEventMainThread(CircleUpdateEvent event) {

        // Reloads circle info for any update event, without checking the gid.
        loadPosts(groupId);

    }

    public void onEventMainThread(final CircleRefreshEvent5 event) {
        // Refreshes only when the event's gid equals groupId, so getGid must not return null.
        if (event.getGid().equals(groupId)) {
            loadPosts(groupId);
        }
    }

    /**
     * Copies either the forbidden flag or pendingApproval from the event's model, then reloads
     * categories. mCircleModel is used without a check, so a circle must be bound.
     */
    public void onEventMainThread(final CategoryCommendChangeEvent event) {
        if (event.forbiddenChanged) {
            mCircleModel.forbidden = event.circleModel.forbidden;
        } else {
            mCircleModel.pendingApproval = event.circleModel.pendingApproval;
        }
        refreshCatgory();
    }

    public void onEventMainThread(CircleRefreshEvent event) {
        // Reloads only the category list, not the circle info.
        presenter.loadPostCategoryList(groupId);
    }

    public void onEventMainThread(CircleMemberEvent memberEvent) {
        // 不作处理
    }

    private void saveSortOrder() {
        // The key is "sort_order" plus groupId, for example "sort_order42" for gid "42"; a null
        // groupId gives "sort_ordernull".
        getActivity().getSharedPreferences("circle", MODE_PRIVATE).edit().putInt("sort_order" + groupId, sortOrder).apply();
    }

    private int loadSortOrder() {
        // Returns 1 when nothing is stored for this circle.
        return getActivity().getSharedPreferences("circle", MODE_PRIVATE).getInt("sort_order" + groupId, 1);
    }

    @Override
    protected void onDestroy() {
        // Both presenters are released and the bus unregistered before super.onDestroy runs.
        if (presenter != null) {
            presenter.detach();
        }

        if (circlePresenter != null) {
            circlePresenter.unsubscribe();
        }

        de.greenrobot.event.EventBus.getDefault().unregister(this);

        super.onDestroy();
    }
}
