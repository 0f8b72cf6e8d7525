/*
 * Shows a voice message sent by the user. After the shared sent-message binding, it renders the
 * voice content with no read marker and false, attaches the voice listeners, then renders the
 * transcription state. It has no read-marker view, unlike VoiceHolderFriend.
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

class BaseChatAdapter$VoiceHolderMe extends BaseChatAdapter$BaseMeViewHolder {
    @BindView(R.id.user_message_item_content_layout)
    public VoicePlayLinearLayout content_layout;//内容区
    @BindView(R.id.loading)
    protected ProgressBar loading;//正在加载
    @BindView(R.id.voice_to_txt_ll)
    RelativeLayout voice_to_txt_ll;//语音转写ll
    @BindView(R.id.voice_to_txt)
    TextView voice_to_txt;//语音转写
    @BindView(R.id.transfer_flag)
    TextView transfer_flag;
    @BindView(R.id.transfer_bar)
    ProgressBar transfer_bar;
    /**
     * The adapter whose data and render methods every bindItem call uses.
     */
    final BaseChatAdapter chatAdapter;
    public BaseChatAdapter$VoiceHolderMe(BaseChatAdapter chatadapter,View view) {
        super(chatadapter,view);
        this.chatAdapter = chatadapter;
    }

    @Override
    public void bindItem(int position) {
        super.bindItem(position);
        // Needs a BaseMessage at a valid position in the adapter's data.
        final BaseMessage baseMessage = (BaseMessage) chatAdapter.data.get(position);
        // renderVoiceData must accept null for the read-marker view, because this holder has none.
        chatAdapter.renderVoiceData(position, baseMessage, null, loading,content_layout,false);//语音信息渲染
        // content_layout must be bound before this call, since its voice line view is fetched
        // here.
        chatAdapter.bindVoiceListeners(position, content_layout, content_layout.getVoiceLineView(), baseMessage,voice_to_txt_ll,voice_to_txt);
        chatAdapter.renderVoiceState(baseMessage,voice_to_txt_ll,voice_to_txt,transfer_flag,transfer_bar);
    }
}
