/*
 * Renders notices that have already been handled: the avatar, the group name, a message line and a
 * result text. Default values from the model are written first, and then categories 31 and 32
 * override them. This order makes every bind reset views that a recycled row may still show from
 * another notice.
 */
package com.main.world.circle.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base.ViewHolderBase;
import com.main.common.view.roundedimageview.RoundedImageView;
import com.main.world.circle.model.CircleNewNoticeModel;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;

class CircleNewNoticeListAdapter$HasDealHolder extends ViewHolderBase {


        @BindView(R.id.user_face)
        RoundedImageView user_face;//头像
        @BindView(R.id.circle_name)
        TextView circle_name; //圈子名称
        @BindView(R.id.transfer_name)
        TextView transfer_name; //转让人
        @BindView(R.id.result)
        TextView result; //结果

        final CircleNewNoticeListAdapter adapter;

        public CircleNewNoticeListAdapter$HasDealHolder(CircleNewNoticeListAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
        }

        @Override
        public void bindItem(int position) {
            CircleNewNoticeModel model = adapter.data.get(position);
            ImageLoader.loadFaceImage(adapter.context, model.bodyData.avatar, user_face);
            circle_name.setText(model.bodyData.gpName);
            transfer_name.setText(model.bodyData.message);
            // dealStr is the result text for every category except 31 and 32, which blank it
            // below.
            result.setText(model.dealStr);
            // Any other category keeps the defaults set above.
            switch (model.category) {
                case 31:
                    // The fallback applies only when message is empty. Example: category 31, empty
                    // message and userName X gives X followed by the circle_receiver_success
                    // string.
                    if (TextUtils.isEmpty(model.bodyData.message)) {
                        transfer_name.setText(model.bodyData.userName + adapter.context.getString(R.string.circle_receiver_success));
                    }
                    result.setText("");
                    break;
                case 32:
                    // Same fallback as 31, but with the failure string.
                    if (TextUtils.isEmpty(model.bodyData.message)) {
                        transfer_name.setText(model.bodyData.userName + adapter.context.getString(R.string.circle_receiver_fail));
                    }
                    result.setText("");
                    break;
            }

        }
    }
