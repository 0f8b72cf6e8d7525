/*
 * Base holder for rows in a merged-message detail list. Each subclass's bindItem takes its model
 * from the adapter and calls bindCommonInfo to fill the avatar, sender, time and divider. It then
 * fills its own views. bindCommonInfo compares senders of neighbouring rows in the adapter's data
 * list, so position must lie inside that list. It also writes back to the model: a fresh render
 * text, and in one case a send time.
 */
package com.main.life.note.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base.ViewHolderBase;
import com.main.common.component.shot.device.DensityUtils;
import com.main.common.utils.TimeFormatter;
import com.main.life.note.model.ChatCollectMessageModel;
import com.main.partner.message.builder.AbsChatContentBuilder;
import com.main.partner.message.builder.ChatContentBuilder;
import com.main.world.message.adapter.SerializableSpannableText;
import com.oblefen.androidclient.R;

import java.util.Date;

abstract class NoteMultiMergeMsgDetailListAdapter$AbsChatMultiDetailViewHolder extends ViewHolderBase {

    @BindView(R.id.iv_author_icon)
    ImageView iv_author_icon;

    @BindView(R.id.tv_author_name)
    TextView tv_author_name;

    @BindView(R.id.tv_time_send)
    TextView tv_time_send;

    @BindView(R.id.tv_uid)
    TextView tv_uid;

    @BindView(R.id.cut_line)
    View v_line;

    /**
     * Owning adapter; supplies the data list, context and avatar loader that bindCommonInfo uses.
     */
    final NoteMultiMergeMsgDetailListAdapter adapter;

    protected View itemView;

    public NoteMultiMergeMsgDetailListAdapter$AbsChatMultiDetailViewHolder(NoteMultiMergeMsgDetailListAdapter adapter,
            View view) {
        super(view);
        this.adapter = adapter;
        itemView = view;
    }

    /**
     * The render text is rebuilt from content and title on every bind and stored on the model,
     * replacing any earlier value.
     */
    protected void bindCommonInfo(int position, ChatCollectMessageModel item) {
        AbsChatContentBuilder<SerializableSpannableText> spannableAbsChatContentBuilder = new ChatContentBuilder();
        spannableAbsChatContentBuilder.setHighlighted(false).setText(item.getContent()).setPrefix(item.getTitle());
        item.setRenderInfo(spannableAbsChatContentBuilder.build());

        adapter.loadAvatar(iv_author_icon, item.getSourceName());
        tv_author_name.setText(item.getUrl());
        tv_uid.setText(item.getFromId());
        // A zero send time with state 2 is stamped with the current time in seconds and saved on
        // the model. Later binds of the same item then show that same time instead of a new one.
        if (item.getSendTime() == 0 && item.getState() == 2) {
            item.setSendTime(System.currentTimeMillis() / 1000);
        }
        // Send time is held in seconds; times 1000 gives the milliseconds Date takes.
        tv_time_send.setText(TimeFormatter.getInstance().formatTimeSpan(new Date(item.getSendTime() * 1000)));

        // indent the divider when the next message comes from the same author
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v_line.getLayoutParams();
        // Example with five rows: row 2 followed by a row with the same fromId gets a 65dp left
        // inset. Row 4, which is last, or any row followed by another sender, gets 15dp on both
        // sides. The top margin is 15dp in every case.
        if (position != adapter.data.size() - 1
                && (position >= adapter.data.size() - 1
                || item.getFromId().equals(((ChatCollectMessageModel) adapter.data.get(position + 1)).getFromId()))) {
            lp.setMargins(DensityUtils.dip2px(adapter.context, 65), DensityUtils.dip2px(adapter.context, 15), 0, 0);
        } else {
            lp.setMargins(DensityUtils.dip2px(adapter.context, 15), DensityUtils.dip2px(adapter.context, 15), DensityUtils.dip2px(adapter.context, 15), 0);
        }

        // The avatar shows only on the first row of a run from one sender; row 0 always shows it.
        if (position > 0 && item.getFromId().equals(((ChatCollectMessageModel) adapter.data.get(position - 1)).getFromId())) {
            iv_author_icon.setVisibility(View.GONE);
        } else {
            iv_author_icon.setVisibility(View.VISIBLE);
        }
    }
}
