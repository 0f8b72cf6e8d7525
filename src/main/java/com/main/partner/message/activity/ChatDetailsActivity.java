/*
 * Settings screen for one chat, identified by the tid, name and mid extras. Two switches show and
 * change the chat's pinned and notification state, one row opens a report screen, and another row
 * clears the chat history after a confirmation. Initial switch states come from the
 * RecentContactDao singleton, switch changes go to ContactPresenter and history clearing goes to
 * MessageRequestModel, each after a network check that shows a network-error toast when offline.
 * Presenter results come back through the RecentContactView and ImNotifyView callbacks, between
 * attachView in restoreState and detachView in onDestroy.
 */
package com.main.partner.message.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.component.base1.BaseCommonActivity;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.setting.CustomSettingView;
import com.main.common.view.setting.CustomSwitchSettingView;
import com.main.partner.message.cache.RecentContactDao;
import com.main.partner.message.loader.RecentContactLoader;
import com.main.partner.message.menu.ContactPresenter;
import com.main.partner.message.menu.MessageRequestModel;
import com.main.partner.message.chat.view.ImNotifyView;
import com.main.partner.message.chat.view.RecentContactView;
import com.main.partner.message.loader.BlankLoader;
import com.main.world.legend.activity.HomeReportActivity;
import com.main.world.legend.view.AlertDialogParams;
import com.oblefen.androidclient.R;

public class ChatDetailsActivity extends BaseCommonActivity implements RecentContactView,ImNotifyView {

    @BindView(R.id.csv_search_chat_log)
    CustomSettingView csvSearchChatLog;
    @BindView(R.id.cssv_top_chat_log)
    CustomSwitchSettingView cssvTopChatLog;
    @BindView(R.id.cssv_new_message)
    CustomSwitchSettingView cssvNewMessage;
    @BindView(R.id.csv_report)
    CustomSettingView csvReport;
    @BindView(R.id.csv_clear_chat_log)
    CustomSettingView csvClearChatLog;

    /**
     * Contact id passed to every DAO and presenter call on this screen; chatName is used only in
     * the clear-history prompt.
     */
    private String tid;
    private String chatName;
    private String messageId;

    private ContactPresenter chatPresenter;
    private MessageRequestModel clearPresenter;

    @Override
    protected void parseIntent(Intent intent, Bundle savedInstanceState) {
        // A fresh launch reads the values from the intent, while a recreated activity reads them
        // from the saved bundle, so both sources must use the keys "tid", "name" and "mid".
        if(savedInstanceState == null){
            tid = intent.getStringExtra("tid");
            chatName = intent.getStringExtra("name");
            messageId = intent.getStringExtra("mid");
        }else{
            tid = savedInstanceState.getString("tid");
            chatName = savedInstanceState.getString("name");
            messageId = savedInstanceState.getString("mid");
        }
    }

    @OnClick(R.id.csv_report)
    public void reportClick(){
        HomeReportActivity.launchFromUser(this,tid);
    }

    @Override
    protected void initView() {
        // Both switches start from the locally cached state for this contact.
        cssvTopChatLog.setCheck(RecentContactDao.getInstance().isTopChat(tid));
        cssvNewMessage.setCheck(RecentContactDao.getInstance().isNotifyEnabled(tid));

    }

    @Override
    protected void restoreState(Bundle instanceState) {
        // Attaching this activity lets the presenter deliver results to setImNotifySuccess and the
        // recent-contact callbacks.
        chatPresenter = new ContactPresenter();
        chatPresenter.attachView(this);
        clearPresenter=new MessageRequestModel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_details;
    }

    @Override
    protected void resetToolbarFocus() {
        cssvNewMessage.setOnCheckedChangeListener(isChecked -> {
            setNewMessageEnabled(isChecked);
        });
        cssvTopChatLog.setOnCheckedChangeListener(isChecked -> {
            setTopChatEnabled(isChecked);
        });
        csvClearChatLog.setOnClickListener(l -> {
            onHomeClicked(l);
        });
    }
    private void setNewMessageEnabled(boolean isChecked) {
        if(!NetworkUtils.isNetworkAvailable(this)){
            ToastUtils.showNetworkError(this);
            return;
        }
        chatPresenter.setContactMute(isChecked, tid);
    }
    private void setTopChatEnabled(boolean isChecked) {
        if(!NetworkUtils.isNetworkAvailable(this)){
            ToastUtils.showNetworkError(this);
            return;
        }
        // Pinned state is sent as an int: checked gives 1, unchecked gives 0.
        chatPresenter.setContactStatus(tid, isChecked?1:0);
    }

    private void onHomeClicked(final View view) {
        // chatName is formatted into friend_chat_detail_msg, and the history is cleared only if
        // the user taps the confirm button.
        new AlertDialogParams(this).setMessage(
                getString(R.string.friend_chat_detail_msg, chatName))
                .setConfirmButton(R.string.confirm_clear, () -> {
                    clearChatLog();
                }).build().show();
    }
    private void clearChatLog() {
        if(!NetworkUtils.isNetworkAvailable(this)){
            ToastUtils.showNetworkError(this);
            return;
        }
        clearPresenter.deleteContactMessages(tid, true);
    }

    @Override
    public void setImNotifySuccess(BlankLoader result) {
        // On a failed notify change the switch is set back to the cached DAO value and the
        // returned message is shown; on success the switch already shows the new state, so nothing
        // is done.
        if(!result.isState()){
            cssvNewMessage.setCheck((RecentContactDao.getInstance().isNotifyEnabled(tid)));
            ToastUtils.show(this,result.getMessage(), 2);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        chatPresenter.detachView(this);
    }

    @Override
    public void onGetRecentContactInfoFinish(RecentContactLoader recentContactLoader) {
        // Stores the returned contact in the DAO cache that initView and setImNotifySuccess read.
        RecentContactDao.getInstance().saveRecentContact(recentContactLoader.getContact());
    }

    @Override
    public void onGetRecentContactInfoFail(int state, String message) {

    }

    @Override
    public Context getPresenterContext() {
        return this;
    }
}
