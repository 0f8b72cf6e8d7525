/*
 * Shows a shared web link received from a contact. After the shared time and sender rendering, the
 * adapter fills the image, title, divider and source views from the message. It then attaches the
 * link listeners to the clickable area.
 */
package com.main.partner.message.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.main.partner.message.entity.BaseMessage;
import com.oblefen.androidclient.R;

//来自好友
class BaseChatAdapter$WebUrlHolderFriend extends MessageTimeViewHolder {
    @BindView(R.id.title)
    public TextView title;//标题
    @BindView(R.id.img)
    ImageView img;//图片
    @BindView(R.id.web_url_content)
    View web_url_content;//分享点击区域
    @BindView(R.id.from_type_layout)
    View fromTypeLayout;//来源布局
    /**
     * The divider and the two from-type views are passed to renderShareData along with
     * fromTypeLayout.
     */
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.from_type_name)
    TextView fromTypeName;
    @BindView(R.id.from_type_icon)
    ImageView fromTypeIcon;
    /**
     * Refers to the same adapter as the inherited chatAdapter field.
     */
    final BaseChatAdapter chatAdapter4;
    public BaseChatAdapter$WebUrlHolderFriend(BaseChatAdapter chatadapter,View view) {
        super(chatadapter,view);
        this.chatAdapter4 = chatadapter;
    }


    @Override
    public void bindItem(int position) {
        super.bindItem(position);
        // The entry at position must be a BaseMessage inside the data range.
        BaseMessage baseMessage = (BaseMessage) chatAdapter4.data.get(position);
        chatAdapter4.renderShareData(img, title, baseMessage,divider,fromTypeLayout,fromTypeName,fromTypeIcon);
        // The listeners are bound after rendering, onto web_url_content only, so taps elsewhere in
        // the item are not routed through bindWebUrlListeners.
        chatAdapter4.bindWebUrlListeners(baseMessage,web_url_content);

    }

}
