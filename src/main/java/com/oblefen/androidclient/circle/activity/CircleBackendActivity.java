/*
 * Hosts the back-end screen where a circle is administered: it asks the presenter to load the
 * circle's info, builds the tabbed pages on the first successful load, and then hands each later
 * info update to the first page's fragment. Changes arrive by three routes that all end in
 * showCircleInfo or loadCircleInfo: local broadcasts handled by CircleInfoReceiver, EventBus
 * events handled by the onEventMainThread methods, and presenter callbacks. The options menu
 * depends on the selected tab in mPosition and is rebuilt after each tab change. The more button
 * opens a popup whose item indexes map into menuItems. Member-order saves go through circleApi,
 * and their replies reach handleMessage through ActivityHandler.
 */
package com.oblefen.androidclient.circle.activity;

import com.main.common.component.base.MVP.MVPBaseActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.oblefen.androidclient.Base.BaseHandler;
import com.main.common.component.base.MVP.Presenter;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.config.settings.AppSettings;
import com.main.world.circle.adapter.CircleBackendPagerAdapter;
import com.main.world.circle.adapter.PopupMenuItem;
import com.oblefen.androidclient.circle.request.CategoryTopicPresenter;
import com.oblefen.androidclient.circle.event.CategoryChangedEvent;
import com.oblefen.androidclient.circle.event.CircleRefreshEvent2;
import com.oblefen.androidclient.circle.event.CircleRefreshEvent5;
import com.main.world.circle.event.CircleUpdateEvent;
import com.oblefen.androidclient.circle.event.FriendsAddedEvent;
import com.main.world.circle.model.CircleInfoModel;
import com.oblefen.androidclient.circle.model.CategoryItem2;
import com.main.world.circle.mvp.presenter2.CircleManagePresenter;
import com.main.world.circle.mvp.view.CircleInfoView;
import com.main.world.circle.fragment.AbsCircleBackendFragment;
import com.main.partner.user.model.Account2;
import com.oblefen.androidclient.message.model.MessageResult;
import com.main.common.utils.EventBusHelper;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.VipDialogBuilder;
import com.main.common.view.PagerSlidingTabStripWithRedDot;
import com.oblefen.androidclient.yywHome.view.ActionSheetDialog;
import com.main.life.diary.util.DiaryUtils;
import com.main.partner.vip.vip.activity.ExpandCapacityActivity;

import java.util.ArrayList;
import java.util.List;

public class CircleBackendActivity extends MVPBaseActivity<Presenter> implements CircleInfoView
{
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.indicator_tab_strip)
    PagerSlidingTabStripWithRedDot mTab;
    private CircleBackendPagerAdapter pagerAdapter;
    private CircleInfoReceiver receiver;
    private CategoryTopicPresenter circleApi;

    /**
     * Bundle key under which mPosition is saved and read back, so the selected tab survives the
     * activity being recreated.
     */
    private final String pagePositionKey = "page_position";
    /**
     * Tab indexes for the manager and channel pages. onMenuClick compares mPosition with them to
     * decide whether share is offered.
     */
    private final int managerPage = 1;
    private final int channelPage = 2;


    public CircleInfoModel circleInfo = new CircleInfoModel();
    private Handler handler = new ActivityHandler(this);
    /**
     * Index of the selected tab. It is updated by the page-change listener, restored in onCreate,
     * and read by initMenu and onMenuClick.
     */
    public int mPosition = 0;  //当前选中Tab
    /**
     * Cleared by the first showCircleInfo call, so initPages runs only once however often info is
     * reloaded.
     */
    private boolean firstLoad = true;

    public MenuItem add;
    PopupWindow popupWindow;
    private PopupMenuItem shareMenuItem;

    private MenuItem moreMenuItem;
    /**
     * Bundle kept from onCreate so initPages, which runs later after info loads, can restore
     * fragments instead of creating new ones.
     */
    private Bundle savedState = null;
    /**
     * Rebuilt on each onMenuClick. The popup's click index is looked up here, so the list order
     * must match the shown items.
     */
    List<PopupMenuItem> menuItems = new ArrayList<>();

    @Override
    protected boolean shouldUsePresenter() {
        return true;
    }

    @Override
    protected Presenter createPresenter()
    {
        return newPresenter();
    }

    @Override
    public int getLayoutResource()
    {
        return R.layout.activity_circle_admin;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registration is paired with the unregister in onDestroy. It enables the
        // onEventMainThread handlers below.
        de.greenrobot.event.EventBus.getDefault().register(this);
        if (savedInstanceState != null) {
            savedState = savedInstanceState;
            mPosition = savedInstanceState.getInt(pagePositionKey);
        }
        // Replies to requests made through circleApi are posted to this activity's handler and end
        // up in handleMessage.
        circleApi = new CategoryTopicPresenter(handler);
        registerInfoReceiver();
        // Pages are not built here. initPages waits until onCircleInfoFinish delivers the circle
        // info.
        loadCircleInfo();
    }

    private void initPages()
    {
        // A user who is not the owner and has basic role gets two tabs (info, channel). Everyone
        // else gets three (info, manager, channel).
        if (!circleInfo.isOwner() && circleInfo.isBasics()) { //员工
            pagerAdapter = new CircleBackendPagerAdapter(this, getSupportFragmentManager(), gid, circleInfo,
                    new int[]{R.string.circle_infomation, R.string.channel});
        } else { //管理员、创建者
            pagerAdapter = new CircleBackendPagerAdapter(this, getSupportFragmentManager(), gid, circleInfo,
                    new int[]{R.string.circle_infomation, R.string.circle_manager, R.string.channel});
        }
        // Keeps as many pages alive off-screen as CircleBackendPagerAdapter.titleResIds has
        // entries, so switching tabs does not recreate fragments.
        mViewPager.setOffscreenPageLimit(CircleBackendPagerAdapter.titleResIds.length);
        // A fresh start creates the fragments. After recreation the adapter restores the ones
        // saved by onSaveInstanceState.
        if (savedState == null) {
            pagerAdapter.setupFragments();
        } else {
            pagerAdapter.restoreState(savedState);
        }
        mViewPager.setAdapter(pagerAdapter);
        mTab.setViewPager(mViewPager);
        mTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                mPosition = position;
                // Forces onCreateOptionsMenu to run again so the add item's visibility follows the
                // new tab.
                supportInvalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 判断用户vip是否过期
     */
    public boolean isVipOverdue(){
        // Returns true and shows the VIP dialog only when the user is not the circle owner and not
        // VIP. It returns false for owners, for VIP users, when circleInfo or the account is null,
        // and on any exception. Example: a non-owner without VIP sees the dialog and gets true, so
        // onMenuItemSelected skips opening the blacklist.
        try {
            Account2 account = DiskApplication.getInstance().getAccount();
            if (circleInfo != null && account != null){
                if (!circleInfo.isOwner() && !account.isVip()){
                    new VipDialogBuilder(this).setMessage(getString(R.string.vip_dialog_vip_for_circle)).setSource("Android_guanlishequ").show();
                    return  true;
                }else {
                    return  false;
                }
            }
        }catch (Exception e){
            return  false;
        }
        return  false;
    }

    public void showUpVipDialog(){
        // The cancel button does nothing but close the dialog. Buy now opens the purchase screen
        // with the same source tag that isVipOverdue passes.
        new AlertDialog.Builder(this)
                .setMessage(R.string.be_vip_to_manage_circle)
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                })
                .setPositiveButton(R.string.buy_now, (dialog, which) -> {
                    launchVipPurchase();
                })
                .show();
    }


    private void launchVipPurchase() {
        ExpandCapacityActivity.launch(this, true, "Android_guanlishequ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that registerInfoReceiver added in onCreate.
        unregisterReceiver(receiver);
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    private void registerInfoReceiver()
    {
        receiver = new CircleInfoReceiver();
        IntentFilter filter = new IntentFilter();
        // Each action listed here is handled by a branch in CircleInfoReceiver.onReceive.
        // style_setting_succeed is registered but has no branch, so it is ignored.
        filter.addAction("com.oblefen.androidclient.circle.info.changed_action");
        filter.addAction("com.oblefen.androidclient.circle.add.friends");
        filter.addAction("update_circle_avatar");
        filter.addAction("com.android.launcher.action.INSTALL_SHORTCUT");
        filter.addAction("style_setting_succeed");
        this.registerReceiver(receiver, filter);
    }

    class CircleInfoReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if ("com.oblefen.androidclient.circle.info.changed_action".equals(intent.getAction())) {

                String name = intent.getStringExtra("circle_info_name");
                String desc = intent.getStringExtra("circle_info_desc");
                // An empty or missing name keeps the current name. A non-empty one replaces it and
                // marks it as under audit. The description is overwritten unconditionally, null
                // included.
                if (!TextUtils.isEmpty(name)) {
                    circleInfo.setName(name);
                    circleInfo.setNameAuditing(true);
                    circleInfo.setNewName(name); //设置新名称
                }
                circleInfo.setDesc(desc);
                showCircleInfo(circleInfo);
            } else if ("com.oblefen.androidclient.circle.add.friends".equals(intent.getAction())) {
                // 添加成员后回调
                loadCircleInfo();
            } else if ("update_circle_avatar".equals(intent.getAction())) {
                String url = intent.getStringExtra("data");
                circleInfo.setAvatar(url);
                showCircleInfo(circleInfo);
            } else if ("com.android.launcher.action.INSTALL_SHORTCUT" .equals(intent.getAction())) {
                ToastUtils.show(CircleBackendActivity.this, R.string.has_added);
            }
        }
    }

    private void loadCircleInfo()
    {
        // The presenter replies through onCircleInfoFinish or onCircleInfoFail.
        showLoading();
        ((CircleManagePresenter) presenter).loadCircleInfo(gid);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // The adapter exists only after the first successful info load, so an early save stores
        // the tab index alone.
        if (pagerAdapter != null)
            pagerAdapter.saveState(outState);
        outState.putInt(pagePositionKey, mPosition);
    }

    protected boolean isBackendActivity()
    {
        return true;
    }

    protected CircleManagePresenter newPresenter()
    {
        return new CircleManagePresenter();
    }

    private AbsCircleBackendFragment getPageFragment(int position)
    {
        // The cast requires every page the adapter supplies to extend AbsCircleBackendFragment.
        return (AbsCircleBackendFragment) pagerAdapter.getItem(position);
    }

    @Override
    public void onCircleInfoFinish(CircleInfoModel info)
    {
        resetToolbarFocus();
        // Replaces the model, so later receiver edits apply to this new object.
        this.circleInfo = info;
        // The menu is rebuilt because initMenu is skipped while circleInfo is null.
        supportInvalidateOptionsMenu();
        showCircleInfo(info);
        // The return value is ignored here. The call is made for its side effect of showing the
        // VIP dialog to non-owners without VIP.
        isVipOverdue();
    }

    private void showCircleInfo(CircleInfoModel info)
    {
        // The first call builds the pages (using the current circleInfo for the adapter). Every
        // call then pushes the info to page 0, the circle info page.
        if (firstLoad) {
            firstLoad = !firstLoad;
            initPages();
        }
        getPageFragment(0).onCircleInfoLoaded(info);
    }

    @Override
    public void onCircleInfoFail(int errorCode, String msg)
    {
        resetToolbarFocus();
        ToastUtils.show(this, msg);
        // A failed load closes the screen after showing the server message.
        finish();
    }

    @Override
    public Context getPresenterContext()
    {
        return this;
    }

    @Override
    public Context getContext()
    {
        return this;
    }

    private static class ActivityHandler extends BaseHandler
    {

        public ActivityHandler(CircleBackendActivity activity)
        {
            super(activity);
        }

        @Override
        public void handleMessageProcess(Message msg, Object activity)
        {
            // Unpacks the activity that BaseHandler holds and routes the message to the instance
            // method.
            dispatch(msg, (CircleBackendActivity) activity);
        }

        public void dispatch(Message msg, CircleBackendActivity activity)
        {
            activity.handleMessage(msg);
        }
    }

    public void handleMessage(Message msg)
    {
        resetToolbarFocus();
        switch (msg.what) {
            // Code 41300 carries a MessageResult. Subscribers are told friends were added, and its
            // message text is shown. Code 41301 carries a plain string that is shown as is.
            case 41300:
                EventBusHelper.post(new FriendsAddedEvent());
                MessageResult messageResult = (MessageResult) (msg.obj);
                ToastUtils.show(this, messageResult.getMessage(), 1);
                break;
            case 41301:
                ToastUtils.show(this, (String) msg.obj);
                break;
            default:
        }
    }

    private void saveMemberOrder(ArrayList<CategoryItem2> practicalList, ArrayList<CategoryItem2> favoriteList)
    {
        showLoading();
        // Encodes each item as id|name|order followed by a comma, practical list first, then
        // favorites. Example: items (5, A, 1) and (7, B, 2) give "5|A|1,7|B|2,", trailing comma
        // included.
        StringBuilder builder = new StringBuilder();
        for (CategoryItem2 memberItem : practicalList) {
            builder.append(memberItem.getId()).append("|").append(memberItem.getName()).append("|").append(memberItem.getOrder()).append(",");
        }
        for (CategoryItem2 memberItem : favoriteList) {
            builder.append(memberItem.getId()).append("|").append(memberItem.getName()).append("|").append(memberItem.getOrder()).append(",");
        }
        circleApi.updateMemberOrder(gid, builder.toString());
    }

    public void onEventMainThread(CategoryChangedEvent event)
    {
        // Only a non-null practicalList is checked; saveMemberOrder also iterates favoriteList.
        if (event != null && event.practicalList != null) {
            saveMemberOrder(event.practicalList, event.favoriteList);
        }
    }

    public void onEventMainThread(CircleRefreshEvent5 event)
    {
        // Closes this screen only when the event is for the circle being managed.
        if (event.getGid().equals(gid)) {
            finish();
        }
    }

    public void onEventMainThread(CircleUpdateEvent event){
        loadCircleInfo();
    }
    public void onEventMainThread(CircleRefreshEvent2 event){
        loadCircleInfo();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // The menu is inflated only when circleInfo is non-null.
        if (circleInfo != null) {
            initMenu(menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    private void initMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_circle_backend, menu);
        add = menu.findItem(R.id.action_add);
        moreMenuItem = menu.findItem(R.id.circle_backend_more);
        View view = View.inflate(this, R.layout.menu_image_more_layout, null);
        moreMenuItem.setActionView(view);
        // The add item is hidden on tab 0 and shown on tabs 1 and 2. Any other index keeps the
        // visibility from the menu resource.
        switch (mPosition) {
            case 0:
                add.setVisible(false);
                break;
            case 1:
                add.setVisible(true);
                break;
            case 2:
                add.setVisible(true);
                break;
            default:
                break;
        }
    }

    public void onMenuClick(View view)
    {

        // Both items are recreated on each click, and menuItems is cleared first, so items never
        // pile up across opens.
        PopupMenuItem silentMenuItem = new PopupMenuItem(R.id.circle_backend_blacklist, R.mipmap.menu_blacklist, getResources().getString(R.string.black_list), 0);
        shareMenuItem = new PopupMenuItem(R.id.circle_backend_share, R.mipmap.menu_share, getResources().getString(R.string.share), 1);

        if (menuItems != null) {
            menuItems.clear();
        }
        // Blacklist is offered to users with member-management rights and to the owner.
        if (circleInfo.isMembers() || circleInfo.isOwner()) { //成员管理权限或创建者
            menuItems.add(silentMenuItem);
        }
        // Share is offered only when the selected index is neither 1 nor 2. With three tabs that
        // means only the info tab. With the two-tab layout, index 1 (channel) is also excluded.
        if (mPosition != channelPage && mPosition != managerPage)  //不是频道管理
            menuItems.add(shareMenuItem);

        popupWindow = DiaryUtils.createDiaryMenuPopup(this, menuItems,
                (adapterView, view1, i, l) -> {
                    // With no network, the popup stays open and the item is not handled.
                    if (!NetworkUtils.isNetworkAvailable(this)) {
                        ToastUtils.show(this, getString(R.string.network_exception));
                        return;
                    }
                    onMenuItemSelected(i);
                    popupWindow.dismiss();
                },
                (view12, event) -> {
                    // A touch outside the popup closes it and consumes the event. Other touches
                    // pass through.
                    if(event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        popupWindow.dismiss();
                        return true;
                    }
                    return false;
                });
        // Anchored to the custom action view that initMenu set on the more item.
        popupWindow.showAsDropDown(moreMenuItem.getActionView());
    }

    private void onMenuItemSelected(int i)
    {
        // The index is mapped to an id through menuItems, so item position does not matter, only
        // that the list matches the popup.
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

    private void shareCircle()
    {
        if (circleInfo != null) {
            // Chooses the test or production base address according to AppSettings, appends the
            // circle's gid, and then applies a replaceAll host rewrite to the result.
            String shareUrl = AppSettings.getInstance().isTestServer()
                    ? ("http://beta-site.example/" + circleInfo.getGid()).replaceAll("q.beta-site.example", "beta-site.example")
                    : ("http://site.example/" + circleInfo.getGid()).replaceAll("q.site.example", "site.example");
             // The sheet cannot be dismissed by tapping outside. It is given the circle's name,
             // share address and avatar.
             new ActionSheetDialog.Builder(this, 6)
                     .setCancelable(false)
                    .setTitle(circleInfo.getName())
                    .setUrl(shareUrl)
                    .setImageUrl(circleInfo.getAvatar())
                    .build().show();
        }
    }
}
