/*
 * Binds ChatMessage items into system-notice rows. Each row shows the description as its title,
 * the show name rendered as HTML, a type icon and a relative time. Every row's HtmlTextView
 * reports parsed ids to this adapter, which forwards them to the one IdCallback set through
 * setListener.
 */
package com.main.world.message.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.main.common.component.base.SimpleListAdapter;
import com.main.common.component.base.ViewHolder;
import com.main.common.utils.TimeFormatter;
import com.main.common.view.HtmlTextView;
import com.main.common.view.IdCallback;
import com.main.world.message.model.ChatMessage;
import com.oblefen.androidclient.R;

/**
 * 系统通知adapter
 */

public class SystemNoticeAdapter extends SimpleListAdapter<ChatMessage> implements IdCallback {

    private IdCallback listener;

    public SystemNoticeAdapter(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_of_system_notice1;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder viewHolder) {
        ChatMessage chatItem = getItem(position);

        ImageView icon = viewHolder.findView(R.id.icon);
        TextView title = viewHolder.findView(R.id.title);

        HtmlTextView content = viewHolder.findView(R.id.content);
        TextView time = viewHolder.findView(R.id.time);
        content.createHtmlSpan(chatItem.getShowName());

        // The adapter registers itself, not the outer listener, so setListener can be called or
        // changed after rows are bound.
        content.setCircleRenewalListener(this);
        title.setText(chatItem.getDesc());
        // The flags are checked in order, so a message that is both VIP and VIP space gets the VIP
        // icon. If no flag is set, the generic notice icon is used.
        if (chatItem.isVip()) { // VIP服务信息设置VIP图标
            icon.setImageResource(R.mipmap.system_notice_vip);
        } else if (chatItem.isVipSpace()) {
            icon.setImageResource(R.mipmap.xiaowu_kaquan);
        } else if (chatItem.isUnion()) {
            icon.setImageResource(R.mipmap.system_union_money);
        } else {
            icon.setImageResource(R.mipmap.chat_system_notice);
        }
        // The timestamp is in seconds. Multiplying by 1000L keeps the math in long: 3,000,000 s
        // becomes 3,000,000,000 ms, which would overflow an int.
        time.setText(TimeFormatter.getInstance().formatRelativeAgo(chatItem.getTimestamp() * 1000L));
        return convertView;
    }

    public void setListener(IdCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onIdParsed(String id) {
        listener.onIdParsed(id);
    }
}
