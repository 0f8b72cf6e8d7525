package com.main.world.circle.activity;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.VipDialogBuilder;
import com.main.common.view.PagerSlidingTabStripWithRedDot;
import com.main.life.diary.util.DiaryUtils;
import com.main.partner.user.model.Account2;
import com.main.world.circle.adapter.CircleBackendPagerAdapter;
import com.main.world.circle.adapter.PopupMenuItem;
import com.main.world.circle.event.CircleUpdateEvent;
import com.main.world.circle.format.CircleBroadcaster;
import com.main.world.circle.fragment.AbsCircleBackendFragment;
import com.main.world.circle.model.CircleInfoModel;
import com.main.world.circle.mvp.presenter2.CircleManagePresenter;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.activity.CircleSilentActivity;
import com.oblefen.androidclient.config.settings.AppSettings;
import com.oblefen.androidclient.yywHome.view.ActionSheetDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子管理后台：按 gid 取圈子信息，分页显示资料、管理员和频道设置（非创建者只有资料和频道）。
 * Opened with MVPBaseActivity.launch(context, CircleBackendActivity.class, gid). The pages read
 * circleInfo, add, mPosition and isVipOverdue() from here; CircleInfoReceiver calls
 * updateCircleInfo and onFriendsAdded.
 */
public class CircleBackendActivity extends ABSCircleInfoActivity<CircleManagePresenter> {

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.indicator_tab_strip)
    PagerSlidingTabStripWithRedDot mTab;

    private final String pagePositionKey = "page_position";
    private final int managerPage = 1;
    private final int channelPage = 2;

    public CircleInfoModel circleInfo = new CircleInfoModel();
    public int mPosition = 0;  //当前选中Tab
    public MenuItem add;

    private CircleBackendPagerAdapter pagerAdapter;
    private CircleInfoReceiver receiver;
    private boolean firstLoad = true;
    private PopupWindow popupWindow;
    private MenuItem moreMenuItem;
    private Bundle savedState = null;
    private final List<PopupMenuItem> menuItems = new ArrayList<>();

    @Override
    protected boolean shouldUsePresenter() {
        return true;
    }

    @Override
    protected CircleManagePresenter createPresenter() {
        return new CircleManagePresenter();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_circle_admin;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        if (savedInstanceState != null) {
            savedState = savedInstanceState;
            mPosition = savedInstanceState.getInt(pagePositionKey);
        }
        registerInfoReceiver();
        loadCircleInfo();
    }

    private void initPages() {
        if (!circleInfo.isOwner() && circleInfo.isBasics()) { //员工
            pagerAdapter = new CircleBackendPagerAdapter(this, getSupportFragmentManager(), gid, circleInfo,
                    new int[]{R.string.circle_infomation, R.string.channel});
        } else { //管理员、创建者
            pagerAdapter = new CircleBackendPagerAdapter(this, getSupportFragmentManager(), gid, circleInfo,
                    new int[]{R.string.circle_infomation, R.string.circle_manager, R.string.channel});
        }
        mViewPager.setOffscreenPageLimit(CircleBackendPagerAdapter.titleResIds.length);
        if (savedState == null) {
            pagerAdapter.setupFragments();
        } else {
            pagerAdapter.restoreState(savedState);
        }
        mViewPager.setAdapter(pagerAdapter);
        mTab.setViewPager(mViewPager);
        mTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mPosition = position;
                supportInvalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 判断用户vip是否过期：非创建者且不是 VIP 时弹出开通 VIP 的对话框并返回 true。
     */
    public boolean isVipOverdue() {
        try {
            Account2 account = DiskApplication.getInstance().getAccount();
            if (circleInfo != null && account != null) {
                if (!circleInfo.isOwner() && !account.isVip()) {
                    new VipDialogBuilder(this).setMessage(getString(R.string.vip_dialog_vip_for_circle)).setSource("Android_guanlishequ").show();
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        EventBus.getDefault().unregister(this);
    }

    private void registerInfoReceiver() {
        receiver = new CircleInfoReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(CircleBroadcaster.INFO_CHANGED_ACTION);
        filter.addAction(CircleBroadcaster.ADD_FRIENDS_ACTION);
        filter.addAction(CircleBroadcaster.UPDATE_CIRCLE_AVATAR);
        registerReceiver(receiver, filter);
    }

    private void loadCircleInfo() {
        showLoading();
        presenter.loadCircleInfo(gid);
    }

    /** 添加成员后回调：重新取圈子信息。 */
    void onFriendsAdded() {
        loadCircleInfo();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (pagerAdapter != null)
            pagerAdapter.saveState(outState);
        outState.putInt(pagePositionKey, mPosition);
    }

    private AbsCircleBackendFragment getPageFragment(int position) {
        return (AbsCircleBackendFragment) pagerAdapter.getItem(position);
    }

    @Override
    public void onCircleInfoFinish(CircleInfoModel info) {
        resetToolbarFocus();
        this.circleInfo = info;
        supportInvalidateOptionsMenu();
        updateCircleInfo(info);
        isVipOverdue();
    }

    /**
     * The pages are built on the first info; every info then goes to the first page (the circle's
     * details).
     */
    void updateCircleInfo(CircleInfoModel info) {
        if (firstLoad) {
            firstLoad = !firstLoad;
            initPages();
        }
        getPageFragment(0).onCircleInfoLoaded(info);
    }

    @Override
    public void onCircleInfoFail(int errorCode, String msg) {
        resetToolbarFocus();
        ToastUtils.show(this, msg);
        finish();
    }

    @Override
    public Context getPresenterContext() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    public void onEventMainThread(CircleUpdateEvent event) {
        loadCircleInfo();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (circleInfo != null) {
            initMenu(menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    private void initMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_circle_backend, menu);
        add = menu.findItem(R.id.action_add);
        moreMenuItem = menu.findItem(R.id.circle_backend_more);
        View view = View.inflate(this, R.layout.menu_image_more_layout, null);
        moreMenuItem.setActionView(view);
        // The info page has nothing to add; the manager and channel pages use the add item.
        add.setVisible(mPosition == managerPage || mPosition == channelPage);
    }

    public void onMenuClick(View view) {
        PopupMenuItem silentMenuItem = new PopupMenuItem(R.id.circle_backend_blacklist, R.mipmap.menu_blacklist, getResources().getString(R.string.black_list), 0);
        PopupMenuItem shareMenuItem = new PopupMenuItem(R.id.circle_backend_share, R.mipmap.menu_share, getResources().getString(R.string.share), 1);

        menuItems.clear();
        if (circleInfo.isMembers() || circleInfo.isOwner()) { //成员管理权限或创建者
            menuItems.add(silentMenuItem);
        }
        if (mPosition != channelPage && mPosition != managerPage)  //不是频道管理
            menuItems.add(shareMenuItem);

        popupWindow = DiaryUtils.createDiaryMenuPopup(this, menuItems,
                (adapterView, itemView, position, id) -> {
                    if (!NetworkUtils.isNetworkAvailable(this)) {
                        ToastUtils.show(this, getString(R.string.network_exception));
                        return;
                    }
                    onMenuItemSelected(position);
                    popupWindow.dismiss();
                },
                (touchedView, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        popupWindow.dismiss();
                        return true;
                    }
                    return false;
                });
        popupWindow.showAsDropDown(moreMenuItem.getActionView());
    }

    private void onMenuItemSelected(int i) {
        switch (menuItems.get(i).getId()) {
            case R.id.circle_backend_blacklist:
                if (!isVipOverdue()) {
                    CircleSilentActivity.launch(this, gid);
                }
                break;
            case R.id.circle_backend_share:
                shareCircle();
                break;
            default:
                break;
        }
    }

    private void shareCircle() {
        if (circleInfo != null) {
            String shareUrl = AppSettings.getInstance().isTestServer()
                    ? ("http://beta-site.example/" + circleInfo.getGid()).replaceAll("q.beta-site.example", "beta-site.example")
                    : ("http://site.example/" + circleInfo.getGid()).replaceAll("q.site.example", "site.example");
            new ActionSheetDialog.Builder(this, 6)
                    .setCancelable(false)
                    .setTitle(circleInfo.getName())
                    .setUrl(shareUrl)
                    .setImageUrl(circleInfo.getAvatar())
                    .build().show();
        }
    }
}
