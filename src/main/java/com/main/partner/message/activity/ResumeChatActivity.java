package com.main.partner.message.activity;

import com.main.partner.message.fragment.AbsChatFragment;
import com.main.partner.message.fragment.ResumeChatFragment;

/**
 * 简历聊天界面: the chat with one contact, opened with the extras of a {@link ChatIntentBuilder}.
 */
public class ResumeChatActivity extends AbsChatActivity {

    @Override
    public AbsChatFragment onCreateChatFragment() {
        // The chat fragment reads the same extras as this screen: tid, name, unread, gid and the
        // resume id and type.
        return ResumeChatFragment.newInstance(getIntent().getExtras());
    }

    @Override
    public void initTitleBar() {
        mTitleTv.setText(contactName);
    }
}
