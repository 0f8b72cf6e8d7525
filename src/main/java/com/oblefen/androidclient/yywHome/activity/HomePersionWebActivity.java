/*
 * Shows a user's personal home page: a header with profile details, and a tab strip and pager of
 * per-user fragments inside a scrollable layout whose toolbar switches between a transparent and a
 * solid style as the header scrolls away. onCreate reads the user id and asks the presenter for
 * the user details. onUserDetailSuccess fills the header and star button, works out from counts
 * and privacy flags which tab slots to show, and then builds the pager. Each profile load is
 * followed by a manager-access check that sets isSelf and canManage, which the toolbar menus and
 * dialogs read. Managers can gag or ungag the user through a chain of dialogs that ends in
 * presenter calls. The selected tab index is saved with the user id so it survives recreation.
 */
package com.oblefen.androidclient.yywHome.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.UserSession;
import com.oblefen.androidclient.settings.store.DistanceStore;
import com.oblefen.androidclient.cache.ObjectCache;
import com.oblefen.androidclient.utils.ActivityReleaseUtils;
import com.main.common.component.shot.device.DensityUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.PagerSlidingTabStripWithRedDot;
import com.oblefen.androidclient.yywHome.adapter.PersonalPagerAdapter;
import com.oblefen.androidclient.yywHome.component.RefreshCheckable;
import com.oblefen.androidclient.yywHome.component.ScrollableLayout;
import com.oblefen.androidclient.yywHome.fragment.HomeMyCirclesFragment;
import com.oblefen.androidclient.yywHome.fragment.HomePersonalFragment;
import com.oblefen.androidclient.yywHome.fragment.HomeUserInfoFragment;
import com.oblefen.androidclient.yywHome.fragment.HomeUserListFragment;
import com.oblefen.androidclient.yywHome.fragment.ScrollableTabFragment;
import com.oblefen.androidclient.yywHome.model.BanUserModel;
import com.oblefen.androidclient.yywHome.model.DiscoveryModel;
import com.oblefen.androidclient.yywHome.model.GagUserResult;
import com.oblefen.androidclient.yywHome.model.ManagerAccessModel;
import com.oblefen.androidclient.yywHome.model.PersonalModel;
import com.oblefen.androidclient.yywHome.model.StarResult;
import com.oblefen.androidclient.yywHome.model.UserDetailModel;
import com.oblefen.androidclient.yywHome.model.UserPrivacyModel;
import com.oblefen.androidclient.yywHome.mvp.presenter.PersonalHomePresenter;
import com.oblefen.androidclient.yywHome.mvp.view.PersonalHomeView;
import com.oblefen.androidclient.yywHome.share.HomeShareDialog;
import com.oblefen.androidclient.yywHome.view.HomePersonalHeaderView;
import com.oblefen.androidclient.yywHome.view.PersonalQrCodeDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the pager's page-change listener, answers the pull-to-refresh check, and receives the
 * presenter's results through the PersonalHomeView methods.
 */
public class HomePersionWebActivity extends HomeBaseActivity implements ViewPager.OnPageChangeListener, RefreshCheckable, PersonalHomeView {

    /**
     * Key for the id of the user whose page is shown, used both in the launch intent and in saved
     * state.
     */
    public static final String USER_ID_EXTRA = "userID_extra";
    /**
     * Key for the flag read into hideCloseButton; launch fills it from its closeEnable argument.
     */
    public static final String USER_CLOSE_EXTRA = "user_close_menu_extra";

    @InjectView(R.id.tabs)
    PagerSlidingTabStripWithRedDot mTabs;

    @InjectView(R.id.view_pager)
    ViewPager mViewPager;

    @InjectView(R.id.header)
    HomePersonalHeaderView header;

    @InjectView(R.id.scroll_layout)
    com.oblefen.androidclient.yywHome.component.ScrollableLayout scrollLayout;

    @InjectView(R.id.toolbar_close)
    TextView toolbarClose;
    @InjectView(R.id.menu_star)
    TextView menu_star;

    private Context context;
    private String userId;
    /**
     * Holds fragments for the visible tabs only, in slot order, so a pager position indexes this
     * list directly.
     */
    public ArrayList<ScrollableTabFragment> fragments;
    /**
     * Set in onPrepareOptionsMenu and null until the menu is first prepared.
     */
    public MenuItem qrmenu, more_menu;
    /**
     * Index of the selected pager page. onPageSelected updates it, onSaveInstanceState stores it,
     * and readArguments reads it back.
     */
    public int select;
    private PersonalHomePresenter presenter;
    private boolean canManage;
    private String title;
    private String subTitle;
    private String signature;
    private PersonalModel personalModel;
    /**
     * Saved-state key for select.
     */
    public static final String USER_INDEX = "user_index";
    /** Tab slots to show; a slot holding noTabValue is hidden. */
    private int[] tabTypes;
    // Marks a hidden tab slot
    private final int noTabValue = 115115;
    /**
     * Comes from the last loaded profile and is flipped locally after a successful gag request;
     * toggleGag uses it to choose between the gag and cancel flows.
     */
    private boolean isGagged;
    private String gagReason;
    /**
     * True while the toolbar is transparent; it controls whether the QR item is visible and which
     * more-menu icon is used.
     */
    public boolean showQrMenu = true;
    /**
     * True when the session's user id equals userId. It hides the star button and the report
     * option on one's own page.
     */
    private boolean isSelf;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_home_persion_web;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so that userId and hideCloseButton already hold their values
        // during the base setup; on a fresh launch select stays 0.
        readArguments(savedInstanceState);
        super.onCreate(savedInstanceState);
        context = this;
        initListeners();
        presenter = new PersonalHomePresenter(this);
        // Without a network only a toast is shown and no load starts, so the tabs are never built
        // in that case.
        if (NetworkUtils.isNetworkAvailable(this)) {
            showProgressLoading();
            presenter.loadUserDetail(userId);
        } else {
            ToastUtils.showNetworkError(this);
        }
    }

    private void initListeners() {
        scrollLayout.setShowToolbar(true);
        // The scroll layout follows the pager and reports its offsets to applyToolbarStyle.
        scrollLayout.getHelper().setViewPager(mViewPager);
        scrollLayout.setOnScrollListener((currentY, maxY) -> applyToolbarStyle(currentY, maxY));
        // The header reports the star state it wants, which becomes a star request.
        header.setOnStarListener((starPerson) -> {
            setStarState(starPerson);
        });
        menu_star.setOnClickListener((view) -> {
            onStarClick(view);
        });
    }

    private void applyToolbarStyle(int currentY, int maxY) {
        // The ratio is zero only when currentY equals maxY, that is, when the header is fully
        // scrolled away. With maxY 400, currentY 400 gives 0 and the solid toolbar with its title,
        // while currentY 399 gives 1/400 and the transparent style. When maxY is 0 the float
        // division yields NaN or an infinity, so the transparent branch runs.
        if ((float) (maxY - currentY) / maxY == 0) {
            toolbar.setBackgroundResource(R.drawable.home_title_back_ground_of_drawable);
            setTitle(title);
            toolbar_close.setTextColor(getResources().getColor(R.color.common_blue_color));
            showQrMenu = false;
            // qrmenu and more_menu are assigned in onPrepareOptionsMenu, so a scroll callback
            // before the menu is prepared finds them null; onPrepareOptionsMenu applies showQrMenu later.
            if (qrmenu != null) qrmenu.setVisible(showQrMenu);
            // The toolbar star button appears only in the solid style, and never on one's own
            // page.
            menu_star.setVisibility(isSelf ? View.GONE : View.VISIBLE);
            if (more_menu != null) more_menu.setIcon(R.mipmap.nav_bar_blue_more);
            // Uses the base class arrow theme here, while the transparent branch calls the
            // override below, which switches to the white arrow.
            super.updateArrowTheme();
        } else {
            toolbar.setBackgroundResource(R.drawable.transparent);
            setTitle(" ");
            toolbar_close.setTextColor(getResources().getColor(R.color.white));
            showQrMenu = true;
            if (qrmenu != null) qrmenu.setVisible(showQrMenu);
            menu_star.setVisibility(View.GONE);
            if (more_menu != null) more_menu.setIcon(R.mipmap.ic_menu_action_more_white);
            updateArrowTheme();
        }
    }

    private void setStarState(boolean starBestPerson) {
        // Sends 1 to star the user and 0 to remove the star.
        presenter.starUser(starBestPerson ? 1 : 0, userId);
    }

    /**
     * 星点击
     */
    private void onStarClick(View view) {
        // Requests the opposite of the current starred flag; the flag itself changes only in
        // starPersonalModel after a successful result.
        presenter.starUser(personalModel.isStarred ? 0 : 1, userId);
    }

    private void readArguments(Bundle savedInstanceState) {
        // A fresh launch reads the intent extras. A recreated activity reads the saved bundle
        // instead, where userId defaults to an empty string.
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
        if (getSupportActionBar() != null) {
            // 设置arrow为白色
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.abc_ic_ab_back_mtrl_am_white);
        }
    }

    private void setupViewPager() {
        // Needs tabTypes to be set first; it is called only from onUserDetailSuccess, right after
        // setTabTypes.
        fragments = createTabFragments();
        PersonalPagerAdapter adapter = new PersonalPagerAdapter(getSupportFragmentManager(), fragments, tabTypes);
        mViewPager.setAdapter(adapter);
        // Keeps as many offscreen pages as there are tabs, so every tab's fragment stays alive
        // while the user switches between tabs.
        mViewPager.setOffscreenPageLimit(adapter.getCount());
        mViewPager.addOnPageChangeListener(this);
        mTabs.setViewPager(mViewPager);
        // select indexes the filtered fragment list, not tab slots; if fewer tabs show than
        // before, select falls back to the first tab.
        if (select >= fragments.size()) {
            select = 0;
        }
        mViewPager.setCurrentItem(select);
        // The scroll helper follows the selected fragment. With no visible tabs, the strip's
        // background is made transparent.
        if (fragments.size() > 0) {
            scrollLayout.getHelper().setCurrentScrollableContainer(fragments.get(select));
            fragments.get(select).setTabSelected(true);
        } else {
            mTabs.setBackgroundResource(R.color.transparent);
        }
    }


    /**
     * The slot index, not the value stored in it, decides the fragment type. For example, tabTypes
     * {0, hidden, 2, hidden, 4} yields a personal fragment, a user list and a user info fragment,
     * three in total.
     */
    private ArrayList<ScrollableTabFragment> createTabFragments() {
        final ArrayList<ScrollableTabFragment> mFragments = new ArrayList<>();
        for (int i = 0; i < tabTypes.length; i++) {
            if (tabTypes[i] == noTabValue) continue;
            switch (i) {
                case 0:
                    // Slots 0 and 1 both use HomePersonalFragment and differ only in the second
                    // argument, 1 or 2.
                    mFragments.add(HomePersonalFragment.newInstance(userId, 1));
                    break;
                case 1:
                    mFragments.add(HomePersonalFragment.newInstance(userId, 2));
                    break;
                case 2:
                    mFragments.add(HomeUserListFragment.newInstance(userId));
                    break;
                case 3:
                    mFragments.add(HomeMyCirclesFragment.newInstance(userId));
                    break;
                case 4:
                    mFragments.add(HomeUserInfoFragment.newInstance(userId));
                    break;
            }
        }
        return mFragments;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home_personal, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Captures the items each time the menu is prepared so applyToolbarStyle can change them
        // later. The more icon is white while the toolbar is transparent and blue while it is
        // solid.
        qrmenu = menu.findItem(R.id.action_qrcode);
        more_menu = menu.findItem(R.id.action_more);
        qrmenu.setVisible(showQrMenu);
        more_menu.setIcon(showQrMenu ? R.mipmap.ic_menu_action_more_white : R.mipmap.nav_bar_blue_more);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts as true. The QR item returns false when there is no network, and the more item
        // returns the base class result after its dialog is shown.
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.action_qrcode:
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    handled = false;
                    ToastUtils.show(this, getString(R.string.net_error));
                } else {
                    new PersonalQrCodeDialog.Builder(context).setTitle(title).setSubTitle(subTitle).setUserId(userId).setSignature(signature)
                            .setSelf(isSelf)
                            .setCanManage(canManage)
                            .setGagged(isGagged)
                            .setPersonalModel(personalModel)
                            .build().show();
                }
                break;
            case R.id.action_more:
                // Share dialog for the page URL built by getLoadUrl. Reporting is offered only for
                // other users, and the manage options depend on canManage, with !isGagged passed
                // as the second flag.
                new HomeShareDialog.Builder(this, 4)
                        .setShowReport(!isSelf)
                        .setShowCopyLink(true)
                        .setShowFavorite(false)
                        .setShowBrowser(true)
                        .setUrl(getLoadUrl(userId))
                        .setSubTitle(subTitle)
                        .setUserId(userId)
                        .setTitle(title)
                        .setSelf(isSelf)
                        .setUserName(personalModel != null ? personalModel.userName : title)
                        .setManageOptions(canManage, !isGagged)
                        .setOnGagClickListener(menuId -> {
                            // A gag click from the share dialog either starts gagging or starts
                            // cancelling, depending on isGagged.
                            toggleGag();
                        })
                        .build()
                        .show();
                handled = super.onOptionsItemSelected(item);
                break;
            case R.id.action_report:
                HomeReportActivity.launchFromUser(context, userId);
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    final void toggleGag() {
        // A gagged user gets the cancel confirmation; anyone else gets the duration picker.
        if (isGagged) {
            cancelGagUser();
        } else {
            showGagDialog();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the three values that readArguments reads back in onCreate, so the open tab
        // survives recreation.
        outState.putString(USER_ID_EXTRA, userId);
        outState.putBoolean(USER_CLOSE_EXTRA, hideCloseButton);
        outState.putInt(USER_INDEX, select);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads userId again after restore; without a default, a missing key gives null here.
        userId = savedInstanceState.getString(USER_ID_EXTRA);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityReleaseUtils.release(this);
    }

    public String getLoadUrl(String uid) {
        String mPath = "http://portal.example/home/userhome";
        // In the RC environment the host in the path is replaced with the RC host.
        if (DistanceStore.getInstance().isRcEnvironment()) {
            mPath = mPath.replace("portal.example", "portalrc.example");
        }
        // For example, uid "42" appends "?uid=42" to the path, while a null or empty uid leaves
        // the path without a query.
        if (!TextUtils.isEmpty(uid)) {
            mPath = mPath + "?uid=" + uid;
        }
        return mPath;
    }

    /**
     * 禁言用户
     */
    public void showGagDialog() {
        // gagDays and the labels share indexes. The first four labels format their day counts, and
        // the last uses the year string while its value is 365.
        final int[] gagDays = new int[]{5, 15, 30, 180, 365};
        final String[] gagDuration = new String[]{getResources().getString(R.string.dialog_gag_user_day, gagDays[0]),
                getResources().getString(R.string.dialog_gag_user_day, gagDays[1]),
                getResources().getString(R.string.dialog_gag_user_day, gagDays[2]),
                getResources().getString(R.string.dialog_gag_user_day, gagDays[3]),
                getResources().getString(R.string.dialog_gag_user_year)};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A tap at index 2, for example, passes the 30-day label and 30 to confirmGag.
        builder.setItems(gagDuration, (dialog, item) -> {
            onGagDurationClick(gagDuration, gagDays, dialog, item);
        });
        AlertDialog mDialog = builder.create();
        mDialog.show();
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * 禁言时长选择点击
     */
    private void onGagDurationClick(final String[] gagDuration, final int[] gagDays, DialogInterface dialog, int itemIndex) {
        confirmGag(gagDuration[itemIndex], gagDays[itemIndex]);
    }

    /**
     * 提示禁言确认
     */
    private void confirmGag(String text, final int day) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The message is the chosen label followed by a question mark; the cancel button closes
        // the dialog with no further action.
        builder.setMessage(text + "?");
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.ok, (dialog, which) -> {
            gagUserFor(day, dialog, which);
        });
        AlertDialog mDialog = builder.create();
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }

    /**
     * 禁言用户
     */
    private void gagUserFor(int gagDays, DialogInterface dialog, int which) {
        // Shows progress, which onGagUserSuccess and onGagUserFail hide again when the result
        // comes back.
        showProgressLoading();
        // Sends the user id and the chosen number of days.
        presenter.gagUser(userId, "", "", gagDays);
    }

    /**
     * 取消禁言用户
     */
    public void cancelGagUser() {
        // Asks for confirmation before ungagging. The body is a custom view that shows the cancel
        // message followed by gagReason from the last loaded profile.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getResources().getString(R.string.dialog_cancel_user_gag) + "?");
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.ok, (dialog, which) -> {
            cancelGag(dialog, which);
        });
        AlertDialog mDialog = builder.create();
        View view = View.inflate(context, R.layout.layout_of_alertdialog_content, null);
        ((TextView) view.findViewById(R.id.message)).setTextSize(DensityUtils.dp2px(context, 8.0F));
        ((TextView) view.findViewById(R.id.message)).setText(getResources().getString(R.string.dialog_cancel_gag_message)
                + gagReason);
        mDialog.setView(view);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }


    /**
     * 取消禁言
     */
    private void cancelGag(DialogInterface dialog, int which) {
        // Shows progress before asking the presenter to cancel the gag on userId.
        showProgressLoading();
        presenter.cancelGag(userId);
    }


    public static void launch(Context context, String userId) {
        // Opens the page with the close flag set to false.
        launch(context, userId, false);
    }

    public static void launch(Context context, String userId, boolean closeEnable) {
        Intent intent = new Intent(context, HomePersionWebActivity.class);
        intent.putExtra(USER_ID_EXTRA, userId);
        intent.putExtra(USER_CLOSE_EXTRA, closeEnable);
        // NEW_TASK allows callers to start this activity from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public void getPersonalModel(PersonalModel model) {
        // A null model keeps the previous state, but manager access is still checked again.
        if (model != null) {
            personalModel = model;
            isGagged = personalModel.isGagged;
            gagReason = personalModel.gagReason;
            // Unlike onUserDetailSuccess, this does not refresh the title, subtitle or toolbar
            // star button.
            header.bindPersonal(personalModel, personalModel.headerInfo);
        }
        presenter.checkManagerAccess();
    }


    @Override
    public void starPersonalModel(StarResult model) {
        // On success the header star and the local flag flip together, so the next tap requests
        // the opposite state. A starred user shows grey "already starred" text; otherwise the text
        // is blue.
        if (model.isSuccess()) {
            header.toggleStar();
            personalModel.isStarred = !personalModel.isStarred;
            menu_star.setTextColor(personalModel.isStarred ? getResources().getColor(R.color.color_999999) : getResources().getColor(R.color.common_blue_color));
            menu_star.setText(personalModel.isStarred ? R.string.home_person_already_stared : R.string.home_person_stared);
        } else {
            ToastUtils.show(this, model.getMessage());
        }
    }

    public void banUserModel(int status, BanUserModel model) {

    }

    @Override
    public void managerAccessModel(ManagerAccessModel model) {
        UserSession session = DiskApplication.getInstance().getUserSession();
        // Without a session, isSelf is false.
        isSelf = session != null && session.getUserId().equals(userId);
        // Management is allowed only when the response succeeded and manageState is 1; any other
        // value denies it.
        canManage = model.isSuccess() && model.manageState == 1;
    }

    @Override
    public void onGagUserSuccess(GagUserResult result) {
        hideProgressLoading();
        // Flips the local state only when the result is successful; success also triggers a
        // reload from the server.
        if (result.isSuccessful()) {
            isGagged = !isGagged;
            presenter.loadPersonalModel(userId);
            ToastUtils.show(context, result.getMessage());
        } else {
            ToastUtils.show(context, result.getMessage());
        }
    }

    @Override
    public void onGagUserFail(GagUserResult result) {
        hideProgressLoading();
        ToastUtils.show(context, result.getMessage());
    }

    @Override
    public void onUserDetailSuccess(List<UserDetailModel> data) {
        hideProgressLoading();
        // Caches the whole list in ObjectCache under the key "model".
        ObjectCache.getInstance().put("model", data);
        // Expects at least one element. The first holds the personal model, counts, privacy
        // settings and signature.
        UserDetailModel model = data.get(0);
        if (model.personal != null) {
            personalModel = model.personal;
            subTitle = personalModel.subTitle;
            title = personalModel.userName;
            isGagged = personalModel.isGagged;
            gagReason = personalModel.gagReason;
            header.bindPersonal(model.personal, model.personal.headerInfo);
            menu_star.setTextColor(model.personal.isStarred ? getResources().getColor(R.color.color_999999) : getResources().getColor(R.color.common_blue_color));
            menu_star.setText(model.personal.isStarred ? R.string.home_person_already_stared : R.string.home_person_stared);
        }

        // Manager access is checked before the tabs are built.
        presenter.checkManagerAccess();

        signature = model.signature;
        UserDetailModel.TabCounts number = model.counts;
        UserPrivacyModel.Settings privacy = model.privacy;
        // A slot shows only when its count is positive and its privacy flag is 1. For example,
        // firstCount 3 with showFirst 1 puts 0 in slot 0, while firstCount 0 puts the hidden
        // marker there.
        int fristTab = number.firstCount > 0 && privacy.showFirst == 1 ? 0 : noTabValue;
        int secondTab = number.secondCount > 0 && privacy.showSecond == 1 ? 1 : noTabValue;
        int thirdTab = number.thirdCount > 0 && privacy.showThird == 1 ? 2 : noTabValue;
        int fourthTab = number.circleCount > 0 && privacy.showCircles == 1 ? 3 : noTabValue;
        // The fifth, user-info tab appears only when data has more than one element.
        int userTab = data.size() > 1 ? 4 : noTabValue;
        setTabTypes(fristTab, secondTab, thirdTab, fourthTab, userTab);
        setupViewPager();
    }


    @Override
    public void onUserDetailFail(String msg) {
    }

    public void onGetDiscoverySuccess(DiscoveryModel discovery) {

    }

    private void setTabTypes(int... tabTypes) {
        // Stores the arguments in slot order, which createTabFragments relies on.
        this.tabTypes = tabTypes;
    }

    public void onGetDiscoveryFail(String errorMessage) {
        ToastUtils.show(this, errorMessage);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Updating select lets saved state keep this tab, and switching the scroll helper's
        // container makes header scrolling follow the visible fragment.
        select = position;
        ScrollableTabFragment fragment = fragments.get(position);
        scrollLayout.getHelper().setCurrentScrollableContainer(fragment);
        fragment.setTabSelected(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean checkOutCanDoRefresh() {
        // Returns false before the views are bound, and otherwise defers to the scroll layout's
        // own answer.
        return scrollLayout != null && scrollLayout.canPullToRefresh();
    }
}
