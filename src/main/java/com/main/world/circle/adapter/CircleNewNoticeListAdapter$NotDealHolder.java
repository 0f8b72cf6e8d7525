/*
 * Renders notices that are still waiting to be handled, along with any category the adapter does
 * not list. It loads the avatar and writes the group name and message from the model at the given
 * position; these rows show no time and no result.
 */
package com.main.world.circle.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base.ViewHolderBase;
import com.main.common.view.roundedimageview.RoundedImageView;
import com.main.world.circle.model.CircleNewNoticeModel;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;

class CircleNewNoticeListAdapter$NotDealHolder extends ViewHolderBase {


        @BindView(R.id.user_face)
        RoundedImageView user_face;//头像
        @BindView(R.id.circle_name)
        TextView circle_name; //圈子名称
        @BindView(R.id.transfer_name)
        TextView transfer_name; //转让人

        final CircleNewNoticeListAdapter adapter;

        public CircleNewNoticeListAdapter$NotDealHolder(CircleNewNoticeListAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
        }

        @Override
        public void bindItem(int position) {
            // Reads the adapter's data list directly, so the position must lie within the list's
            // current size.
            CircleNewNoticeModel model = adapter.data.get(position);
            ImageLoader.loadFaceImage(adapter.context, model.bodyData.avatar, user_face);
            circle_name.setText(model.bodyData.gpName);
            transfer_name.setText(model.bodyData.message);

        }
    }
