/*
 * Click callback that gives the tapped view, the row position and the whole delivery list that the
 * position refers to.
 */
package com.main.world.job.adapter;

import android.view.View;

import com.main.world.job.bean.MyDeliveryListModel;

import java.util.List;

public interface MyDeliveryClickListener {
    void onClick(View view, int position, List<MyDeliveryListModel.DataBean.DeliveryBean> formatter);
}
