/*
 * Fills one row of the notice list for the categories the adapter sends to the at layout. It takes
 * the model at the row's position from the adapter's shared data list and writes avatar, title,
 * message and relative send time into views that the matching binding class has already assigned.
 */
package com.main.world.circle.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base.ViewHolderBase;
import com.main.common.utils.TimeFormatter;
import com.main.world.circle.model.CircleNewNoticeModel;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;

class CircleNewNoticeListAdapter$AtHolder extends ViewHolderBase {

        @BindView(R.id.user_face)
        ImageView user_face;//头像

        @BindView(R.id.reply_content)
        TextView reply_content;   //评论内容

        @BindView(R.id.topic_title)
        TextView topic_title;   //主题标题

        @BindView(R.id.time)
        TextView time;  //发布时间

        /**
         * The owning adapter supplies both the data list and the context used for images and
         * colours.
         */
        final CircleNewNoticeListAdapter adapter;

        public CircleNewNoticeListAdapter$AtHolder(CircleNewNoticeListAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
        }

        @Override
        public void bindItem(int position) {
            CircleNewNoticeModel model = adapter.data.get(position);
            //                头像
            ImageLoader.loadFaceImage(adapter.context, model.bodyData.avatar, user_face);
            // Read notices get the info colour and unread ones the title colour, so markRead on
            // the adapter recolours this title on the next bind.
            if (model.noticeRead) {
                topic_title.setTextColor(adapter.context.getResources().getColor(R.color.item_info_color));
            } else {
                topic_title.setTextColor(adapter.context.getResources().getColor(R.color.item_title_color));
            }
            // The subject is always written first, so a recycled row never keeps a user name from
            // an earlier bind.
            topic_title.setText(model.bodyData.subject);
            // Only type 1 with category 11 swaps the subject for bodyData.userName; category 11
            // with any other type keeps the subject.
            if (model.type == 1 && model.category == 11) {
                topic_title.setText(model.bodyData.userName);
            }
            reply_content.setText(model.bodyData.message);
            //时间
            time.setText(TimeFormatter.getInstance().formatRelativeAgo(model.sendTime));
        }
    }
