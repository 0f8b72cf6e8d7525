/*
 * Shows a shared web link sent by the user. It uses the same adapter calls as WebUrlHolderFriend,
 * but on top of the sent-message base binding instead of the time and sender rendering.
 */
package com.main.partner.message.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.main.partner.message.entity.BaseMessage;
import com.oblefen.androidclient.R;

//我发出的
class BaseChatAdapter$WebUrlHolderMe extends BaseChatAdapter$BaseMeViewHolder {
    @BindView(R.id.title)
    public TextView title;//标题
    @BindView(R.id.img)
    ImageView img;//图片
    @BindView(R.id.web_url_content)
    View  webUrlContent;//分享点击区域
    @BindView(R.id.from_type_layout)
    View fromTypeLayout;//来源布局
    /**
     * divider, fromTypeName and fromTypeIcon go to renderShareData together with fromTypeLayout.
     */
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.from_type_name)
    TextView fromTypeName;
    @BindView(R.id.from_type_icon)
    ImageView fromTypeIcon;
    /**
     * Adapter whose data and render methods bindItem calls.
     */
    final BaseChatAdapter chatAdapter;
    BaseChatAdapter$WebUrlHolderMe(BaseChatAdapter chatadapter, View view) {
        super(chatadapter,view);
        this.chatAdapter = chatadapter;
    }
    @Override
    public void bindItem(int position) {
        super.bindItem(position);
        // Throws if position is out of range or the entry is not a BaseMessage.
        BaseMessage baseMessage = (BaseMessage) chatAdapter.data.get(position);
        chatAdapter.renderShareData(img, title, baseMessage,divider,fromTypeLayout,fromTypeName,fromTypeIcon);
        // Attached after rendering, and only to webUrlContent.
        chatAdapter.bindWebUrlListeners(baseMessage,webUrlContent);

    }

}
