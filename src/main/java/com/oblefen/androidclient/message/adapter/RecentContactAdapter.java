package com.oblefen.androidclient.message.adapter;

import android.content.Context;
import androidx.core.graphics.ColorUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.oblefen.androidclient.Base.BaseListAdapter;
import com.oblefen.androidclient.Base.BaseViewHolder;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.image.transformation.CircleTransformation;
import com.oblefen.androidclient.message.model.ConversationItem;
import com.main.common.utils.AppUtils;
import com.main.common.utils.TimeFormatter;
import com.oblefen.androidclient.view.RedCircleView;

import java.util.Date;

public class RecentContactAdapter extends BaseListAdapter<ConversationItem> {

    private final int viewTypeCount = 2;
    private final int viewTypeDefault = 0;
    private final int viewTypeNotice = 1;

    private com.d.a.b.c_2 groupOptions;
    private com.d.a.b.c_2 defaultOptions = new com.d.a.b.c_2.a_2()
            .c(R.drawable.face_default)
            .d(R.drawable.face_default)
            .b(R.drawable.face_default)
            .a(com.d.a.b.a.d_2.EXACTLY)
            .b(true).c(true).a();

    public RecentContactAdapter(Context context) {
        super(context);

        groupOptions = new com.d.a.b.c_2.a_2()
                .c(R.drawable.ic_message_group_face)
                .d(R.drawable.ic_message_group_face)
                .b(R.drawable.ic_message_group_face)
                .a(com.d.a.b.a.d_2.EXACTLY)
                .b(true).c(true).a();
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    public int getItemViewType(int position) {
        ConversationItem c = items.get(position);
        // types 1 and 2 use the holder with the notice-off icon
        switch (c.getType()) {
            case 1:
            case 2:
                return viewTypeNotice;
            case 10:
            case 24:
            case 52:
            case 143:
            case 901001:
                return viewTypeDefault;
            default:
                return viewTypeDefault;
        }

    }

    @Override
    public int getItemLayoutId(int position) {
        return R.layout.item_of_message_list;
    }


    @Override
    public BaseViewHolder createViewHolder(View view, int viewType) {
        if (viewType == viewTypeNotice) {
            return new NoticeContactHolder(view);
        } else {
            return new ContactHolder(view);
        }
    }

    class ContactHolder extends RecentContactBaseViewHolder {

        public ContactHolder(View view) {
            super(view);
        }

        @Override
        public void bind(int position) {
            ConversationItem contact = items.get(position);
            bindTypedItem(contact, message_item_face_layout, name, face, time, content, tv_count);
        }
    }

    public class NoticeContactHolder extends RecentContactBaseViewHolder {

        public NoticeContactHolder(View view) {
            super(view);
        }

        @Override
        public void bind(int position) {
            ConversationItem contact = items.get(position);
            bindItemWithNoticeToggle(contact, message_item_face_layout, name, face, time, content, tv_count, iv_notice_off, true);
        }
    }


    public abstract class RecentContactBaseViewHolder extends BaseViewHolder {
        View itemView;

        @InjectView(R.id.message_item_name)
        TextView name;
        @InjectView(R.id.message_item_face)
        ImageView face;
        @InjectView(R.id.message_item_time)
        TextView time;
        @InjectView(R.id.message_item_content)
        TextView content;
        @InjectView(R.id.message_item_count)
        RedCircleView tv_count;
        @InjectView(R.id.message_item_face_layout)
        View message_item_face_layout;
        @InjectView(R.id.iv_notice_off)
        ImageView iv_notice_off;

        public RecentContactBaseViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }


    /**
     * bind item for common type
     *
     * @param itemView      the parent view of the item
     * @param redCircleView the redpoint for notice
     * @param noticeOffIcon the icon stand for notice setting
     */
    public void bindItemWithNoticeToggle(ConversationItem item, View itemView, TextView name, ImageView face, TextView time, TextView content, RedCircleView redCircleView, ImageView noticeOffIcon, boolean needNoticeSupported) {
        name.setText(item.getName());
        int count = item.getUnreadCount();
        if (count != 0) {
            if (item.isNoticeOn() && item.getType() != 143) {
                redCircleView.setText("" + count);
            } else {
                redCircleView.setText("");
            }
        }
        redCircleView.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        long lastTime = item.getTime();
        if (lastTime == 0) {
            time.setVisibility(View.GONE);
        } else {
            time.setText(TimeFormatter.getInstance().formatMessageTime(new Date(item.getTime() * 1000L)));
            time.setVisibility(View.VISIBLE);
        }
        String face_url =item.getFaceUrl();

        if(item.getTopState()==1){
            int color = context.getResources().getColor(R.color.common_blue_color);
            itemView.setBackgroundColor(ColorUtils.setAlphaComponent(color,17));
        }else {
            int color = context.getResources().getColor(R.color.white);
            itemView.setBackgroundColor(ColorUtils.setAlphaComponent(color,168)); //66%
        }

        if(!item.isNoticeOn()){
            noticeOffIcon.setVisibility(View.VISIBLE);
        }else {
            noticeOffIcon.setVisibility(View.INVISIBLE);
        }

        content.setText(item.getContent());

        if (!TextUtils.isEmpty(face_url)) {

            com.bumptech.glide.g_2.b(DiskApplication.getInstance())
                    .a(face_url)
                    .b(R.drawable.ic_message_group_face)
                    .d()
                    .a(new com.bumptech.glide.h.c_2(face_url))
                    .a(new com.bumptech.glide.load.g_2[]{new CircleTransformation(context, AppUtils.dipToPx(context, 4.0F), 0)})
                    .a(face);
        } else {
            face.setImageResource(R.drawable.ic_message_group_face);
        }
    }

    public void bindTypedItem(ConversationItem item, View itemView, TextView name, ImageView face, TextView time, TextView content, RedCircleView redCircleView) {
        name.setText(item.getName());
        int count = item.getUnreadCount();
        if (count != 0) {
            if (item.isNoticeOn()&& item.getType()!=143) {
                redCircleView.setText("" + count);
            } else {
                redCircleView.setText("");
            }
        }
        redCircleView.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        time.setText(TimeFormatter.getInstance().formatMessageTime(new Date(item.getTime() * 1000L)));

        int face_id;
        switch (item.getType()) {
            case 10:
                face_id = R.drawable.friend_notice_type;
                break;
            case 24:
                face_id = R.mipmap.ic_of_circle_notice;
                break;
            case 52:
                face_id = R.drawable.system_notice_type;
                break;
            case 143:
                face_id = R.drawable.friend_recommend_type;
                break;
            case 901001:
                face_id = R.drawable.ic_of_calendar_notice;
                break;
            default:
                face_id = R.drawable.face_default;
        }

        if(item.getTopState()==1){
            itemView.setBackgroundResource(R.drawable.common_item_top_click_black_selector);
        }else {
            itemView.setBackgroundResource(R.drawable.common_item_click_black_selector);
        }

        face.setImageResource(face_id);
        content.setText(item.getContent());
    }


    public void bindItem(ConversationItem item, View view) {
        TextView name = (TextView) view.findViewById(R.id.message_item_name);
        ImageView face = (ImageView) view.findViewById(R.id.message_item_face);
        TextView time = (TextView) view.findViewById(R.id.message_item_time);
        TextView content = (TextView) view.findViewById(R.id.message_item_content);
        RedCircleView tv_count = (RedCircleView) view.findViewById(R.id.message_item_count);
        ImageView iv_notice_off = (ImageView) view.findViewById(R.id.iv_notice_off);
        view.findViewById(R.id.message_item_face_layout);

        int itemType = item.getType();
        if (itemType == 2 || itemType == 1) {
            this.bindItemWithNoticeToggle(item, view, name, face, time, content, tv_count, iv_notice_off, false);
        } else {
            this.bindTypedItem(item, view, name, face, time, content, tv_count);
        }
    }

}
