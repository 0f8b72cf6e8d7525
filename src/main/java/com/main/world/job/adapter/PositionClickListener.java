/*
 * Click callback with the same shape as InviteClickListener: the tapped view, a position and the
 * invitation list it indexes.
 */
package com.main.world.job.adapter;

import android.view.View;

import com.main.world.job.bean.InvitationListModel;

import java.util.List;

public interface PositionClickListener {
    void onClick(View view, int position, List<InvitationListModel.DataBean.invitationBean> beans);
}
