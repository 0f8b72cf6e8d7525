/*
 * Shows a user's profile page: a header with the user's info and a star button sits above a strip
 * of tabbed pages, inside a layout that scrolls the header away. onCreate reads the user id and
 * asks the presenter for the user detail. onUserDetailSuccess fills the header, decides from
 * counts and privacy settings which tabs to show, builds the pager, and asks for manager access,
 * whose callback sets isOwner and canManage. A scroll listener switches the toolbar between a
 * transparent and a solid style, and the menu items cached in onPrepareOptionsMenu follow that
 * state through showQrMenu. Star, gag and ungag requests go to the presenter, and their results
 * come back through the view callbacks or a FavorEvent.
 */
package com.oblefen.androidclient.yywHome.activity;

import com.main.common.component.base.BaseActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.config.settings.AppSettings;
import com.oblefen.androidclient.cache.DataCache;
import com.main.partner.user.model.Account2;
import com.main.common.utils.EventBusHelper;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.PagerSlidingTabStripWithRedDot;
import com.oblefen.androidclient.yywHome.adapter.HomePagerAdapter2;
import com.oblefen.androidclient.yywHome.event.FavorEvent;
import com.oblefen.androidclient.yywHome.component.PersonalView;
import com.oblefen.androidclient.yywHome.component.ScrollableLayout;
import com.oblefen.androidclient.yywHome.mvp.presenter.HomePersonalPresenter;
import com.oblefen.androidclient.yywHome.mvp.view.HomeView;
import com.oblefen.androidclient.yywHome.dialog.ActionSheetDialog;
import com.oblefen.androidclient.yywHome.fragment.HomeMyCirclesFragment;
import com.oblefen.androidclient.yywHome.fragment.HomePersonalFragment;
import com.oblefen.androidclient.yywHome.fragment.HomeUserInfoFragment;
import com.oblefen.androidclient.yywHome.fragment.HomeDynamicFragment;
import com.main.common.component.base.BaseFragment;
import com.oblefen.androidclient.yywHome.model.StarResult;
import com.oblefen.androidclient.yywHome.model.PrivacyInfo;
import com.oblefen.androidclient.yywHome.model.DiscoveryResult;
import com.oblefen.androidclient.yywHome.model.UserDetail;
import com.oblefen.androidclient.yywHome.model.BanResult;
import com.oblefen.androidclient.yywHome.model.PersonalInfo;
import com.oblefen.androidclient.yywHome.model.GagResult;
import com.oblefen.androidclient.yywHome.model.AccessInfo;
import com.oblefen.androidclient.yywHome.view.HomePersonalHeaderView;
import com.oblefen.androidclient.yywHome.view.QrCodeDialog;
import com.oblefen.androidclient.yywHome.view.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own ViewPager page-change listener and as the view for both presenter callback sets,
 * PersonalView and HomeView.
 */
public class HomePersonWebActivity extends BaseActivity implements ViewPager.OnPageChangeListener, PersonalView, HomeView {

    @BindView(R.id.tabs)
    PagerSlidingTabStripWithRedDot mTabs;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.header)
    HomePersonalHeaderView header;

    @BindView(R.id.scroll_layout)
    ScrollableLayout scrollLayout;

    @BindView(R.id.toolbar_close)
    TextView toolbarClose;

    @BindView(R.id.menu_star)
    TextView menu_star;
    @BindView(R.id.tv_not_legend_tips)
    TextView tvNotLegendTips;

    public static final String USER_ID_EXTRA = "userID_extra";
    public static final String USER_CLOSE_EXTRA = "user_close_menu_extra";
    public static final String USER_INDEX = "user_index";

    public MenuItem qrmenu;
    public MenuItem more_menu;
    /**
     * True while the header is showing and the toolbar is transparent; onPrepareOptionsMenu reads
     * it so a rebuilt menu matches the current scroll state.
     */
    public boolean showQrMenu = true;
    /**
     * Holds only the pages whose flag is not the sentinel, in slot order, so a tab position
     * indexes this list and not tabFlags.
     */
    public ArrayList<BaseFragment> fragments;
    /**
     * Five slots, one per possible page, filled in onUserDetailSuccess; stays null until the user
     * detail has loaded.
     */
    private int[] tabFlags;
    private Context context;
    private String userId;
    /**
     * Sentinel that marks a slot as hidden; createFragments only compares against it, so any other
     * value shows the page.
     */
    private final int unsetTabValue = 115115;
    private String userSign;
    private String userNickname;
    /**
     * canManage and isOwner stay false until managerAccessModel runs, so menus opened before then
     * offer no gag option and treat the user as someone else.
     */
    private boolean canManage;
    private boolean isOwner;
    private String userName;
    /**
     * Index of the selected tab within fragments; it is saved and restored across recreation.
     */
    public int select;
    private HomePersonalPresenter presenter;
    private PersonalInfo personalInfo;
    private boolean isGagged;
    private String gagEndTime;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_home_persion_web;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so userId and hideCloseButton are already set when the base
        // class's setup runs.
        readArguments(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; FavorEvents arrive in onEventMainThread.
        EventBusHelper.register(this);
        context = this;
        bindListeners();
        // The star listeners set up in bindListeners read presenter only when clicked, so creating
        // it after them works.
        presenter = new HomePersonalPresenter(this);
        if (NetworkUtils.isNetworkAvailable(this)) {
            // The progress indicator is hidden in onUserDetailSuccess; without a network nothing
            // loads, so the tabs are never built.
            showProgressLoading();
            presenter.loadUserDetail(userId);
        } else {
            ToastUtils.showResource(this, R.string.network_exception, 0);
        }

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Starts in the transparent state with the toolbar pushed below the status bar, which
        // matches the scroll listener's non-collapsed branch.
        setImmersionStatusBar();
        updateStatusBarMargin(-1);
    }

    //top为0时toolbar贴顶，否则下移一个状态栏的高度
    private void updateStatusBarMargin(int top) {
        int statusBarHeight = getSystemBarConfig().b();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
        // Callers pass -1 in the transparent state and 0 once the header has scrolled away; only
        // zero versus non-zero matters.
        if (top == 0) {
            params.topMargin = 0;
        } else {
            params.topMargin = statusBarHeight;
        }
        toolbar.setLayoutParams(params);
    }

    private void bindListeners() {
        scrollLayout.setShowToolbar(true);
        // Lets the scroll layout follow the pager so it can hand scrolling over to the current
        // page.
        scrollLayout.getHelper().attachViewPager(mViewPager);
        scrollLayout.setOnScrollListener((currentY, maxY) -> {
            // The fraction of the header still showing: with maxY 400, currentY 100 gives 0.75 and
            // currentY 400 gives 0. If maxY is 0 the result is NaN, which takes the transparent
            // branch.
            float per = (float) (maxY - currentY) / maxY;
            // Only exactly zero, meaning the header has fully scrolled away, gives the solid
            // toolbar with the title; any partial scroll keeps it transparent.
            if (per == 0F) {
                setStatusBarTintColor(getResources().getColor(R.color.status_back_color));
                updateStatusBarMargin(0);
                toolbar.setBackgroundResource(R.drawable.home_title_back_ground_of_drawable);
                setTitle(userName);
                toolbar_close.setTextColor(getResources().getColor(R.color.common_blue_color));
                showQrMenu = false;
                if (null != qrmenu) qrmenu.setVisible(false);
                // In the collapsed state a text star button replaces the header's star, and it is
                // shown only on other users' profiles.
                menu_star.setVisibility(isOwner ? View.GONE : View.VISIBLE);
                // more_menu is set in onPrepareOptionsMenu, so it may still be null when a scroll
                // callback runs before the menu is prepared.
                if (null != more_menu) more_menu.setIcon(R.mipmap.nav_bar_more);
                super.updateArrowTheme();
            } else {
                setImmersionStatusBar();
                updateStatusBarMargin(-1);
                toolbar.setBackgroundResource(R.drawable.transparent);
                setTitle(" ");
                toolbar_close.setTextColor(getResources().getColor(R.color.white));
                showQrMenu = true;
                // qrmenu, like more_menu, is set in onPrepareOptionsMenu and may still be null
                // here.
                if (null != qrmenu) qrmenu.setVisible(true);
                menu_star.setVisibility(View.GONE);
                if (null != more_menu) more_menu.setIcon(R.mipmap.ic_menu_action_more_white);
                // The transparent state uses this class's white back arrow, while the collapsed
                // branch calls the base version instead.
                updateArrowTheme();
            }
        });
        // The header reports the new star state as a boolean, which is sent as 1 to star and 0 to
        // unstar.
        header.setOnStarListener(action -> presenter.starUser(action ? 1 : 0, userId));
        menu_star.setOnClickListener(v -> {
            // Sends the opposite of the current starred flag. The flag is not changed here; it
            // flips when a FavorEvent arrives.
            if (null != personalInfo)
                presenter.starUser(!personalInfo.starred ? 1 : 0, userId);
        });
    }

    //提取intent参数
    private void readArguments(Bundle savedInstanceState) {
        // On first launch the values come from the intent. On recreation they come from the bundle
        // written in onSaveInstanceState, and only that path restores select.
        if (savedInstanceState == null) {
            userId = getIntent().getStringExtra(USER_ID_EXTRA);
            hideCloseButton = getIntent().getBooleanExtra(USER_CLOSE_EXTRA, false);
        } else {
            userId = savedInstanceState.getString(USER_ID_EXTRA, "");
            hideCloseButton = savedInstanceState.getBoolean(USER_CLOSE_EXTRA, false);
            select = savedInstanceState.getInt(USER_INDEX, 0);
        }
    }

    @Override
    protected void updateArrowTheme() {
        if (getSupportActionBar() != null)
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.abc_ic_ab_back_mtrl_am_white);
    }

    //初始化tab页
    private void initTabs() {
        fragments = createFragments();
        if (fragments.size() > 0) {
            mTabs.setVisibility(View.VISIBLE);
            tvNotLegendTips.setVisibility(View.GONE);
            mViewPager.setVisibility(View.VISIBLE);
            // The adapter also receives tabFlags along with the filtered page list.
            HomePagerAdapter2 pagerAdapter = new HomePagerAdapter2(getSupportFragmentManager(), fragments, tabFlags);
            mViewPager.setAdapter(pagerAdapter);
            // Keeps every page alive, so switching tabs does not destroy and recreate fragments.
            mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
            // Page changes update select and the scroll container through onPageSelected.
            mViewPager.addOnPageChangeListener(this);
            mTabs.setViewPager(mViewPager);
            // select comes from saved state and is an index into the visible pages only; if fewer
            // tabs come back after a restore, select falls back to the first tab.
            if (select >= fragments.size()) {
                select = 0;
            }
            mViewPager.setCurrentItem(select);
            if (fragments.size() > 0) {
                // Tells the scroll layout which page's scrolling content to coordinate with the
                // collapsing header.
                scrollLayout.getHelper().setCurrentScrollableContainer(fragments.get(select));
                fragments.get(select).setSelected(true);
            } else {
                mTabs.setBackgroundResource(R.color.transparent);
            }
        } else {
            mTabs.setVisibility(View.GONE);
            tvNotLegendTips.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.GONE);
        }
    }

    //按tab标记创建对应的fragment，未设置的tab跳过
    private ArrayList<BaseFragment> createFragments() {
        ArrayList<BaseFragment> mfragments = new ArrayList<>();
        // The slot index decides which page is built. Slots 0 and 1 are both HomePersonalFragment,
        // with types 1 and 2. For example, flags {0, unset, unset, 3, unset} give two pages:
        // personal type 1 and my circles.
        for (int i = 0; i < tabFlags.length; i++) {
            if (tabFlags[i] != unsetTabValue) {
                switch (i) {
                    case 0:
                        mfragments.add(HomePersonalFragment.newInstance(userId, 1));
                        break;
                    case 1:
                        mfragments.add(HomePersonalFragment.newInstance(userId, 2));
                        break;
                    case 2:
                        mfragments.add(HomeDynamicFragment.newInstance(userId));
                        break;
                    case 3:
                        mfragments.add(HomeMyCirclesFragment.newInstance(userId));
                        break;
                    case 4:
                        mfragments.add(HomeUserInfoFragment.newInstance(userId));
                        break;
                }
            }
        }
        return mfragments;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home_personal, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Cached so the scroll listener can toggle them later. The current showQrMenu state is
        // applied because the menu may be prepared after a scroll has already changed it.
        qrmenu = menu.findItem(R.id.action_qrcode);
        more_menu = menu.findItem(R.id.action_more);
        qrmenu.setVisible(showQrMenu);
        more_menu.setIcon(showQrMenu ? R.mipmap.ic_menu_action_more_white : R.mipmap.nav_bar_more);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays false only when the QR code item is tapped without a network.
        boolean handle = true;
        switch (item.getItemId()) {
            case R.id.action_qrcode:
                if (NetworkUtils.isNetworkAvailable(this)) {
                    new QrCodeDialog.Builder(context)
                            .setUserName(userName)
                            .setNickname(userNickname)
                            .setUserId(userId)
                            .setSign(userSign)
                            .setIsOwner(isOwner)
                            .setCanManage(canManage)
                            .setGagged(isGagged)
                            .setPersonalInfo(personalInfo)
                            .build().show();
                } else {
                    handle = false;
                    ToastUtils.show(this, getString(R.string.net_error));
                }
                break;
            case R.id.action_report:
                HomeReportActivity.launchFromUser(context, userId);
                break;
            case R.id.action_more:
                // Report is offered only on other users' profiles, and the share link comes from
                // getLoadUrl. The share title falls back to userName while personalInfo has not
                // loaded.
                ActionSheetDialog.Builder builder = new ActionSheetDialog.Builder(this, 4)
                        .showReportItem(!isOwner).showShareItem(true).showDeleteItem(false).showCopyLinkItem(true)
                        .setShareUrl(getLoadUrl(userId)).setNickname(userNickname).setUserId(userId)
                        .setUserName(userName).setIsOwner(isOwner)
                        .setShareTitle(null != personalInfo ? personalInfo.userName : userName).init();

                // The gag option appears only when canManage is true, and its second argument is
                // true when the user is not yet gagged. The tap opens the ungag confirmation or
                // the duration picker, depending on the current state.
                builder.setGagOptions(canManage, isGagged ? false : true).setOnGagClickListener(new ActionSheetDialog.ActionCallback() {
                    @Override
                    public void onAction() {
                        if (isGagged) {
                            cancelGagUser();
                        } else {
                            showGagDialog();
                        }
                    }
                }).build().show();
                //不中断，继续执行默认处理
            default:
                handle = super.onOptionsItemSelected(item);
                break;

        }
        return handle;
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // These three values are read back by readArguments when the activity is recreated.
        savedInstanceState.putString(USER_ID_EXTRA, userId);
        savedInstanceState.putBoolean(USER_CLOSE_EXTRA, hideCloseButton);
        savedInstanceState.putInt(USER_INDEX, select);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        userId = savedInstanceState.getString(USER_ID_EXTRA);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    public String getLoadUrl(String uid) {
        String url = "http://portal.example/home/userhome";
        // Builds the share link. In the RC environment the host is swapped, and the uid query
        // parameter is added only when uid is non-empty: uid "42" adds "?uid=42", while null or ""
        // leaves the base link alone.
        if (AppSettings.getInstance().isRcEnvironment()) {
            return url.replace("portal.example", "portal-rc.example") + (TextUtils.isEmpty(uid) ? "" : ("?uid=" + uid));
        } else {
            return url + (TextUtils.isEmpty(uid) ? "" : ("?uid=" + uid));
        }

    }


    public void showGagDialog() {
        // days and the labels are parallel arrays; the last label uses the year string for 365
        // days. Tapping the second item confirms with the 15-day label and gags for 15 days.
        final int[] days = {5, 15, 30, 180, 365};
        final String[] hoursStr = {getResources().getString(R.string.dialog_gag_user_day, days[0]),
                getResources().getString(R.string.dialog_gag_user_day, days[1]),
                getResources().getString(R.string.dialog_gag_user_day, days[2]),
                getResources().getString(R.string.dialog_gag_user_day, days[3]),
                getResources().getString(R.string.dialog_gag_user_year)};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setItems(hoursStr, (dialog, which) -> confirmGagUser(hoursStr[which], days[which]));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
    }

    private void confirmGagUser(String tip, final int days) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The chosen label followed by "?" becomes the question.
        builder.setMessage(tip + "?");
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.ok, (dialog, which) -> {
            showProgressLoading();
            // Both text arguments are sent empty; only the user id and the day count vary.
            presenter.gagUser(userId, "", "", days);
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    public void cancelGagUser() {
        new ConfirmDialog.Builder()
                .setMessage(getString(R.string.dialog_cancel_gag_message, gagEndTime))
                .setTitle(getResources().getString(R.string.dialog_cancel_user_gag) + "?").setContext(this)
                .setOnConfirmListener(() -> {
                    showProgressLoading();
                    presenter.cancelGag(userId);
                }).build().show();
    }

    /**
     * @param context context
     * @param userId  用户id
     */
    public static void launch(Context context, String userId) {
        // Opens the page with the close-button flag set to false.
        launch(context, userId, false);
    }

    /**
     * @param context     context
     * @param userId      用户id
     * @param closeButton 关闭按钮
     */
    public static void launch(Context context, String userId, boolean closeButton) {
        Intent intent = new Intent(context, HomePersonWebActivity.class);
        intent.putExtra(HomePersonWebActivity.USER_ID_EXTRA, userId);
        intent.putExtra(HomePersonWebActivity.USER_CLOSE_EXTRA, closeButton);
        // NEW_TASK lets callers start this from a non-Activity context such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public Context getActivityContext() {
        return this;
    }


    //------------------------------------------viewDataController----------------------------------
    //获取个人信息
    @Override
    public void getPersonalModel(PersonalInfo personalInfo) {
        // A null model leaves the stored profile and gag state as they were, but manager access is
        // still reloaded.
        if (null != personalInfo) {
            this.personalInfo = personalInfo;
            isGagged = personalInfo.gagged;
            gagEndTime = personalInfo.gagEndTime;
            header.bindUserInfo(personalInfo, personalInfo.headerInfo);
        }
        presenter.loadManagerAccess();
    }

    @Override
    public void starPersonalModel(StarResult starResult) {

    }

    public void onEventMainThread(FavorEvent favorEvent) {
        // The event is ignored until the profile has loaded, since personalInfo is needed below.
        if (null != favorEvent && null != personalInfo && !TextUtils.isEmpty(favorEvent.getModel().getId())) {
            // The header and the local flag are flipped rather than refetched, and the menu star
            // text is then redrawn from the new flag.
            header.toggleStar();
            personalInfo.starred = !personalInfo.starred;
            updateStarState();
        }
    }

    private void updateStarState() {
        // Starred shows grey "already starred" text; not starred shows blue "star" text.
        menu_star.setTextColor(personalInfo.starred ? getResources().getColor(R.color.color_999999) : getResources().getColor(R.color.common_blue_color));
        menu_star.setText(personalInfo.starred ? R.string.home_person_already_stared : R.string.home_person_stared);
    }

    public void banUserModel(int action, BanResult banResult) {

    }

    @Override
    public void managerAccessModel(AccessInfo model) {
        Account2 userAccount = DiskApplication.getInstance().getAccount();
        // isOwner is true only when a logged-in account's id equals the viewed userId; with no
        // account it is false.
        isOwner = (userAccount != null && userAccount.getUserId().equals(userId));
        // Management is granted only when the request succeeded and the access level is exactly 1.
        canManage = model.isSuccess() && (model.accessLevel == 1);
    }

    @Override
    public void onGagUserSuccess(GagResult result) {
        hideProgressLoading();
        // The flag flips and the profile is reloaded only on success.
        if (result.isSuccess()) {
            isGagged = !isGagged;
            // The reload lands in getPersonalModel, which resets isGagged and gagEndTime from the
            // fresh profile.
            presenter.loadPersonalModel(userId);
            ToastUtils.show(context, result.getMessage());
        } else {
            ToastUtils.show(context, result.getMessage());
        }
    }

    @Override
    public void onGagUserFail(GagResult result) {
        hideProgressLoading();
        ToastUtils.show(context, result.getMessage());
    }
    //------------------------------------------viewDataController----------------------------------


    //-----------------------------------------homeViewDataModel------------------------------------
    @Override
    public void onUserDetailSuccess(List<UserDetail> userDetailList) {
        hideProgressLoading();
        // The whole list is cached under the "model" key before any field is read.
        DataCache.getInstance().put("model", userDetailList);
        // The first element is the viewed profile, so the list must have at least one element; a
        // second element turns on the about-user tab below.
        UserDetail userDetail = userDetailList.get(0);
        if (null != userDetail.personalInfo) {
            personalInfo = userDetail.personalInfo;
            userNickname = personalInfo.nickname;
            userName = personalInfo.userName;
            isGagged = personalInfo.gagged;
            gagEndTime = personalInfo.gagEndTime;
            header.bindUserInfo(personalInfo, personalInfo.headerInfo);
            updateStarState();
        }
        presenter.loadManagerAccess();

        userSign = userDetail.sign;

        UserDetail.UserCounts userCounts = userDetail.counts;
        PrivacyInfo.Settings2 settings2 = userDetail.privacySettings;
        // Each tab needs a positive count and a visible setting of 1. For example, personalCount 3
        // visible, dynamicCount 0, circleCount 2 visible and one list element give {0, unset,
        // unset, 3, unset}. The second slot is always passed as unset here.
        setTabFlags(0 < userCounts.personalCount && 1 == settings2.personalVisible ? PersonalActivityTag : unsetTabValue,
                unsetTabValue,
                0 < userCounts.dynamicCount && 1 == settings2.dynamicVisible ? HomeDynamicTab : unsetTabValue,
                0 < userCounts.circleCount && 1 == settings2.circleVisible ? MyCircleTab : unsetTabValue,
                userDetailList.size() > 1 ? AboutUserTab : unsetTabValue);
        // Runs only after tabFlags is set, because createFragments reads it.
        initTabs();
    }

    @Override
    public void onUserDetailFail(String msg) {

    }

    public void onGetDiscoverySuccess(DiscoveryResult discoveryResult) {

    }

    //---------------------------------------setTagFlags--------------------------//
    private final static int PersonalActivityTag = 0;
    /**
     * The values equal the slot indices. Only their difference from unsetTabValue matters in
     * createFragments.
     */
    private final static int HomeDynamicTab = 2;
    private final static int MyCircleTab = 3;//圈子
    private final static int AboutUserTab = 4;

    private void setTabFlags(int... flags) {
        // Keeps the varargs array itself, so slot order follows argument order.
        tabFlags = flags;
    }
    //---------------------------------------setTagFlags--------------------------------//


    public void onGetDiscoveryFail(String msg) {

    }
    //-----------------------------------------homeViewDataModel------------------------------------

    //----------------------------------------页面切换代理---------------------------------------------
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Remembered so onSaveInstanceState can restore the same tab.
        select = position;
        BaseFragment fragment = fragments.get(position);
        scrollLayout.getHelper().setCurrentScrollableContainer(fragment);
        fragment.setSelected(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public boolean checkOutCanDoRefresh() {
        // Refresh is refused until the scroll layout is bound, and is otherwise left to it.
        return scrollLayout != null && scrollLayout.canRefresh();
    }
    //----------------------------------------页面切换代理---------------------------------------------
}
