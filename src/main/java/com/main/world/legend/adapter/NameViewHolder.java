/*
 * Base holder for recycler rows that show a name; the constructor finds the name_tv text view
 * once, and each subclass fills it and its other views from a UserInfoSectionModel in bindData.
 */
package com.main.world.legend.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.main.world.legend.model.UserInfoSectionModel;
import com.oblefen.androidclient.R;

abstract class NameViewHolder extends BaseRecylerViewHolder {

    TextView nameView;

    NameViewHolder(Context context, View contentView) {
        super(context, contentView);
        nameView = (TextView) findView(R.id.name_tv);
    }

    public abstract void bindData(UserInfoSectionModel model);
}
