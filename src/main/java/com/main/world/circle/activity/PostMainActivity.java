/*
 * Shows one circle's post screen: it loads the circle, then its categories, and switches between
 * the normal content and an error panel depending on the result. onCreate reads the group id and
 * flags, builds the presenters, and asks for the circle. The result comes back through
 * circleCallback. On success it fills the toolbar, attaches PostMainFragment and loads the
 * categories, which are then handed to other screens through a ShareEvent. On failure it builds
 * the error panel from the error code. Shared fields such as mCircleModel, groupId, categoryList
 * and the pending newGroupId are read by the menu, FAB, back-key and EventBus handlers, so most of
 * them assume a circle has already loaded.
 */
package com.main.world.circle.activity;


import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.log.Logger;
import com.main.common.cache.MemoryCache;
import com.main.common.component.base.MVP.MVPBaseActivity;
import com.main.common.utils.AppUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.FragmentUtils;
import com.main.common.utils.KeyboardVisibilityWatcher;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.WebViewUtils;
import com.main.common.utils.image.CircleTransform;
import com.main.common.view.PagerSlidingIndicator;
import com.oblefen.androidclient.view.RoundedButton;
import com.main.common.view.circleimage.CircleImageView;
import com.main.life.diary.util.DiaryUtils;
import com.main.life.note.view.LinkTextView;
import com.main.world.circle.base.CircleBaseActivity;
import com.main.world.circle.event.CircleCateChangedEvent;
import com.main.world.circle.event.CircleStatusEvent;
import com.main.world.circle.event.CodeEvent;
import com.main.world.circle.event.ConfirmEvent;
import com.main.world.circle.event.CountEvent;
import com.main.world.circle.event.CountHolderEvent;
import com.main.world.circle.event.LabelEvent;
import com.main.world.circle.event.LogoutEvent;
import com.main.world.circle.event.RefreshCircleEvent;
import com.main.world.circle.event.RefreshEvent;
import com.main.world.circle.event.RenewalPayEvent;
import com.main.world.circle.event.ResetEvent;
import com.main.world.circle.event.ResumeRefreshEvent;
import com.main.world.circle.event.SaveDraftEvent;
import com.main.world.circle.event.ShareEvent;
import com.main.world.circle.event.ShowLoadingEvent;
import com.main.world.circle.event.SwitchEvent;
import com.main.world.circle.event.TagEvent;
import com.main.world.circle.event.TypeEvent;
import com.main.world.circle.fragment.BuyCircleRenewalDialogFragment;
import com.main.world.circle.fragment.CategoryFragment;
import com.main.world.circle.fragment.CircleRecommendFragment;
import com.main.world.circle.fragment.CircleRenewalDialogFragment;
import com.main.world.circle.fragment.FabStateListener;
import com.main.world.circle.fragment.FeaturesFragment;
import com.main.world.circle.fragment.PostMainFragment;
import com.main.world.circle.adapter.PopupMenuItem;
import com.main.world.circle.model.Category;
import com.main.world.circle.model.CategoryListResult;
import com.main.world.circle.model.CircleExistModel;
import com.main.world.circle.model.CircleModel;
import com.main.world.circle.model.CircleRenewalModel;
import com.main.world.circle.model.CircleRenewalPayModel;
import com.main.world.circle.model.CircleStateModel;
import com.main.world.circle.model.CircleStateModel2;
import com.main.world.circle.model.CircleSwitchModel;
import com.main.world.circle.model.EmptyDataResponse;
import com.main.world.circle.mvp.CircleDetailView;
import com.main.world.circle.mvp.CirclePresenter;
import com.main.world.circle.mvp.CirclePresenterProxy;
import com.main.world.circle.mvp.data.CircleDataSourceImpl;
import com.main.world.circle.mvp.presenter.CirclePresenter2;
import com.main.world.circle.mvp.presenter2.CircleRenewPresenter;
import com.main.world.circle.mvp.view.CircleActionView;
import com.main.world.circle.mvp.view.CircleRenewalView;
import com.main.world.circle.post.ShareReporter;
import com.main.world.legend.menu.ImageLoader;
import com.main.world.message.fragment.EmotionClickListener;
import com.melverel.config.glide.CacheKeyGlideUrl;
import com.melverel.config.glide.GlideApp;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as the FAB listener for the hosted fragment and as the renewal view whose callbacks handle
 * name checks, renewal codes and destroy state. It also receives emotion clicks and forwards them
 * as tag events.
 */
public class PostMainActivity extends CircleBaseActivity
        implements FabStateListener, CircleRenewalView, EmotionClickListener {

    public static final String TAG = "PostMainActivity";

    /**
     * The top and bottom FAB backdrops are toggled together by setFabOpen; the bottom one's height
     * is resized by SwitchEvent.
     */
    @BindView(R.id.fab_bg)
    View mFabBg;
    @BindView(R.id.fab_bottom_bg)
    View mBottomFabBg;

    @BindView(R.id.content_main)
    View mMainContent;
    // view error circle no authorize
    @BindView(R.id.view_circle_error)
    View mErrorView;
    /**
     * These error-panel widgets are looked up in bindErrorView, so they are null until a circle
     * fails to load once.
     */
    private View adviceView;
    private View circleMessageView;
    private TextView stopMessageView;
    private ImageView circleIconView;
    private TextView errorInfoView;
    private RoundedButton actionButton;
    private RoundedButton unfollowButton;
    private RoundedButton visitCommunityButton;
    private LinkTextView usernameView;

    /**
     * Set by a successful circle load and set back to null by showCircleError; onCreateOptionsMenu
     * inflates the menu only while it is non-null.
     */
    public CircleModel mCircleModel;
    @BindView(R.id.segment_group)
    PagerSlidingIndicator mSegmentGroup;
    @BindView(R.id.pager_post_main)
    ViewPager mViewPager;
    TextView moreLabel;
    ImageButton moreButton;

    /**
     * Created on the first successful load and reused afterwards through updateModel.
     */
    PostMainFragment postMainFragment;
    /**
     * Assigned by circleCallback.setView when CirclePresenter2 is constructed; every load and
     * follow request goes through it.
     */
    CircleDetailView circlePresenter;
    /**
     * Holds the last successful category result with an "All" entry prepended; postNew and the
     * category dropdown need it non-null.
     */
    CategoryListResult categoryList;
    private CircleActionView circlePostView;

    /**
     * Starts false and becomes true only when a CountEvent carries a count of 1; showTopics sends
     * it in the ShareEvent and then clears it, so it applies to one category load.
     */
    boolean firstLoad;
    String groupId;
    /**
     * Group id from onNewIntent, held as pending until its circle loads successfully; only then
     * does it replace groupId, and a failed load discards it.
     */
    String newGroupId;
    boolean newSq;
    /**
     * Passed to PostMainFragment when that fragment is first created.
     */
    String circleId;
    boolean isMember;
    MenuItem categoryMenuItem;

    /**
     * setShareMenuVisible checks only shareItem1 for null before setting all six.
     */
    MenuItem shareItem1, shareItem2, shareItem3, shareItem4, shareItem5, shareItem6;
    @BindView(R.id.toolbar_iv)
    CircleImageView toolbarIv;
    PopupWindow morePopup;
    private final int spanCount = 3;
    /**
     * Set only on a fresh start; a restore from saved state leaves it false.
     */
    boolean hasCircleId = false;
    /**
     * Set by the backstage menu item so the next successful circle load opens the detail screen
     * instead of rebuilding the page.
     */
    boolean backstageRequested = false;
    /**
     * Compared with FLAG_FROM_NOTICE in onBackPressed; a match makes back finish this screen
     * directly.
     */
    String flag = "";
    @BindView(R.id.noconnect)
    TextView noconnect;
    /**
     * When true, postNew shows a toast instead of opening the publish screen.
     */
    private boolean onlyManagerPublish = false;
    /**
     * Filter code from the last CodeEvent, passed to the category dropdown the next time it opens.
     */
    private int categoryFilter = 0;
    /**
     * Per-group sort order, loaded from preferences in loadArguments and saved again whenever a
     * CountHolderEvent changes it.
     */
    private int sortOrder = 1;

    /**
     * Mirrors the soft keyboard's visibility, as reported by the watcher registered in onCreate.
     */
    private boolean refreshing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadArguments must run first: it sets groupId and wires circlePresenter, and loadCircle
        // needs both.
        loadArguments(savedInstanceState);
        loadCircle(groupId);
        // Registration happens after the load request is sent; the result arrives through
        // circleCallback, not through EventBus.
        EventBus.getDefault().register(this);
        KeyboardVisibilityWatcher.addVisibilityListener(getActivity(), visible -> setRefreshing(visible));
        // A tap on the toolbar only posts a ConfirmEvent; whoever subscribes decides what it does.
        toolbar.setOnClickListener(view -> onPostFabClick(view));
    }

    private void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    private static void onPostFabClick(View view) {
        EventBus.getDefault().post(new ConfirmEvent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        newGroupId = intent.getStringExtra("gid");
        newSq = intent.getBooleanExtra("sq", false);
        loadCircle(newGroupId);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Set after the content view exists so the root layout applies system window insets.
        findViewById(R.id.root_layout).setFitsSystemWindows(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        clearToolBarFoucus();
    }

    private void loadArguments(Bundle savedState) {
        // Saved state takes priority over the intent for gid, cid and flag. sqMode, isMember and
        // the sort order are always read afresh.
        if (savedState != null) {
            groupId = savedState.getString("gid");
            circleId = savedState.getString("cid");
            flag = savedState.getString("flag");
        } else {
            groupId = getIntent().getStringExtra("gid");
            circleId = getIntent().getStringExtra("cid");
            hasCircleId = !TextUtils.isEmpty(circleId);
            flag = getIntent().getStringExtra("flag");
        }
        sqMode = getIntent().getBooleanExtra("sq", false);

        isMember = getIntent().getBooleanExtra("isMember", true);
        // Must follow the groupId assignment because the preference key includes the group id; for
        // a group "42" the key is "sort_order42", defaulting to 1.
        sortOrder = loadSortOrder();

        // Constructing the presenter is what wires circlePresenter: the callback's setPresenter
        // stores it through setView. This must run before onCreate calls loadCircle, or
        // circlePresenter is still null there.
        new CirclePresenter2(circleCallback, new CircleDataSourceImpl(this));
        // Must run after the view bindings are in place, since it registers a listener on
        // mViewPager.
        setupPager();
        // Any CircleActionView it produces arrives through setPresenter and is stored in
        // circlePostView.
        new CircleRenewPresenter(this);

    }

    private void loadAvatar(String avatarUrl) {
        // Skips starting an image load into the toolbar avatar while the activity is finishing.
        if (isFinishing()) {
            return;
        }
        GlideApp.with(this)
                .load(CacheKeyGlideUrl.from(avatarUrl)).transform(new CircleTransform(this))

                .into(toolbarIv);
    }

    private void setupPager() {
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Switching pages always closes the category dropdown so it never stays open over
                // the wrong page.
                closeCategoryFragment();
            }
        });
    }

    public void setShareMenuVisible(boolean visible) {
        if (shareItem1 == null) {
            return;
        }
        shareItem1.setVisible(visible);
        shareItem2.setVisible(visible);
        shareItem3.setVisible(visible);
        shareItem4.setVisible(visible);
        shareItem5.setVisible(visible);
        shareItem6.setVisible(visible);
    }

    private void loadCircle(String groupId) {
        circlePresenter.loadCircle(groupId);
    }

    private void followCircle() {
        circlePresenter.changeFollow(groupId, true);
    }

    public void postNew(int type, boolean sq) {
        // After any successful category load the list holds at least the prepended "All" entry, so
        // an empty list here means categories have not loaded yet.
        if (categoryList == null ||
                categoryList.getCategories().size() == 0) {
            Logger.logTagged(TAG, "categories is empty!!!!");
            return;
        }

        if (mCircleModel == null) {
            return;
        }

        if (!onlyManagerPublish) {
            // currentCategory is whatever the fragment last passed to setCurrentCategory and may
            // be null.
            TopicPublishActivity.launch(this,
                    mCircleModel,
                    categoryList,
                    type,
                    sq,
                    currentCategory);
        } else {
            ToastUtils.show(this, getString(R.string.circle_only_manager_publish_tip));
        }
    }

    @OnClick(R.id.fab_bottom_bg)
    void closeFabBg() {
        // Tapping the bottom backdrop disables swiping in the hosted fragment, which needs
        // postMainFragment to exist.
        postMainFragment.disableSwipe();
    }

    public void setFabOpen(boolean open) {
        if (isFinishing()) {
            return;
        }
        mFabBg.setVisibility(open ? View.VISIBLE : View.GONE);
        // The bottom backdrop copies the top one's visibility, so both are shown or hidden
        // together.
        mBottomFabBg.setVisibility(mFabBg.getVisibility());
    }

    @Override
    public void onFabOpen(boolean open) {
        setFabOpen(open);
    }

    public void onClickFab(int menuIndex) {
        // Members publish directly: menu index 1 posts with sq true, and any other index posts
        // with sq false. Non-members are asked to follow first, and a loading indicator is
        // requested.
        if (mCircleModel.isMember()) {
            postNew(0, menuIndex == 0x01);
        } else {
            followCircle();
            EventBusUtils.post(new ShowLoadingEvent());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the group and circle ids are saved, and loadArguments reads them back on
        // recreation.
        outState.putString("gid", groupId);
        outState.putString("cid", circleId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is skipped until a circle is loaded; showCircle and showCircleError call
        // supportInvalidateOptionsMenu so this runs again with the current model.
        if (mCircleModel != null) {
            getMenuInflater().inflate(R.menu.menu_post_main, menu);
            categoryMenuItem = menu.findItem(R.id.action_category);
            // The category item gets a custom action view; its more button opens the popup instead
            // of the normal item selection.
            categoryMenuItem.setActionView(R.layout.more_unread_action_view);
            moreButton = (ImageButton) categoryMenuItem.getActionView().findViewById(R.id.iv_menu_more);
            moreLabel = (TextView) categoryMenuItem.getActionView().findViewById(R.id.tv_more_label);
            moreButton.setOnClickListener(view -> onMoreClick(view));
        }
        return super.onCreateOptionsMenu(menu);
    }

    private void onMoreClick(View view) {
        showMoreMenu();
    }

    /**
     * Filled once on the first popup open; handleMoreItem maps a clicked position back to an item
     * id through this list.
     */
    List<PopupMenuItem> moreItems = new ArrayList<>();

    private void showMoreMenu() {
        // The popup and its four items are built only once and reused on every later open.
        if (morePopup == null) {
            PopupMenuItem popupMenuItem1 = new PopupMenuItem(R.id.post_main_more_star, R.mipmap.menu_star, getResources().getString(R.string.post_main_more_star), 0);
            PopupMenuItem popupMenuItem2 = new PopupMenuItem(R.id.post_main_more_lately, R.mipmap.menu_recently_viewed, getResources().getString(R.string.post_main_more_lately), 1);
            PopupMenuItem popupMenuItem3 = new PopupMenuItem(R.id.post_main_more_me_public, R.mipmap.menu_mywork, getResources().getString(R.string.post_main_more_me_public), 2);
            PopupMenuItem popupMenuItem4 = new PopupMenuItem(R.id.post_main_more_backstage, R.mipmap.menu_backstage, getResources().getString(R.string.post_main_more_backstage), 3);

            moreItems.add(popupMenuItem1);
            moreItems.add(popupMenuItem2);
            moreItems.add(popupMenuItem3);
            moreItems.add(popupMenuItem4);

            morePopup = DiaryUtils.createDiaryMenuPopupDefault(this, moreItems,
                    (adapterView, view, i, l) -> onMoreItemClick(adapterView, view, i, l), (view, motionEvent) -> onMoreTouch(view, motionEvent));
        }
        morePopup.showAsDropDown(moreButton);
    }

    private void onMoreItemClick(AdapterView adapterView, View view, int i, long l) {
        // With no network the click is rejected and the popup stays open.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        handleMoreItem(i);
        morePopup.dismiss();
    }

    private boolean onMoreTouch(View view, MotionEvent motionEvent) {
        // A touch outside the popup dismisses it and consumes the event.
        if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
            morePopup.dismiss();
            return true;
        }
        return false;
    }


    private void handleMoreItem(int position) {
        // Each branch checks the network again. The three list items open PostMainMoreListActivity
        // with a mode of 0 for starred, 1 for own posts and 2 for recent.
        switch (moreItems.get(position).getId()) {
            case R.id.post_main_more_backstage:
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    ToastUtils.showNetworkError(this);
                    return;
                }

                if (postMainFragment != null) {
                    // The backstage item reloads the circle rather than opening a screen directly;
                    // the callback sees backstageRequested and calls closeAllPanels, which opens
                    // the detail screen.
                    backstageRequested = true;
                    loadCircle(groupId);
                }
                closeCategoryFragment();
                break;
            case R.id.post_main_more_lately:
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    ToastUtils.showNetworkError(this);
                    return;
                }
                PostMainMoreListActivity.launch(this, 2, groupId);
                closeCategoryFragment();
                break;
            case R.id.post_main_more_me_public:
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    ToastUtils.showNetworkError(this);
                    return;
                }
                PostMainMoreListActivity.launch(this, 1, groupId);
                closeCategoryFragment();
                break;
            case R.id.post_main_more_star:
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    ToastUtils.showNetworkError(this);
                    return;
                }
                PostMainMoreListActivity.launch(this, 0, groupId);
                closeCategoryFragment();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Requires postMainFragment, so this runs only after a circle has loaded.
        Fragment currentFragment = postMainFragment.getCurrentFragment();

        // Sort is the report code passed to applySort. For example, open-in-browser reports 4,
        // copy reports 5, share-other reports 9 and share-to-friend reports 2. Reload and any item
        // not handled here return without a report.
        int sort = 1;
        switch (item.getItemId()) {
            case R.id.item_reload:
                if (currentFragment instanceof CircleRecommendFragment) {
                    ((CircleRecommendFragment) currentFragment).reloadWebView();
                }
                return true;
            case R.id.item_webbrowser_open_local:
                if (currentFragment instanceof CircleRecommendFragment) {
                    ((CircleRecommendFragment) currentFragment).openInBrowser();
                }
                sort = 4;
                break;
            case R.id.item_webbrowser_copy:
                if (currentFragment instanceof CircleRecommendFragment) {
                    ((CircleRecommendFragment) currentFragment).copyLink();
                }
                sort = 5;
                break;
            case R.id.item_webbrowser_share_other:
                if (currentFragment instanceof CircleRecommendFragment) {
                    ((CircleRecommendFragment) currentFragment).shareViaIntent();
                }
                sort = 9;
                break;
            case R.id.item_webbrowser_share_to_circle_friend:
                if (currentFragment instanceof CircleRecommendFragment) {
                    ((CircleRecommendFragment) currentFragment).onPageLoaded();
                }
                sort = 2;
                break;

            case R.id.action_search:
                // Evaluates to 1 only when the current page is a CircleRecommendFragment that is
                // not a FeaturesFragment, and to 0 otherwise.
                int searchInCircle = !(currentFragment instanceof FeaturesFragment)
                        && currentFragment instanceof CircleRecommendFragment ? 1 : 0;
                SearchCircleActivity.launchSearchPostInCircle(this,
                        groupId,
                        "",
                        searchInCircle);
                closeCategoryFragment();
                return true;

            case R.id.action_category:
                // closeAllPanels always returns false, so both paths return true after it has
                // closed the dropdown and opened the detail screen.
                if (closeAllPanels()) {
                    return true;
                }
                return true;
            case R.id.action_follow:
                followCircle();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
        // Only the four browser and share items reach this point; they report their code and then
        // fall through to the default handling.
        applySort(sort);
        return super.onOptionsItemSelected(item);
    }

    final boolean closeAllPanels() {
        // Always returns false, after closing the dropdown and opening the manager or info screen.
        closeCategoryFragment();
        launchCircleDetail();
        return false;
    }

    void applySort(int sort) {
        // Reports the current group with a fixed second argument of 3 and the per-item code as the
        // third.
        new ShareReporter(getActivity()).report(groupId, 3, sort);
    }

    @Override
    public void onBackPressed() {
        // Open panels are closed first, one per back press, before the notice flag or the default
        // back handling apply.
        if (isCategoryShowing()) {
            closeCategoryFragment();
        } else if (isRecommendCategoryShowing()) {
            closeRecommendCategoryFragment();
        } else if (!TextUtils.isEmpty(flag) && flag.equalsIgnoreCase(FLAG_FROM_NOTICE)) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    private boolean isCategoryShowing() {
        // A panel counts as showing when a fragment with its tag is attached; initCategoryFragment
        // adds this tag.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("category");
        return fragment != null;
    }

    private boolean isRecommendCategoryShowing() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("recommend_category");
        return fragment != null;
    }

    public void closeCategoryFragment() {
        if (!isCategoryShowing()) {
            return;
        }
        // Announces the close with the source "PostMainActivity"; the TypeEvent handler here
        // reacts only to "CategoryFragment", so this does not call back into itself.
        TypeEvent.Companion.post("PostMainActivity");
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        trans.setCustomAnimations(R.anim.none_anim, R.anim.slide_out_to_top);
        trans.remove(getSupportFragmentManager().findFragmentByTag("category"));
        // commitAllowingStateLoss lets the panel close even after the activity state has been
        // saved.
        trans.commitAllowingStateLoss();

        // Restores the "more" icon and title that initCategoryFragment replaced with the close
        // icon.
        categoryMenuItem.setIcon(R.mipmap.nav_bar_more);
        categoryMenuItem.setTitle(R.string.more);
    }

    public void showCategoryFragment() {
        if (isCategoryShowing()) {
            return;
        }

        // Without categories it only requests them; the dropdown is not opened automatically when
        // they arrive, so the user has to ask again.
        if (categoryList != null) {
            initCategoryFragment(mCircleModel.hasCommend);
        } else {
            resetToolbarFocus();
        }
    }

    public void initCategoryFragment(boolean authorize) {
        // A circle with hasCommend set shows the sub-categories; any other circle shows the
        // top-level list that includes the "All" entry.
        CategoryFragment fragment = CategoryFragment.newInstance(groupId,
                authorize ? categoryList.getSubCategories() : categoryList.getCategories(),
                categoryFilter,
                sortOrder,
                selectedCategory);
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        trans.setCustomAnimations(R.anim.slide_in_from_top, R.anim.none_anim);
        trans.replace(R.id.frame_cate_content, fragment, "category");
        trans.commitAllowingStateLoss();
        categoryMenuItem.setIcon(R.mipmap.ic_menu_close);
        categoryMenuItem.setTitle(R.string.close);
    }

    public void closeRecommendCategoryFragment() {
        if (!isRecommendCategoryShowing()) {
            return;
        }

        // Unlike closeCategoryFragment, this close posts no TypeEvent.
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        trans.setCustomAnimations(R.anim.none_anim, R.anim.slide_out_to_top);
        trans.remove(getSupportFragmentManager().findFragmentByTag("recommend_category"));
        trans.commitAllowingStateLoss();

        categoryMenuItem.setIcon(R.mipmap.nav_bar_more);
        categoryMenuItem.setTitle(R.string.more);
    }

    public void onCircleMgrBtnClick(View view) {
        // Opens the detail screen first, then closes whichever dropdowns are showing.
        launchCircleDetail();
        closeCategoryFragment();
        closeRecommendCategoryFragment();
    }

    private void launchCircleDetail() {
        // Managers go to the backend screen and everyone else to the info screen, both keyed by
        // the circle's gid.
        if (mCircleModel.isManager()) {
            MVPBaseActivity.launch(this, CircleBackendActivity.class, mCircleModel.getGid());
        } else {
            MVPBaseActivity.launch(this, CircleInfoDetailsActivity.class, mCircleModel.getGid());
        }
    }


    void resetToolbarFocus() {
        // Reloads the categories for the current group; the result arrives in
        // circleCallback.showTopics.
        circlePresenter.loadCategories(groupId);
    }

    /**
     * Receives every result from CirclePresenter2 and applies it to this activity's fields and
     * views.
     */
    private CirclePresenter circleCallback = new CirclePresenterProxy() {

        @Override
        public void setPresenter(CircleDetailView presenter) {
            setView((CircleDetailView) presenter);
        }

        @Override
        public void showCircle(CircleModel circleModel) {
            // An expired circle is treated as an error here, so it reaches showCircleError, which
            // shows the expired layout.
            if (circleModel.isSuccess() && !circleModel.isExpire()) {
                if (backstageRequested) {
                    mCircleModel = circleModel;
                    // Flips the flag from true back to false, so exactly one reload is consumed.
                    // The page is not rebuilt and categories are not reloaded in this path.
                    backstageRequested = !backstageRequested;

                    closeAllPanels();
                } else {
                    PostMainActivity.this.showCircle(circleModel);

                    // A pending id from onNewIntent becomes the active group only now, together
                    // with its sq flag, so the category load below uses the new group.
                    if (!TextUtils.isEmpty(newGroupId)) {
                        groupId = newGroupId;
                        newGroupId = null;
                        sqMode = newSq;
                    }
                    circlePresenter.loadCategories(groupId);
                    // sqMode is consumed once: the fragment's recommend mode is switched off and
                    // the flag cleared, so later reloads leave the mode alone.
                    if (sqMode) {
                        if (postMainFragment != null) {
                            postMainFragment.setRecommendMode(false);
                        }
                        sqMode = false;
                    }
                }
            } else {
                newGroupId = null;
                showCircleError(circleModel);
            }
            // Runs for every outcome so the menu matches mCircleModel, which the error path sets
            // to null.
            supportInvalidateOptionsMenu();
        }

        @Override
        public void showTopics(CategoryListResult categoryListResult) {
            if (categoryListResult.isState()) {
                categoryList = categoryListResult;
                // An "All" entry with id 0 is inserted at index 0 of each fresh result; for
                // example, server categories [A, B] become [All, A, B].
                Category category = new Category(0,
                        DiskApplication.getInstance().getString(R.string.all),
                        groupId);
                categoryList.getCategories().add(0, category);

                // Other screens receive the categories through this event. firstLoad is reset
                // straight after, so only one event carries true.
                EventBus.getDefault().post(new ShareEvent(categoryList, firstLoad, FragmentUtils.getKey(PostMainActivity.this)));
                firstLoad = false;
            } else {
                Logger.log(categoryListResult.getMessage());
            }
        }

        @Override
        public void showError(int state, String message) {
            super.showError(state, message);
            // The offline view is shown only when the network is down; the message is toasted in
            // every case.
            if (!NetworkUtils.isNetworkAvailable(PostMainActivity.this)) {
                noconnect.setVisibility(View.VISIBLE);
            }
            ToastUtils.show(PostMainActivity.this, message, 2);
        }

        @Override
        public void setLoading(boolean isShow) {
            super.setLoading(isShow);
            if (isShow) {
                showProgressLoading();
            } else {
                hideProgressLoading();
            }
        }

        @Override
        public void setView(CircleDetailView presenter) {
            super.setView(presenter);

            // The only place circlePresenter is assigned; it is reached through setPresenter
            // during CirclePresenter2's construction.
            circlePresenter = presenter;
        }

        @Override
        public void showFollowList(CircleSwitchModel switchModel) {
            if (isFinishing()) {
                return;
            }
            // When hasUnread is true, isEnabled chooses between the follow result and the unfollow
            // path; otherwise the switch model's title is toasted.
            if (switchModel.hasUnread()) {
                if (switchModel.isEnabled()) {
                    onFollowResult(switchModel);
                } else {
                    onUnfollowed();
                }
            } else {
                ToastUtils.show(getApplicationContext(), switchModel.getTitle());
            }
        }

    };

    final void onUnfollowed() {
        // Announces the change with a sticky event, marks the model as not a member, tells
        // listeners for this group through LabelEvent and then closes the screen.
        EventBus.getDefault().postSticky(new CircleCateChangedEvent());
        if (mCircleModel != null) {
            mCircleModel.setMember(false);
        }
        ToastUtils.show(getApplicationContext(), getResources().getString(R.string.circle_unfollow_tip));
        EventBus.getDefault().post(new LabelEvent(groupId));
        finish();
    }

    private void onFollowResult(CircleSwitchModel switchModel) {
        if (mCircleModel != null) {

            // Only a position of 3 counts as a completed follow: the model becomes a member, the
            // change is posted as a sticky event and drafts are asked to save. Any other position
            // just toasts the title.
            if (switchModel.getPosition() == 3) {
                mCircleModel.setMember(true);
                EventBus.getDefault().postSticky(new CircleCateChangedEvent(mCircleModel));
                ToastUtils.show(getApplicationContext(), getResources().getString(R.string.circle_follow_tip));
                SaveDraftEvent.post();
            } else {
                ToastUtils.show(getApplicationContext(), switchModel.getTitle());
            }
        }
    }

    private void bindErrorView(CircleModel circleModel) {
        // The error data's name, when present, replaces the title before the normal content and
        // tabs are hidden.
        if (circleModel.errorData != null) {
            setTitle(circleModel.errorData.name);
        }
        mMainContent.setVisibility(View.GONE);
        mSegmentGroup.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);

        unfollowButton = (RoundedButton) findViewById(R.id.btn_unfollow);
        usernameView = (LinkTextView) findViewById(R.id.tv_circle_username);
        visitCommunityButton = (RoundedButton) findViewById(R.id.btn_visit_community);
        // The visit button, message block and advice start hidden; the branch helpers in
        // showCircleError decide which of them to show.
        visitCommunityButton.setVisibility(View.GONE);
        circleMessageView = findViewById(R.id.ll_tv_circle_message);
        circleMessageView.setVisibility(View.INVISIBLE);
        stopMessageView = findViewById(R.id.tv_stop_message);
        adviceView = findViewById(R.id.tv_advice_visit);
        adviceView.setVisibility(View.INVISIBLE);
        circleIconView = (ImageView) findViewById(R.id.view_circle_icon);
        errorInfoView = (TextView) mErrorView.findViewById(R.id.tv_error_info);
        actionButton = (RoundedButton) findViewById(R.id.roundedButton);

        errorInfoView.setText(circleModel.getMessage());

        if (circleModel.errorData != null) {
            // Unfollow visibility comes from the error data's member flag when the error data
            // exists, and from the model's own flag otherwise.
            unfollowButton.setVisibility(circleModel.errorData.isMember ? View.VISIBLE : View.GONE);
        } else {
            unfollowButton.setVisibility(circleModel.isMember() ? View.VISIBLE : View.GONE);
        }
    }

    private void showCircleError(final CircleModel circleModel) {
        // bindErrorView must run first because the helpers below use the widgets it looks up.
        bindErrorView(circleModel);
        unfollowButton.setOnClickListener(view -> onUnfollowClick(view));
        // Expiry is checked before any error code, so an expired circle always gets the normal
        // layout with its action button.
        if (circleModel.isExpire()) {
            showNormalCircle(circleModel);
        } else if (circleModel.getErrorCode() == 10021) {
            showAuthRequired(circleModel);
        } else if (circleModel.getErrorCode() == 10052) {
            showVisitError(circleModel);
        } else if (circleModel.getErrorCode() == 90016) {
            circleMessageView.setVisibility(View.GONE);
            adviceView.setVisibility(View.GONE);
            unfollowButton.setVisibility(View.GONE);
        } else if (circleModel.getErrorCode() == 10064) {
            circleMessageView.setVisibility(View.GONE);
            adviceView.setVisibility(View.GONE);
            ToastUtils.show(this, getString(R.string.circle_destory_hint), 3);
            finish();
        } else {
            circleMessageView.setVisibility(View.GONE);
            adviceView.setVisibility(View.GONE);
        }

        if (circleModel.errorData != null && !TextUtils.isEmpty(circleModel.errorData.avatar)) {
            loadAvatar(circleModel.errorData.avatar);
        }

        // Clearing the model makes the next onCreateOptionsMenu skip inflating the menu.
        mCircleModel = null;
        supportInvalidateOptionsMenu();
    }

    private void onUnfollowClick(View view) {
        showExitDialog();
    }

    private void showVisitError(CircleModel circleModel) {
        circleMessageView.setVisibility(View.VISIBLE);
        circleIconView.setVisibility(View.VISIBLE);
        adviceView.setVisibility(View.VISIBLE);

        errorInfoView.setText(circleModel.getMessage());

        // Without error data the icon stays visible but no avatar is loaded, and the visit button
        // keeps the hidden state from bindErrorView.
        if (circleModel.errorData != null) {
            circleIconView.setVisibility(View.VISIBLE);
            ImageLoader.loadUrl(this, circleModel.errorData.avatar, circleIconView);

            visitCommunityButton.setVisibility(View.VISIBLE);
            // The visit button and advice are shown only when a stop URL exists, and the message
            // block only when a stop message exists.
            if (TextUtils.isEmpty(circleModel.errorData.stopUrl)) {
                visitCommunityButton.setVisibility(View.GONE);
                adviceView.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(circleModel.errorData.stopMessage)) {
                circleMessageView.setVisibility(View.GONE);
            }

            visitCommunityButton.setOnClickListener(view -> onVisitClick(circleModel, view));
        }

        usernameView.setVisibility(View.VISIBLE);
        // The link text and stop message are set only when errorData is present.
        if (circleModel.errorData != null && !TextUtils.isEmpty(circleModel.errorData.stopUrl)) {
            // Builds owner info, a suggestion string and the stop URL into one link text.
            usernameView.setLinkText(circleModel.errorData.ownerInfo + getActivity().getResources().getString(R.string.suggest_you_visit) + circleModel.errorData.stopUrl);
        }

        if (circleModel.errorData != null && !TextUtils.isEmpty(circleModel.errorData.stopMessage)) {
            // LinkMovementMethod makes the ClickableSpan that linkifyText adds respond to taps.
            stopMessageView.setMovementMethod(LinkMovementMethod.getInstance());
            stopMessageView.setText(linkifyText(circleModel.errorData.stopMessage));
            stopMessageView.setVisibility(View.VISIBLE);
        }
    }

    private void onVisitClick(CircleModel circleModel, View view) {
        // Opens the stop URL that was present when the button was made visible.
        openUrl(circleModel.errorData.stopUrl);
    }

    private void showAuthRequired(CircleModel models) {
        if (models.errorData != null) {
            ImageLoader.loadUrl(this, models.errorData.avatar, circleIconView);
        }

        circleMessageView.setVisibility(View.GONE);
        circleIconView.setVisibility(View.VISIBLE);
        adviceView.setVisibility(View.GONE);

        errorInfoView.setText(R.string.circle_is_need_to_auth);

        // Owners never see unfollow. Other users see it only when the error data marks them as
        // members.
        unfollowButton.setVisibility(models.isOwner() ? View.GONE : models.errorData != null && models.errorData.isMember ? View.VISIBLE : View.GONE);
        usernameView.setVisibility(View.GONE);
        stopMessageView.setVisibility(View.GONE);
        visitCommunityButton.setVisibility(View.GONE);
    }

    private void showNormalCircle(CircleModel models) {
        setTitle(models.name);
        circleMessageView.setVisibility(View.GONE);
        adviceView.setVisibility(View.GONE);
        ImageLoader.loadUrl(this, models.avatar, circleIconView);
        // Same rule as the authorization layout, but the member flag comes from the model itself.
        unfollowButton.setVisibility(models.isOwner() ? View.GONE : models.isMember() ? View.VISIBLE : View.GONE);
        actionButton.setVisibility(View.VISIBLE);
        // The action button starts the name check that begins the renewal flow.
        actionButton.setOnClickListener(view -> onHomeClicked(view));
    }

    private void onHomeClicked(View view) {
        if (!TextUtils.isEmpty(groupId)) {
            // The result arrives in checkCircleNameExistFinish.
            circlePostView.checkCircleName(groupId, getTitle().toString());
        }
    }

    private void openUrl(String url) {
        WebViewUtils.openUrl(PostMainActivity.this, url);
    }

    private CharSequence linkifyText(String input) {
        // Only the first URL match becomes clickable; later URLs in the same text stay plain. Text
        // with no match is returned as a plain SpannableString.
        Pattern pattern = Pattern.compile(WebViewUtils.URL_REGEX);
        Matcher matcher = pattern.matcher(input);
        if (!matcher.find()) {
            return new SpannableString(input);
        }

        SpannableString wordToSpan = new SpannableString(input);
        final String url = matcher.group();
        wordToSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                openUrl(url);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The link is drawn on a white background in the action bar title color, without
                // underline.
                ds.bgColor = Color.WHITE;
                ds.setColor(getResources().getColor(R.color.actionbar_title_start_color));
                ds.setUnderlineText(false);
            }
        }, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return wordToSpan;
    }

    private void showExitDialog() {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.circle_exit_tip))
                .setPositiveButton(R.string.ok, (dialog, which) -> onExitConfirm(dialog, which))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void onExitConfirm(DialogInterface dialog, int which) {
        // Unfollow goes through the same presenter call as follow, with false; the outcome arrives
        // in showFollowList.
        circlePresenter.changeFollow(groupId, false);
    }

    public static void launch(Context context, String groupId) {
        // Delegates to the three-argument String overload with a null circle id.
        launch(context, groupId, null);
    }


    /** The flag of a launch from a circle notice: back then closes this screen. */
    public static final String FLAG_FROM_NOTICE = "CircleNoticeActivity";

    public static void launch(Context context, String groupId, String circleId, String flag) {
        Intent intent = new Intent(context, PostMainActivity.class);
        intent.putExtra("gid", groupId);
        // An empty or null circle id is sent as "0", so loadArguments sets hasCircleId to true for
        // this launch.
        intent.putExtra("cid", TextUtils.isEmpty(circleId) ? "0" : circleId);
        intent.putExtra("flag", flag);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK; each launch overload adds it in that case.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launch(final Context context, String groupId, String circleId) {
        Intent intent = new Intent(context, PostMainActivity.class);
        intent.putExtra("gid", groupId);
        // The circle id is passed as given, so null or empty leaves hasCircleId false.
        intent.putExtra("cid", circleId);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launch(final Context context, String groupId, boolean sq) {
        Intent intent = new Intent(context, PostMainActivity.class);
        intent.putExtra("gid", groupId);
        // The sq flag becomes sqMode in loadArguments and is consumed after the first successful
        // load.
        intent.putExtra("sq", sq);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launch(final Context context, boolean isMember, String groupId) {
        Intent intent = new Intent(context, PostMainActivity.class);
        intent.putExtra("gid", groupId);
        // Read into isMember in loadArguments, which defaults it to true when this extra is
        // missing.
        intent.putExtra("isMember", isMember);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void onEventMainThread(TypeEvent type) {
        // Only close requests that come from CategoryFragment are handled.
        if (type != null && type.getType().equals("CategoryFragment")) {
            closeCategoryFragment();
        }
    }

    public void onEventMainThread(CodeEvent event) {
        if (event != null) {
            // Stored for the next time the dropdown is built; a dropdown that is already open does
            // not receive it.
            categoryFilter = event.code;

        }
    }

    public void onEventMainThread(ResetEvent event) {
        if (event != null) {
            // Requires a loaded circle, since mCircleModel is dereferenced directly.
            mCircleModel.setMember(true);
        }
    }

    @Override
    public void checkCircleNameExistFinish(CircleExistModel circleExistModel) {
        // An existing name opens the rename screen for this group; otherwise the count of
        // available codes is requested.
        if (circleExistModel.isExists()) {
            EditCommunityNameActivity.launch(getActivity(), groupId, false);
        } else {
            circlePostView.getSqcodeCount();
        }
    }

    @Override
    public void checkRegisterNameFinish(EmptyDataResponse emptyDataResponse) {

    }

    @Override
    public void destroyCircleFinish(EmptyDataResponse emptyDataResponse) {

    }

    @Override
    public void getCircleCodeFinish(CircleRenewalModel renewalModel, final Context context) {
        if (renewalModel != null) {
            // A positive stock count, such as "2", offers to use a stock code. A count of "0" or
            // an empty count falls through to the buy dialog when online with a group id, and to a
            // network error toast otherwise.
            if (!TextUtils.isEmpty(renewalModel.getCount()) && Integer.valueOf(renewalModel.getCount()) > 0) {
                new AlertDialog.Builder(context)
                        .setMessage(getString(R.string.circle_code_hint, renewalModel.getCount()))
                        .setNegativeButton(R.string.cancel, (dialog, which) -> dismissDialog(dialog, which))
                        .setPositiveButton(R.string.yes, (dialog, which) -> useStockCode(dialog, which)).show();
            } else if (NetworkUtils.isNetworkAvailable(getActivity()) && !TextUtils.isEmpty(groupId)) {
                BuyCircleRenewalDialogFragment.showWithGid(getActivity(), groupId, true);
            } else {
                ToastUtils.showNetworkError(getActivity());
            }
        }
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void useStockCode(DialogInterface dialog, int which) {
        // Renews with the fixed mode "use_stock" and an empty extra argument.
        if (!TextUtils.isEmpty(groupId)) {
            circlePostView.renewCircle(groupId, "use_stock", "");
        }
    }

    @Override
    public void checkDestroyStateSuccess(CircleStateModel model) {
        // A state of -3 means the circle is already destroyed. Only state 1 allows destroying it.
        if (model.getState() == -3) {
            ToastUtils.show(this, getString(R.string.circle_destory_hint), 3);
        } else if (model.getState() == 1) {
            circlePostView.destroyCircle(groupId);
        }
    }

    //存储排序方式
    private void saveSortOrder() {
        // Writes under the same per-group key that loadSortOrder reads.
        DiskApplication.getInstance().getPreferences("circle", 0).edit().putInt("sort_order" + groupId, sortOrder).apply();
    }

    /**
     * Returns 1 when nothing has been saved for this group.
     */
    private int loadSortOrder() {
        return DiskApplication.getInstance().getPreferences("circle", 0).getInt("sort_order" + groupId, 1);
    }

    @Override
    public void makeCircleCodeSuccess(CircleRenewalPayModel circleRenewalPayModel) {
        // Builds a minimal model holding only the title, group id and expiry time, which is all
        // the renewal dialog is given.
        CircleModel circleModel = new CircleModel();
        CircleStateModel2 stateModel2 = new CircleStateModel2();
        // A non-numeric expiry from the server throws NumberFormatException here.
        stateModel2.setTime(Long.valueOf(circleRenewalPayModel.getExpire()).longValue());
        circleModel.setName(getTitle().toString());
        circleModel.setGid(groupId);
        circleModel.setService(stateModel2);
        CircleRenewalDialogFragment.showWithModel(getActivity(), circleModel, true);
    }

    @Override
    public void onError(int code, String error) {
        ToastUtils.show(this, error, 2);
    }

    @Override
    protected void onDestroy() {
        // Each presenter is released only if it was wired, and EventBus is unregistered before the
        // base class tears down.
        if (circlePresenter != null) {
            circlePresenter.release();
        }
        if (circlePostView != null) {
            circlePostView.detach();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public PostMainActivity getActivity() {
        return this;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_post_main;
    }

    @Override
    public void setPresenter(CircleActionView presenter) {
        // The only assignment of circlePostView; the name check, code count, renewal and destroy
        // calls all go through it.
        circlePostView = presenter;
    }

    public void onEventMainThread(LogoutEvent event) {
        // The Handler is created on the main thread, so the category reload runs there 2.5 seconds
        // later.
        Handler handler = new Handler();
        handler.postDelayed(() -> reloadAfterDelayNoArgs(), 2500);
    }

    private void reloadAfterDelayNoArgs() {
        resetToolbarFocus();
    }

    public void onEventMainThread(ResumeRefreshEvent event) {
        Handler handler = new Handler();
        handler.postDelayed(() -> reloadAfterDelay(), 2500);
    }

    private void reloadAfterDelay() {
        resetToolbarFocus();
    }

    public void onEventMainThread(CountEvent event) {
        // A count of exactly 1 marks the next category event as the first load. The circle is
        // reloaded after 800 ms, and that reload triggers the category load which sends that
        // event.
        firstLoad = event.getCount() == 1;
        DiaryUtils.runDelayed(800, value -> refreshOnEvent(value));
    }

    private void refreshOnEvent(Long value) {
        loadCircle(groupId);
    }

    public void onEventMainThread(SwitchEvent event) {
        if (event != null) {
            // The bottom backdrop is 84 dp tall when the event is enabled and 48 dp otherwise.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mBottomFabBg.getLayoutParams();
            if (event.getEnabled()) {
                layoutParams.height = AppUtils.dpToPx(this, 84f);
            } else {
                layoutParams.height = AppUtils.dpToPx(this, 48f);
            }
            mBottomFabBg.setLayoutParams(layoutParams);
        }
    }

    private void showCircle(CircleModel circleModel) {
        mCircleModel = circleModel;
        // Caches the model under "post_circle_model" in memory, where other code can read it by
        // that key.
        MemoryCache.getInstance().put("post_circle_model", mCircleModel);
        setTitle(circleModel.getName());
        loadAvatar(circleModel.avatar);

        mSegmentGroup.setVisibility(View.GONE);

        // The fragment is created with circleId only once; later loads update its model in place
        // before it is replaced into the content area again.
        if (postMainFragment == null) {
            postMainFragment = PostMainFragment.newInstance(mCircleModel, circleId);
        } else {
            postMainFragment.updateModel(mCircleModel);
        }

        // commitAllowingStateLoss lets the page attach even if the result arrives after the state
        // has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_main, postMainFragment)
                .commitAllowingStateLoss();
    }

    /**
     * selectedCategory is passed to the category dropdown; currentCategory is set by
     * setCurrentCategory and passed to the publish screen.
     */
    private Category selectedCategory;
    private Category currentCategory;

    public void setCurrentCategory(Category category) {
        this.currentCategory = category;
    }

    @Override
    public void onEmotionClick(String textTag, int cursor) {
        // Only the tag text is forwarded; the cursor position is ignored.
        EventBus.getDefault().post(new TagEvent(textTag));
    }

    public void onEventMainThread(CountHolderEvent event) {
        // The new order is saved immediately so it survives recreation for this group.
        sortOrder = event.getCount();
        saveSortOrder();
    }

    public void onEventMainThread(CircleCateChangedEvent event) {
        // Only events that carry a circle mark the user as a member and rebuild the menu.
        if (event.getCircle() != null) {
            mCircleModel.setMember(true);
            supportInvalidateOptionsMenu();
        }
    }

    public void onEventMainThread(RefreshCircleEvent event) {
        loadCircle(groupId);
    }

    public void onEventMainThread(LabelEvent event) {
        // Only a LabelEvent for this group triggers a reload.
        if (event.getText().equals(groupId)) {
            loadCircle(groupId);
        }
    }

    public void onEventMainThread(RenewalPayEvent event) {
        finish();
    }

    /**
     * Set from the launch intent or a new intent and cleared after the first successful load
     * switches off recommend mode.
     */
    boolean sqMode = false;

    public void onEventMainThread(CircleStatusEvent event) {
        // A successful status copies hasCommend, which decides between sub-categories and
        // top-level categories; otherwise hasTopic is copied. Categories are reloaded in both
        // cases.
        if (event.success) {
            mCircleModel.hasCommend = event.circle.hasCommend;
        } else {
            mCircleModel.hasTopic = event.circle.hasTopic;
        }
        refreshCatgory();
    }

    public void refreshCatgory() {
        // Same category reload as resetToolbarFocus; the result arrives in showTopics.
        circlePresenter.loadCategories(groupId);
    }

    public void onEventMainThread(RefreshEvent event) {
        circlePresenter.loadCategories(groupId);
    }
}
