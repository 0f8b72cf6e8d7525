package com.oblefen.androidclient.message.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.main.common.component.base.BaseFragment;
import com.oblefen.androidclient.R;
import com.main.common.TedPermission.PermissionRequest;
import com.oblefen.androidclient.message.adapter.ChatPagerAdapter;
import com.main.disk.file.file.event.MessageEvent;
import com.main.world.message.chat.MessagePresenter;
import com.oblefen.androidclient.message.mvp.view.MessageView;
import com.oblefen.androidclient.utils.ActivityUtils;
import com.oblefen.androidclient.utils.ViewPagerUtils;
import com.oblefen.androidclient.view.ActionPopupMenu;
import com.main.common.view.PagerSlidingIndicator;
import com.oblefen.androidclient.view.TransitionTextView;
import com.melverel.androidclient.user.activity.AddFriendActivity;
import com.melverel.androidclient.user.activity.RecentContactsStartTalkActivity;
import com.melverel.androidclient.user.activity.SearchActivity;
import com.zbar.lib.CaptureActivity;

/**
 * Chat tab host with a pager of recent chats and contacts, a badge dot, and an overflow menu.
 */
public class ChatMainFragment
        extends BaseFragment
        implements MessageView {

    @InjectView(R.id.radio_btn_chat)
    TransitionTextView mChatBtn;
    @InjectView(R.id.radio_btn_contact)
    TransitionTextView mContactBtn;
    @InjectView(R.id.iv_menu_more)
    ImageView mMenuMore;
    @InjectView(R.id.new_friend_red)
    View mNewFriendRed;

    @InjectView(R.id.segment_group)
    PagerSlidingIndicator mSegmentGroup;
    
    @InjectView(R.id.message_list_fragment)
    ViewPager viewPager;

    private ChatPagerAdapter pagerAdapter;
    private MessagePresenter messagePresenter;
    ActionPopupMenu actionMenu;
    public RecentContactsFragment.UnreadCountListener recentContactsListener;

    @OnClick(R.id.iv_menu_search)
    public void onSearch() {
        startActivity(new Intent(getActivity(), SearchActivity.class));
    }

    @OnClick(R.id.back_layout)
    public void onBackClick() {
        getActivity().finish();
    }

    @OnClick(R.id.iv_menu_more)
    public void onMoreClick() {
        showActionMenu();
    }


    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);       
        // Registers this fragment for events here and unregisters it in onDestroy, so the two
        // calls must stay paired.
        de.greenrobot.event.EventBus.getDefault().register(this);
        messagePresenter = new MessagePresenter();
        messagePresenter.attachView(this);
        pagerAdapter = new ChatPagerAdapter(getActivity(), getFragmentManager());
        // On a fresh start the pages are created. After recreation they are restored from the
        // bundle so duplicate fragments are not added.
        if (bundle == null) {
            pagerAdapter.initFragments();
        } else {
            pagerAdapter.restoreFragments(bundle);
        }
        viewPager.setAdapter(pagerAdapter);
        mSegmentGroup.setViewPager(viewPager);

        // Must run after the adapter has its fragments, because the listeners are attached to
        // them.
        bindCountObservers();
    }

    /**
     * The menu is built once, on first tap, and shown at a zero offset from the more button. Later
     * taps reuse it.
     */
    private void showActionMenu() {
        if (actionMenu != null) {
            actionMenu.show();
        } else {
            actionMenu = new ActionPopupMenu(getActivity(), mMenuMore);
            actionMenu.setItems(
                    new int[]{R.mipmap.ic_menu_to_talk, R.mipmap.ic_menu_action_add_friend, R.mipmap.ic_disk_scan},
                    new String[]{getString(R.string.message_group_detail_create_tgroup),
                            getString(R.string.setting_add_friend_title),
                            getString(R.string.add_friend_from_qrcode)});

            actionMenu.setOnItemClickListener(this::onMenuItemClick);

            actionMenu.showAtOffset(0, 0);

        }
    }

    /**
     * Positions follow the order of the items array: 0 starts a talk, 1 adds a friend, 2 scans a
     * QR code.
     */
    final void onMenuItemClick(int position, View view) {
		switch (position) {
            case 0:
                ActivityUtils.startActivity(getActivity(), RecentContactsStartTalkActivity.class);
                break;
            case 1:
                ActivityUtils.startActivity(getActivity(), AddFriendActivity.class);
                break;
            case 2:
                // The scanner opens only after the camera permission is granted. Other positions
                // are ignored.
                requestPermission(Manifest.permission.CAMERA, R.string.permission_camera_message, new PermissionRequest.PermissionListener() {
                    @Override
                    public boolean onPermissionGranted(PermissionRequest request, String path, int leftNumber, int requestCode, boolean isDir) {
                        ActivityUtils.startActivity(getActivity(), CaptureActivity.class);
                        return false;
                    }

                    @Override
                    public boolean onPermissionDenied(PermissionRequest request, String path, int leftNumber, int requestCode) {
                        return false;
                    }
                });
                break;
        }
    }

    private void bindCountObservers() {
        pagerAdapter.getRecentContactsFragment().setCountListener(this::updateFriendBadge);
        pagerAdapter.getContactsFragment().setCountListener(this::updateChatBadge);
    }

    /**
     * Both badge paths set the same red dot and forward the count, so the dot shows whichever
     * count arrived last.
     */
    final void updateFriendBadge(int count) {
        pagerAdapter.getContactsFragment().setNoticeCount(count);
        mNewFriendRed.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        if (recentContactsListener != null) {
            recentContactsListener.onCountChanged(count);
        }
    }

    final void updateChatBadge(int count) {
        mNewFriendRed.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        pagerAdapter.getRecentContactsFragment().setNoticeType(count);
        if (recentContactsListener != null) {
            recentContactsListener.onCountChanged(count);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Adapter fragments are saved only once created. super is not called here.
        if (pagerAdapter != null) {
            pagerAdapter.saveFragments(bundle);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.frag_chat_main;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        messagePresenter.detachView(this);
        de.greenrobot.event.EventBus.getDefault().unregister(this);

        if (actionMenu != null) {
            actionMenu.dismiss();
        }
    }

    @Override
    public Context getPresenterContext() {
        return getActivity();
    }

    public RecentContactsFragment getRecentContactsFragment() {
        return pagerAdapter.getRecentContactsFragment();
    }

    /**
     * If the second page is showing, it switches back to the first and stops. Otherwise, a count
     * of 0 or less stops the recent list's refresh.
     */
    public void onUnreadCountChanged(int unreadCount) {
        if (this.viewPager.getCurrentItem() == 1) {
            this.viewPager.setCurrentItem(0);
            return;
        } else {
            if (unreadCount > 0) {
                return;
            }
            RecentContactsFragment fragment = (RecentContactsFragment) ViewPagerUtils.getFragment(this.viewPager, 0);
            fragment.stopRefresh();
            return;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only pagerAdapter is read here, so this must not run before onActivityCreated.
        if (isVisibleToUser) {
            getRecentContactsFragment().onPendingRefresh();
        }
    }


    public void onEventMainThread(MessageEvent event) {
        // Always passes 4, so on the first page this never stops a refresh. It only switches away
        // from page 1.
        this.onUnreadCountChanged(4);
    }

}
