/*
 * Shows a voice message received from a contact. bindItem runs the shared time and sender
 * rendering first, then makes three adapter calls in turn. They render the voice content, attach
 * the voice listeners and render the transcription state. This holder passes its read marker and
 * true to renderVoiceData, where the sent-side holder passes null and false.
 */
package com.main.partner.message.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.main.partner.message.entity.BaseMessage;
import com.main.partner.message.view.VoicePlayLinearLayout;
import com.oblefen.androidclient.R;

//语音
class BaseChatAdapter$VoiceHolderFriend extends MessageTimeViewHolder {
    @BindView(R.id.user_message_item_content_layout)
    public VoicePlayLinearLayout contentLayout;//内容区
    @BindView(R.id.voice_read)
    public View voiceRead;//语音已读
    @BindView(R.id.loading)
    protected ProgressBar loading;//正在加载
    @BindView(R.id.voice_to_txt_ll)
    RelativeLayout voice_to_txt_ll;//语音转写ll
    @BindView(R.id.voice_to_txt)
    TextView voice_to_txt;//语音转写
    /**
     * transfer_flag and transfer_bar are used only by renderVoiceState, together with the
     * transcription views.
     */
    @BindView(R.id.transfer_flag)
    TextView transfer_flag;
    @BindView(R.id.transfer_bar)
    ProgressBar transfer_bar;
    /**
     * Holds the same adapter as the inherited chatAdapter, because both are assigned from the
     * constructor argument.
     */
    final BaseChatAdapter chatAdapter3;
    public BaseChatAdapter$VoiceHolderFriend(BaseChatAdapter chatadapter, View view) {
        super(chatadapter, view);
        this.chatAdapter3 = chatadapter;
    }

    @Override
    public void bindItem(int position) {
        super.bindItem(position);
        // Fails if position lies outside the adapter's data or the entry is not a BaseMessage.
        final BaseMessage baseMessage = (BaseMessage) chatAdapter3.data.get(position);
        chatAdapter3.renderVoiceData(position, baseMessage, voiceRead, loading,contentLayout,true);
        // The voice line view comes from contentLayout itself, so contentLayout must already be
        // bound or this dereference throws.
        chatAdapter3.bindVoiceListeners(position, contentLayout, contentLayout.getVoiceLineView(), baseMessage, voice_to_txt_ll, voice_to_txt);
        // Runs last, after the listeners are attached, and updates the transcription container,
        // its text, the flag and the progress bar from the message.
        chatAdapter3.renderVoiceState(baseMessage,voice_to_txt_ll,voice_to_txt,transfer_flag,transfer_bar);

    }
}
