/*
 * Binds each notice row to a user face image, the reply text, the topic subject and a formatted
 * send time. The reply text gets the info colour when the notice is read and the title colour when
 * it is not. Items come from CircleAtAdapter's list through getItem.
 */
package com.main.partner.job.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.main.common.component.base.ViewHolder;
import com.main.common.utils.TimeFormatter;
import com.main.world.circle.adapter.CircleAtAdapter;
import com.main.world.circle.model.CircleNoticeModel;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;

public class TopicReplyAdapter extends CircleAtAdapter {

    public TopicReplyAdapter(Context context) {
        super(context);
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder viewHolder) {
        ImageView user_face = (ImageView) viewHolder.findView(R.id.user_face);
        TextView content = (TextView) viewHolder.findView(R.id.reply_content);
        TextView topic = (TextView) viewHolder.findView(R.id.topic_title);
        TextView time = (TextView) viewHolder.findView(R.id.time);

        CircleNoticeModel item = getItem(position);
        // item.content must be non-null, because the face, reply text and subject are all read
        // from it.
        ImageLoader.loadFaceImage(context, item.content.userFace, user_face);

        // Both branches set the colour, because a recycled row would otherwise keep the colour of
        // the notice it showed before.
        if (item.isRead) {
            content.setTextColor(context.getResources().getColor(R.color.item_info_color));
        } else {
            content.setTextColor(context.getResources().getColor(R.color.item_title_color));
        }
        content.setText(item.content.content);
        topic.setText(item.content.subject);
        time.setText(TimeFormatter.getInstance().formatRelativeAgo(item.sendTime));
        return convertView;
    }
}
