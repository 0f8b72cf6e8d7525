/*
 * Lists a user's hobby rows. Each bind gives the nested list view a new ItemAdapter over the
 * section's detailRows, and each row shows a title from a string resource plus a value.
 */
package com.main.world.legend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.main.world.legend.model.UserInfoItemModel;
import com.main.world.legend.model.UserInfoSectionModel;
import com.main.world.legend.view.ItemAdapter;
import com.main.world.legend.view.NestFullListView;
import com.main.world.legend.view.ViewHolder;
import com.oblefen.androidclient.R;

/**
 * 兴趣爱好
 */

class UserInfoHobbyHolder extends NameViewHolder {
    NestFullListView hobbyList;

    UserInfoHobbyHolder(Context context, View itemView) {
        super(context, itemView);
        hobbyList = findView(R.id.hobby_list);
    }

    @Override
    public void bindData(UserInfoSectionModel sectionModel) {
        hobbyList.setAdapter(new ItemAdapter<UserInfoItemModel>(R.layout.layout_home_user_info_hobby_item, sectionModel.detailRows) {
            @Override
            public void bind(int postion, UserInfoItemModel item, ViewHolder holder) {
                // getTitleResId must name a string resource, or getString throws.
                holder.setText(R.id.title, context.getResources().getString(item.getTitleResId()));
                // A non-empty spanned value takes priority, so styled text keeps its spans. The
                // plain getValue text shows only when the spanned value is null or empty.
                if (TextUtils.isEmpty(item.getSpannedValue())) {
                    holder.setText(R.id.name, item.getValue());
                } else {
                    holder.setSpannedText(R.id.name, item.getSpannedValue());
                }
            }
        });
    }
}
