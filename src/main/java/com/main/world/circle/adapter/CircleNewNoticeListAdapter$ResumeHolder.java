/*
 * Renders category 34 notices, the only ones the adapter gives view type 0. It shows the avatar,
 * the group name, the message in the resume_name view, and the send time formatted relative to now
 * by the shared TimeFormatter instance.
 */
package com.main.world.circle.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base.ViewHolderBase;
import com.main.common.utils.TimeFormatter;
import com.main.common.view.roundedimageview.RoundedImageView;
import com.main.world.circle.model.CircleNewNoticeModel;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;

class CircleNewNoticeListAdapter$ResumeHolder extends ViewHolderBase {

        @BindView(R.id.user_face)
        RoundedImageView user_face;//头像
        @BindView(R.id.circle_name)
        TextView circle_name; //圈子名称
        @BindView(R.id.resume_name)
        TextView resume_name;
        @BindView(R.id.time)
        TextView time; //发送时间

        final CircleNewNoticeListAdapter adapter;

        public CircleNewNoticeListAdapter$ResumeHolder(CircleNewNoticeListAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
        }

        @Override
        public void bindItem(int position) {
            CircleNewNoticeModel model = adapter.data.get(position);
            ImageLoader.loadFaceImage(adapter.context, model.bodyData.avatar, user_face);
            circle_name.setText(model.bodyData.gpName);
            // resume_name is filled from bodyData.message, not from a separate name field.
            resume_name.setText(model.bodyData.message);
            // Uses the same relative formatting as the at rows, so both kinds of row show time
            // alike.
            time.setText(TimeFormatter.getInstance().formatRelativeAgo(model.sendTime));
        }
    }
