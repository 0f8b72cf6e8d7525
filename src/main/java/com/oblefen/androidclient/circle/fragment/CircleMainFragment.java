package com.oblefen.androidclient.circle.fragment;

import android.Manifest;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.ListPopupWindow;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oblefen.androidclient.Base.HandlerHost;
import com.oblefen.androidclient.R;
import com.main.common.TedPermission.PermissionRequest;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.oblefen.androidclient.circle.activity.CircleAtmeActivity;
import com.oblefen.androidclient.circle.activity.CircleMoreActivity;
import com.main.world.circle.activity.CreateCircleWebActivity;
import com.oblefen.androidclient.circle.adapter.CircleMenuAdapter;
import com.oblefen.androidclient.circle.adapter.CircleFragmentPagerAdapter;
import com.main.world.circle.event.CircleListEvent;
import com.oblefen.androidclient.circle.event.CircleRefreshEvent3;
import com.oblefen.androidclient.circle.event.CircleListReloadEvent;
import com.oblefen.androidclient.circle.event.CircleListUpdateEvent;
import com.main.world.circle.event.CircleCountEvent;
import com.oblefen.androidclient.circle.service.SynchronizeJobParamsService;
import com.oblefen.androidclient.message.event.UnreadCountEvent;
import com.oblefen.androidclient.message.event.MessageStateEvent;
import com.main.partner.vip.pay.event.PayResultEvent;
import com.main.common.utils.ActivityLauncher;
import com.main.common.utils.LogUtils;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.main.common.view.PagerSlidingIndicator;
import com.zbar.lib.CaptureActivity;
import de.greenrobot.event.EventBus;

/**
 * Hosts the circle pages in a ViewPager with a tab indicator, a search button and a "more" popup
 * menu, and tracks unread notice counts for the menu badge.
 */
public class CircleMainFragment extends Fragment {

    @BindView(R.id.iv_menu_search)
    ImageView mMenuMain; // 圈搜索

    @BindView(R.id.iv_menu_more)
    ImageView mMenuMore; //圈子更多菜单;

    @BindView(R.id.segment_group)
    PagerSlidingIndicator mSegmentGroup; //子频道标签;

    @BindView(R.id.viewpager_circle_main)
    ViewPager mViewPager;

    @BindView(R.id.rv_count)
    TextView rvCount;

    CircleFragmentPagerAdapter pagerAdapter;

    ListPopupWindow menuPopup;
    CircleMenuAdapter menuAdapter;

    int noticeCount;
    int sysCount;
    int circleCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here but unregistered in onDestroyView, so a fragment whose view is recreated
        // after onCreate stays unregistered for the rest of its life.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_circle_main, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the sync service on every activity creation, so it also runs after configuration
        // changes.
        SynchronizeJobParamsService.start(getActivity());
        // Uses getFragmentManager, not the child manager, so the page fragments belong to the
        // activity's manager.
        pagerAdapter = new CircleFragmentPagerAdapter(getFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // Must run before any CircleCountEvent is handled, because that handler calls menuAdapter
        // without a null check.
        initPopupMenu();
        initSearchIcon();
        mSegmentGroup.setViewPager(mViewPager);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The three counters are saved so the menu badge survives recreation; they are read back
        // in onViewStateRestored.
        outState.putInt("notice_count", noticeCount);
        outState.putInt("sys_count", sysCount);
        outState.putInt("circle_count", circleCount);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            noticeCount = savedInstanceState.getInt("notice_count", 0);
            sysCount = savedInstanceState.getInt("sys_count", 0);
            circleCount = savedInstanceState.getInt("circle_count", 0);
            // Only noticeCount is replayed, as a type-0 event. Because noticeCount is restored
            // first, a zero total also clears the restored circle and system counts.
            onEventMainThread(CircleCountEvent.create(noticeCount));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    @OnClick({R.id.title_cirlce_main, R.id.iv_menu_search, R.id.iv_menu_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_cirlce_main:
                refreshCurrentItem();
                break;
            case R.id.iv_menu_search:
                CircleMoreActivity.launch(getActivity());
                break;
            case R.id.iv_menu_more: //圈子主页面 更多按钮;
                menuPopup.show();
                break;
        }
    }

    @OnClick(R.id.notice_item)
    void onClickNotice() {
    }

    /**
     * 扫描二维码;
     */
    private void scanQrCode() {
        // The camera permission check only exists on MainBossActivity; in any other host activity
        // the scan does nothing.
        if (getActivity() instanceof MainBossActivity) {
            // 检查相机权限;
            ((MainBossActivity) getActivity()).checkUserPermission(Manifest.permission.CAMERA, R.string.permission_camera_message, new PermissionRequest.PermissionListener() {
                @Override
                public boolean onPermissionGranted(PermissionRequest permissionRequest, String permissionName, int manuallyGrantCode, int manuallyAskCount, boolean isManuallyRequest) {
                    // 跳转到二维码扫描页面
                    ActivityLauncher.launch(getActivity(), CaptureActivity.class);
                    // Both callbacks return false, and the meaning of that return value is left to
                    // PermissionRequest.
                    return false;
                }

                @Override
                public boolean onPermissionDenied(PermissionRequest permissionRequest, String permissionName, int manuallyCode, int manuallyAskCount) {
                    return false;
                }
            });
        }

    }

    private void initPopupMenu() {
        menuPopup = new ListPopupWindow(getActivity());
        menuAdapter = new CircleMenuAdapter(getActivity());
        menuPopup.setAdapter(menuAdapter);
        menuPopup.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.layer_menu_popup_bg));
        menuPopup.setAnchorView(mMenuMore);
        // The popup is fixed at 165dp wide; the height wraps the menu items.
        menuPopup.setWidth(NetworkUtils3.dpToPx(getActivity(), 165.0F));
        menuPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        menuPopup.setModal(true);
        menuPopup.setOnItemClickListener((adapterView, view, i, l) -> {
            handleMenuAction(i);
        });
    }

    private void handleMenuAction(int pos) {
        // Menu actions are matched by the item's action id rather than its position, so reordering
        // the menu does not change what each item does.
        switch (menuAdapter.getItem(pos).getActionId()) {
            case R.id.action_qrcode: //二维码扫描;
                scanQrCode();
                break;
            case R.id.action_circle_favorite: //圈子收藏;
                CircleAtmeActivity.launchFavorite(getActivity());
                break;
            case R.id.action_circle_post:
                CircleAtmeActivity.launchPost(getActivity());
                break;
            case R.id.action_create_circle: //创建新圈子;
                CreateCircleWebActivity.launch(getActivity());
                break;
        }
        // Runs for every item, including ids with no matching case, so the popup always closes.
        menuPopup.dismiss();
    }

    private void initSearchIcon() {
        mMenuMain.setImageResource(R.mipmap.action_bar_search_blue);
    }


    /**
     * Type 0 sets the total directly; type 24 sets the circle count and type 23 the system count.
     * For any positive type the total is recomputed, for example circle 3 plus system 2 gives 5.
     */
    public void onEventMainThread(CircleCountEvent event) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (event.notice != null) {
            if (event.type == 0) {
                noticeCount = event.notice.count;
            } else if (event.type == 24) {
                circleCount = event.notice.count;
            } else if (event.type == 23) {
                sysCount = event.notice.count;
            }
        }

        // Positive types other than 23 and 24 still recompute the total from the stored parts.
        if (event.type > 0) { //单独更新某个通知时
            noticeCount = circleCount + sysCount;
        }

        // A zero total resets both parts, so a later partial update starts from zero.
        if (noticeCount == 0) {
            circleCount = 0;
            sysCount = 0;
        }
        menuAdapter.setNoticeCount(noticeCount);
    }

    public void onEventMainThread(MessageStateEvent event) {
        if (event.isCleared()) {
            // Goes back through the bus, so this fragment's own count handler receives a zero
            // total.
            EventBus.getDefault().post(CircleCountEvent.create(0));
        }
    }

    public void onEventMainThread(PayResultEvent event) {
        if (event != null && event.getResult().isSuccess()) {
            EventBus.getDefault().postSticky(new CircleRefreshEvent3());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void refreshCurrentItem() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // The page fragment comes from pagerAdapter.getItem, and it is only notified if it
            // implements HandlerHost.
            Fragment f = pagerAdapter.getItem(mViewPager.getCurrentItem());
            if (f instanceof HandlerHost) {
                ((HandlerHost) f).onTitleClicked();
            }
        }
    }

    /**
     * This and the next two handlers forward only to the current page, and only when that page is
     * a CircleListFragment.
     */
    public void onEventMainThread(CircleListEvent event) {
        if (event != null) {
            Fragment f = pagerAdapter.getItem(mViewPager.getCurrentItem());
            if (f instanceof CircleListFragment) {
                ((CircleListFragment) f).onCircleUnreadCleared(event);
            }
        }
    }

    public void onEventMainThread(CircleListReloadEvent event) {
        if (event != null) {
            Fragment f = pagerAdapter.getItem(mViewPager.getCurrentItem());
            if (f instanceof CircleListFragment) {
                ((CircleListFragment) f).requestCircleList();
            }
        }
    }

    public void onEventMainThread(CircleListUpdateEvent event) {
        if (event != null) {
            Fragment f = pagerAdapter.getItem(mViewPager.getCurrentItem());
            if (f instanceof CircleListFragment) {
                ((CircleListFragment) f).clearCircleBadge(event);
            }
        }
    }

    public void onEventMainThread(UnreadCountEvent event) {
        LogUtils.log("GetUnreadMsgCountEvent count=" + event.getCount());

        // An exact count takes priority; a dot-only count shows the badge with no text; otherwise
        // the badge is hidden.
        if (event.getCount() > 0) {
            rvCount.setVisibility(View.VISIBLE);
            rvCount.setText(event.getCount() + "");
        } else if (event.getDotCount() > 0) {
            rvCount.setVisibility(View.VISIBLE);
            rvCount.setText("");
        } else {
            rvCount.setVisibility(View.GONE);
        }
    }
}
