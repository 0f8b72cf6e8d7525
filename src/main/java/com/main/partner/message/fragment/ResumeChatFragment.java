package com.main.partner.message.fragment;

import android.os.Bundle;

import com.main.partner.message.adapter.BaseChatAdapter;
import com.main.partner.message.adapter.ResumeChatAdapter;

/**
 * The message list of a resume chat.
 */
public class ResumeChatFragment extends AbsChatFragment {

    public static ResumeChatFragment newInstance(Bundle arguments) {
        ResumeChatFragment fragment = new ResumeChatFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Shows the messages as they now stand after a load or a clear.
     */
    @Override
    protected void onSetupAdapter() {
        chatAdapter.notifyDataSetChanged();
    }

    @Override
    public BaseChatAdapter createAdapter() {
        return new ResumeChatAdapter(getActivity());
    }
}
