/*
 * Chat screen for a group linked to a resume, built on AbsChatActivity with ResumeChatFragment as
 * its message list. onCreate registers for events, announces the opened chat, and loads the group
 * and its resume info from TgroupManager. It then shows or hides the reply area depending on
 * whether the group is already checked. The menu item's confirm dialog ends the resume chat
 * through ChatHistoryManager. A ChatEndedEvent for this chat switches the bottom bar to the ended
 * text, and a ChatClosedEvent for this chat exits it.
 */
package com.melverel.message.activity;

import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.oblefen.androidclient.R;
import com.main.world.circle.activity.PostDetailsActivity;
import com.oblefen.androidclient.message.f.OpenChatEvent;
import com.oblefen.androidclient.utils.EventBusHelper;
import com.melverel.message.d.ChatClosedEvent;
import com.melverel.message.e.TgroupManager;
import com.melverel.message.entity.ResumeInfo;
import com.melverel.message.entity.Tgroup;
import com.melverel.message.f.b.ChatHistoryManager;
import com.melverel.message.fragment.AbsChatFragment;
import com.melverel.message.fragment.ResumeChatFragment;
import com.melverel.message.h.ChatEndedEvent;

/**
 * 简历聊天界面
 */

public class ResumeChatActivity extends AbsChatActivity {
    @BindView(R.id.bottom_ban_layout)
    TextView banTextView;
    @BindView(R.id.comment_layout_root)
    View replyLayout;
    @BindView(R.id.layout_resume_shot)
    View resumeTitleLayout;
    @BindView(R.id.tv_resume_title)
    TextView tvResumeTitle;
    private Tgroup group;
    private ResumeInfo resumeInfo;

    private ChatHistoryManager resumeManager;

    private MenuItem banMenuItem;

    @Override
    public void initTitleBar() {
        Tgroup tgroup = TgroupManager.getInstance().getGroup(chatId);
        // With more than two members, the title shows the chat name plus the member count; e.g. 3
        // members gives tgroup_title_info formatted with chatName and 3. Otherwise it shows just
        // the name.
        if (tgroup != null && tgroup.getMembers() != null && tgroup.getMembers().size() > 2) {
            mTitleTv.setText(getString(R.string.tgroup_title_info, chatName, tgroup.getMembers().size()));
        } else {
            mTitleTv.setText(chatName);
        }
    }

    @OnClick(R.id.layout_resume_shot)
    public void onResumeClick() {
        // Opens the linked post only when both the group and its resume info were found in
        // onCreate.
        if (group != null && resumeInfo != null) {
            PostDetailsActivity.launch(this, resumeInfo.getQid(), resumeInfo.getSqTid(), true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy, so the onEventMainThread handlers below
        // get events only while the screen exists.
        EventBusHelper.register(this);

        OpenChatEvent event = new OpenChatEvent();
        event.setChatId(chatId);
        c.a.a.c_2.a().e(event);

        resumeManager = new ChatHistoryManager();

        group = TgroupManager.getInstance().getGroup(chatId);
        if (group != null) {
            resumeInfo = group.getResumeInfo();
        }
        // The resume header is always shown; its title is filled only when resume info exists.
        resumeTitleLayout.setVisibility(View.VISIBLE);
        if (resumeInfo != null) {
            tvResumeTitle.setText(getString(R.string.resume_contact_title_apply_for, resumeInfo.getPosition()));
        }
        // A group that is already checked opens with the reply area hidden and the ended text
        // shown.
        finishChat(group != null && group.isChecked());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBusHelper.unregister(this);
    }

    @OnClick(R.id.bottom_ban_layout)
    public void onBanTextClick() {

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_msg_right_one, menu);
        // Kept so a later ChatEndedEvent can hide the item.
        banMenuItem = menu.findItem(R.id.msg_more_item1);
        banMenuItem.setTitle(R.string.end_resume);
        // The item is disabled when the group was already checked at creation.
        if (group != null && group.isChecked()) {
            banMenuItem.setEnabled(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    public void onEventMainThread(ChatClosedEvent activityClosedEvent) {
        if (activityClosedEvent == null) {
            return;
        }

        // Events for other chats are ignored.
        if (chatId.equals(activityClosedEvent.getChatId())) {
            exitChat();
        }
    }

    public void onEventMainThread(ChatEndedEvent onOfflineEvent) {
        if (onOfflineEvent == null) {
            return;
        }
        if (chatId.equals(onOfflineEvent.getChatId())) {
            finishChat(true);
            // The menu may not be created yet when the event arrives, so the item can still be
            // null.
            if (banMenuItem != null) {
                banMenuItem.setVisible(false);
            }
        }
    }

    private void finishChat(boolean finish) {
        if (finish) {
            // INVISIBLE keeps the reply area's space in the layout, while the ended text goes GONE
            // when the chat is open.
            replyLayout.setVisibility(View.INVISIBLE);
            banTextView.setVisibility(View.VISIBLE);
        } else {
            replyLayout.setVisibility(View.VISIBLE);
            banTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;

        // The first menu item asks for confirmation before ending; other items go to the parent.
        if (item.getItemId() == R.id.msg_more_item1) {
            saveDraft();
            ret = true;
        } else {
            ret = super.onOptionsItemSelected(item);
        }

        return ret;
    }

    @Override
    public AbsChatFragment onCreateChatFragment() {
        AbsChatFragment.Builder builder = new AbsChatFragment.Builder();

        // The fragment gets the unread count and chat id from the activity.
        return builder
                .setUnread(unreadCount)
                .setTalkId(chatId)
                .build(ResumeChatFragment.class);
    }

    private void saveDraft() {
        // Only the positive button calls endResume for this chat; cancel or dismissing leaves it
        // open.
        String message = getString(R.string.resume_ban_dialog_message);
        (new AlertDialog.Builder(this))
                .setMessage(message)
                .setPositiveButton(R.string.ok, (dialog, which) -> resumeManager.endResume(chatId))
                .setNegativeButton(R.string.cancel, null)
                .setCancelable(true)
                .create()
                .show();
    }
}
