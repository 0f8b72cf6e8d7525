package com.main.push.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;

import com.main.common.TedPermission.PermissionListener;
import com.main.common.TedPermission.PermissionRequest;
import com.main.common.component.zbar.CaptureActivity;
import com.main.common.receiver.ActionReceiver;
import com.main.common.utils.ActivityLauncher;
import com.main.common.utils.AppUtils;
import com.main.common.utils.EventBusUtils;
import com.main.life.calendar.push.CalendarPushMessage;
import com.main.life.diary.util.DiaryUtils;
import com.main.partner.message.builder.SimpleContentBuilder;
import com.main.partner.message.entity.RecentContact;
import com.main.partner.message.fragment.ResumeContactFragment;
import com.main.partner.settings.activity.MsgNoticeSettingActivity;
import com.main.push.activity.JobAssistantActivity;
import com.main.push.activity.NoticeIntentBuilder;
import com.main.push.activity.PushNoticeActivity;
import com.main.push.event.PositionEvent;
import com.main.push.model.ContactMessageResult;
import com.main.push.presenter.MessagePresenter;
import com.main.push.presenter.view.MessageListView;
import com.main.world.circle.adapter.PopupMenuItem;
import com.main.world.circle.model.ExtraData;
import com.main.world.legend.event.RangeEvent;
import com.main.world.legend.event.ThreeIntEvent;
import com.main.world.message.adapter.SerializableSpannableText;
import com.main.world.message.event.NoticeStatus;
import com.main.world.message.event.ToggleEvent;
import com.melverel.view.ptr.refresh.PtrRefreshUtils;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PushNoticeFragment extends ResumeContactFragment implements MessageListView {


    Context context;

    private MessagePresenter presenter;


    private ActionReceiver noticeReceiver;
    private PushNoticeHandler handler = new PushNoticeHandler(this);


    private PopupWindow popupWindow;

    private List<PopupMenuItem> menuItems;

    private boolean pendingRefresh;


    public static PushNoticeFragment newInstance() {

        return new PushNoticeFragment();
    }


    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        this.context = activity;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPresenter();
        setupMenu();
        setupEmptyHook();
    }

    @Override
    protected void reloadData() {
        contacts.clear();
        super.reloadData();
    }

    private void initPresenter() {
        EventBusUtils.registerIfAbsent(this);
        if (presenter != null) {
            return;
        }
        presenter = new MessagePresenter();
        presenter.attachView(this);
        registerReceivers();
    }

    private void setupEmptyHook() {
    }


    private void requestContacts() {
        presenter.loadMessages();
    }


    private SerializableSpannableText buildContent(String tid, String content) {

        SimpleContentBuilder builder = new SimpleContentBuilder();

        builder.setKey(tid).setText(content);

        return builder.buildContent();
    }


    private void addOrMoveToEnd(RecentContact recentContact) {

        if (contacts.contains(recentContact)) {
            contacts.remove(contacts.indexOf(recentContact));
            contacts.add(recentContact);
        } else {
            contacts.add(recentContact);
        }
    }

    @Override
    public Context getPresenterContext() {
        return getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregisterIfRegistered(this);
        noticeReceiver.unregister();
        presenter.detachView(this);
    }


    @Override
    public void onContactSelected(RecentContact recentContact) {
        if (recentContact.getType() == 1 || recentContact.getType() == 2) {
            super.onContactSelected(recentContact);
        } else {
            if (recentContact.getType() == 501013) {
                JobAssistantActivity.launch(getActivity());
            } else {
                NoticeIntentBuilder builder = new NoticeIntentBuilder(getActivity());
                builder.setNoticeType(recentContact.getType()).setNoticeTitle(recentContact.getName())
                        .setTargetClass(PushNoticeActivity.class).start();
            }
        }
    }


    @Override
    protected void updateListState() {
        refreshContacts();
    }

    public void onEventMainThread(ToggleEvent event) {
        if (event == null) {
            return;
        }
        if (event.getEnabled()) {
            refreshData(true);
        }
    }


    private void refreshContacts() {
        presenter.loadMessageDetail();
    }


    private void setupMenu() {
        try {
            if (null != popupWindow) {
                popupWindow = null;
            }
            if (null != menuItems) {
                menuItems.clear();
                menuItems = null;
            }
            menuItems = new ArrayList<>();
            menuItems.add(new PopupMenuItem(1, R.mipmap.menu_notice, getString(R.string.msg_notices_setting), 0));
            menuItems.add(new PopupMenuItem(2, R.mipmap.menu_scan_new, getString(R.string.add_friend_from_qrcode), 0));
            popupWindow = DiaryUtils.createDiaryMenuPopupDefault(getActivity(), menuItems, (parent, view, position, id) -> onMenuItemClick(parent, view, position, id), (view, event) -> onMenuTouch(view, event));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void onMenuItemClick(AdapterView<?> parent, View view, int position, long id) {
        onMenuSelected(position);

    }


    private boolean onMenuTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
            popupWindow.dismiss();
            return true;
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            view.performClick();
        }

        return false;
    }

    private void onMenuSelected(int position) {

        if (AppUtils.isWithinThrottleWindow(500L)) {
            return;
        }

        switch (menuItems.get(position).getId()) {

            case 1:
                MsgNoticeSettingActivity.launch(context);
                break;
            case 2:// Scan Code
                requestPermission("android.permission.CAMERA", R.string.permission_camera_message, new PermissionListener() {
                    @Override
                    public boolean onPermissionGranted(PermissionRequest request, String[] permissions, int currentIndex, int taskSize, boolean lastOnePermission) {
                        ActivityLauncher.startActivity(context, CaptureActivity.class);
                        return false;
                    }

                    @Override
                    public boolean onPermissionDenied(PermissionRequest request, String[] permissions, int currentIndex, int taskSize) {
                        return false;
                    }
                });
                break;
            default:
                break;
        }

        popupWindow.dismiss();
    }


    private void registerReceivers() {
        noticeReceiver = new ActionReceiver(context, "com.melverel.androidclient.RefreshSystemNoticeBroadcast", handler, 422);
        noticeReceiver.addAction("com.melverel.androidclient.circle.notice.update", 442);
        noticeReceiver.addAction("com.melverel.androidclient.NoticeMessageBroadcast", 304);
        noticeReceiver.register();
    }

    @Override
    public void showMessages(List<ContactMessageResult> messages) {
        if (messages != null && !messages.isEmpty()) {
            for (ContactMessageResult item : messages) {
                addContactFromItem(item);
            }
        }
        updateUnreadCount();
    }

    private void updateUnreadCount() {
        setContacts(contacts);
        int count = 0;
        for (RecentContact recentContact : contacts) {
            count += recentContact.getUnread();
        }

        PositionEvent.post(count);
    }

    private void addContactFromItem(ContactMessageResult item) {
        RecentContact recentContact = new RecentContact();
        recentContact.setType(item.getType());
        recentContact.setBuilderContent(buildContent(item.getContactId(), item.getBody()));
        recentContact.setSendTime(item.getSendTime());
        recentContact.setSortTime(item.getSendTime());
        recentContact.setUnread(item.getUnread());
        recentContact.setTid(item.getContactId());
        recentContact.setName(item.getContactName());
        addOrMoveToEnd(recentContact);
    }

    @Override
    public void showMessageDetail(ContactMessageResult item) {
        if (item.isState()) {
            addContactFromItem(item);
        }
        if (this.pendingRefresh) {
            this.pendingRefresh = false;
            updateUnreadCount();
        } else {
            requestContacts();
        }
    }


    public void onEventMainThread(com.main.world.message.event.FlagEvent event) {
        if (!event.getFlag()) {
            PtrRefreshUtils.setRefreshingWhenReady(false, refreshLayout);
        }
    }


    public void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 422:
                handleRefreshMessage(msg);
                break;
            case 442:
            case 304:
                handleCircleNotice(msg);
                break;
            default:
                break;
        }
    }

    private void handleCircleNotice(Message msg) {
        ExtraData extraData = (ExtraData) ((Intent) msg.obj).getSerializableExtra("circle_notice");
        if (extraData != null) {
            if (extraData.getType() == 24) {
                requestContacts();
            } else if (extraData.getType() == 23) {
                requestContacts();
            }
        }
    }

    private void handleRefreshMessage(Message msg) {
        requestContacts();
    }

    public void onEventMainThread(RangeEvent event) {
        if (event != null) {
            pendingRefresh = true;
            refreshContacts();
        }
    }

    public void onEventMainThread(ThreeIntEvent event) {
        if (event != null) {
            pendingRefresh = true;
            refreshContacts();
        }
    }

    public void onEventMainThread(CalendarPushMessage event) {
        if (event != null) {
            requestContacts();
        }
    }


    public void onEventMainThread(com.main.world.message.event.PositionEvent event) {

        if (event != null) {
            markRead(event.getPosition(), event.getCount());
        }

    }

    private void markRead(int type, int unread) {
        Iterator<RecentContact> it = contacts.iterator();

        while (it.hasNext()) {
            RecentContact recentContact = it.next();
            if (recentContact.getType() != type) {
                continue;
            }
            recentContact.setUnread(0);

            // Entries of type 901001 are removed once nothing is left unread
            if (901001 == recentContact.getType() && unread == 0) {
                it.remove();
            }

            break;
        }

        updateUnreadCount();
    }

    private void clearUnread(String tid) {
        for (RecentContact recentContact : contacts) {
            if (recentContact.getTid().equals(tid)) {
                recentContact.setUnread(0);
            }
        }
        updateUnreadCount();
    }

    public void onEventMainThread(NoticeStatus event) {
        if (event.getType() == 142) {
            requestContacts();
        } else if (event.getType() == 501001) {
            clearUnread(event.getTitle());
        }
    }


}
