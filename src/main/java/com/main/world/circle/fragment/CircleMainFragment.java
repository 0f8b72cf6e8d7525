package com.main.world.circle.fragment;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.main.common.TedPermission.PermissionListener;
import com.main.common.TedPermission.PermissionRequest;
import com.main.common.component.base.Reloadable;
import com.main.common.component.zbar.CaptureActivity;
import com.main.common.utils.ActivityLauncher;
import com.main.common.utils.CommonUtils;
import com.main.common.view.PagerSlidingIndicator;
import com.main.partner.job.service.SynchronizeJobParamsService;
import com.main.partner.vip.pay.event.PayResultEvent;
import com.main.world.circle.activity.CircleAtmeActivity;
import com.main.world.circle.activity.CircleMoreActivity;
import com.main.world.circle.activity.CreateCircleWebActivity;
import com.main.world.circle.adapter.CircleMainPagerAdapter;
import com.main.world.circle.adapter.PopupMenuAdapter;
import com.main.world.circle.event.CircleCountEvent;
import com.main.world.circle.event.CreateRecordEvent;
import com.main.world.circle.event.NameUpdateEvent;
import com.main.world.circle.event.ValueEvent;
import com.main.world.circle.event.VisibilityToggleEvent;
import com.main.world.message.event.NoticeStatus;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;

import de.greenrobot.event.EventBus;

public class CircleMainFragment extends Fragment {

    @BindView(R.id.viewpager_circle_main)
    ViewPager mViewPager;

    @BindView(R.id.segment_group)
    PagerSlidingIndicator mSegmentGroup;

    @BindView(R.id.iv_menu_more)
    ImageView mMenuMore;

    @BindView(R.id.iv_menu_search)
    ImageView mMenuMain;


    @BindView(R.id.rv_count)
    TextView rvCount; //红点数量


    int noticeCount = 0;

    int sysCount = 0;

    int circleCount = 0;

    CircleMainPagerAdapter pagerAdapter;

    PopupMenuAdapter menuAdapter;

    ListPopupWindow popupWindow;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_circle_main, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        SynchronizeJobParamsService.start(getActivity());

        pagerAdapter = new CircleMainPagerAdapter(getFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        initPopupMenu();
        initSearchIcon();
        mSegmentGroup.setViewPager(mViewPager);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("notice_count", noticeCount);
        outState.putInt("sys_count", sysCount);
        outState.putInt("circle_count", circleCount);
    }


    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null) {
            noticeCount = savedInstanceState.getInt("notice_count", 0);
            sysCount = savedInstanceState.getInt("sys_count", 0);
            circleCount = savedInstanceState.getInt("circle_count", 0);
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

    /**
     * 检查手机摄像头权限
     */
    private void requestCameraPermission() {
        if (getActivity() instanceof MainBossActivity) ((MainBossActivity) getActivity()).checkUserPermission(Manifest.permission.CAMERA, R.string.permission_camera_message, new PermissionListener() {
            @Override
            public boolean onPermissionResult(PermissionRequest request, String[] perArray, int requestCode, int type, boolean success) {
                ActivityLauncher.startActivity(getActivity(), CaptureActivity.class);
                return false;
            }

            @Override
            public boolean onPermissionDenied(PermissionRequest request, String[] perArray, int requestCode, int type) {
                return false;
            }
        });
    }

    private void initPopupMenu() {
        popupWindow = new ListPopupWindow(getActivity());
        menuAdapter = new PopupMenuAdapter(getActivity());
        popupWindow.setAdapter(menuAdapter);
        popupWindow.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.layer_menu_popup_bg));
        popupWindow.setAnchorView(mMenuMore);
        popupWindow.setWidth(CommonUtils.dpToPx(getActivity(), 165));
        popupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
        popupWindow.setModal(true);
        popupWindow.setOnItemClickListener((parent, view, position, id) -> CircleMainFragment.this.onMenuItemClick(parent, view, position, id));
    }

    private void onMenuItemClick(AdapterView parent, View view, int position, long id) {
        handleMenuAction(position);
    }

    private void handleMenuAction(int position) {
        switch (menuAdapter.getItem(position).getId()) {
            case R.id.action_qrcode:
                requestCameraPermission();
                break;
            case R.id.action_circle_post:
                CircleAtmeActivity.launchPost(getActivity());
                break;
            case R.id.action_circle_favorite:
                CircleAtmeActivity.launchFavorite(getActivity());
                break;
            case R.id.action_create_circle:
                CreateCircleWebActivity.launch(getActivity());
                break;
            default:
                break;
        }
        this.popupWindow.dismiss();
    }

    private void initSearchIcon() {
        mMenuMain.setImageResource(R.mipmap.action_bar_search_blue);
    }

    @OnClick({R.id.iv_menu_more, R.id.iv_menu_search, R.id.title_cirlce_main})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_menu_more:
                popupWindow.show();
                break;
            case R.id.iv_menu_search:
                CircleMoreActivity.launch(getActivity());
                break;
            case R.id.title_cirlce_main:
                refreshCurrentPage();
                break;
        }
    }

    @OnClick({R.id.notice_item})
    void onClickNotice() {
    }

    public void onEventMainThread(CircleCountEvent event) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // type 0 carries the notice count, 24 the circle count and 23 the system count
        if (event.data != null) {
            if (event.type == 0) {
                noticeCount = event.data.unReadTopics;
            } else if (event.type == 24) {
                circleCount = event.data.unReadTopics;
            } else if (event.type == 23) {
                sysCount = event.data.unReadTopics;
            }
        }

        if (event.type > 0) {
            noticeCount = circleCount + sysCount;
        }

        if (noticeCount == 0) {
            circleCount = 0;
            sysCount = 0;
        }
    }

    public void onEventMainThread(NoticeStatus status) {
        if (status.getRead()) {
            EventBus.getDefault().post(CircleCountEvent.create(0));
        }
    }

    public void onEventMainThread(PayResultEvent event) {
        if (event == null) {
            return;
        }

        if (event.getResult().isSuccess()) {
            EventBus.getDefault().postSticky(new VisibilityToggleEvent());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void refreshCurrentPage() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        Fragment page = pagerAdapter.getItem(mViewPager.getCurrentItem());
        if (page instanceof Reloadable) {
            ((Reloadable) page).refresh();
        }
    }

    public void onEventMainThread(ValueEvent event) {
        if (event != null) {
            Fragment page = pagerAdapter.getItem(mViewPager.getCurrentItem());
            if (page instanceof CircleListFragment) {
                ((CircleListFragment) page).onCircleRead(event);
            }
        }
    }

    public void onEventMainThread(CreateRecordEvent event) {
        if (event != null) {
            Fragment page = pagerAdapter.getItem(mViewPager.getCurrentItem());
            if (page instanceof CircleListFragment) {
                ((CircleListFragment) page).fetchCircleList();
            }
        }
    }


    public void onEventMainThread(NameUpdateEvent event) {
        if (event != null) {
            Fragment page = pagerAdapter.getItem(mViewPager.getCurrentItem());
            if (page instanceof CircleListFragment) {
                ((CircleListFragment) page).onCircleUnreadCleared(event);
            }
        }
    }
}
