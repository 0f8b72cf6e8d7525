/*
 * Holder for a user-info section that shows nothing: bindData ignores the section model, so the
 * inflated view stays exactly as its layout defines it.
 */
package com.main.world.legend.adapter;

import android.content.Context;
import android.view.View;

import com.main.world.legend.model.UserInfoSectionModel;

class EmptyUserInfoHolder extends NameViewHolder {

    EmptyUserInfoHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void bindData(UserInfoSectionModel sectionModel) {
        //do nothing
    }
}
