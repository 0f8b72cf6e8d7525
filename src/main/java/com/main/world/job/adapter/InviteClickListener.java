/*
 * Click callback that passes the tapped view, the row position and the full invitation list that
 * the position indexes into.
 */
package com.main.world.job.adapter;

import android.view.View;

import com.main.world.job.bean.InvitationListModel;

import java.util.List;

public interface InviteClickListener {
    void onClick(View view, int position, List<InvitationListModel.DataBean.invitationBean> beans);
}
