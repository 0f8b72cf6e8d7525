/*
 * Binds a row for a chat log card. The card title goes in the heading and up to three lines of the
 * card description below it. A click anywhere on the row goes to the adapter's group listener.
 */
package com.main.life.note.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.shot.device.DensityUtils;
import com.main.life.note.model.ChatCollectMessageModel;
import com.oblefen.androidclient.R;

public class NoteMultiMergeMsgDetailListAdapter$GroupViewHolder
        extends NoteMultiMergeMsgDetailListAdapter$AbsChatMultiDetailViewHolder {

    @BindView(R.id.tv_who_s_chat_record)
    TextView tv_who_s_chat_record;

    @BindView(R.id.tv_chat_record_first)
    TextView tv_chat_record_first;

    @BindView(R.id.tv_chat_record_second)
    TextView tv_chat_record_second;

    @BindView(R.id.tv_chat_record_third)
    TextView tv_chat_record_third;

    final NoteMultiMergeMsgDetailListAdapter outerAdapter;

    public NoteMultiMergeMsgDetailListAdapter$GroupViewHolder(NoteMultiMergeMsgDetailListAdapter adapter, View view) {
        super(adapter, view);
        outerAdapter = adapter;
    }

    @Override
    public void bindItem(int position) {
        // Both optional lines are hidden first so a recycled row keeps no lines from an earlier
        // item.
        tv_chat_record_second.setVisibility(View.GONE);
        tv_chat_record_third.setVisibility(View.GONE);

        ChatCollectMessageModel item = outerAdapter.getItem(position);
        bindCommonInfo(position, item);

        tv_who_s_chat_record.setText(item.getCard().getTitle());

        // Example: "a\nb" gives two lines, so the second shows with 10dp bottom padding and the
        // third stays hidden. A third line removes that padding from the second. An empty
        // description still yields one empty first line, and lines past the third are dropped.
        String[] chatRecords = item.getCard().getDesc().split("\n");
        if (chatRecords.length > 0) {
            tv_chat_record_first.setText(chatRecords[0]);
            if (chatRecords.length > 1) {
                tv_chat_record_second.setText(chatRecords[1]);
                tv_chat_record_second.setVisibility(View.VISIBLE);

                tv_chat_record_second.setPadding(0, 0, 0, DensityUtils.dip2px(outerAdapter.context, 10));
            }
            if (chatRecords.length > 2) {
                tv_chat_record_third.setText(chatRecords[2]);
                tv_chat_record_third.setVisibility(View.VISIBLE);

                tv_chat_record_second.setPadding(0, 0, 0, 0);
            }
        }

        // The listener captures this bind's position and item; the next bind replaces it.
        itemView.setOnClickListener(v -> dispatchGroupClick(position, item, v));
    }

    /**
     * Does nothing when no group listener is set; the listener receives the row view, not v.
     */
    private void dispatchGroupClick(int position, ChatCollectMessageModel item, View v) {
        if (outerAdapter.groupClickListener != null) {
            outerAdapter.groupClickListener.onGroupClick(itemView, position, item);
        }
    }
}
