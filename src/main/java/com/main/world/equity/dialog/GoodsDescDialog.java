package com.main.world.equity.dialog;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.main.world.equity.bean.GoodsDetailsModel;
import com.main.world.equity.bean.OrderDetailModel;
import com.oblefen.androidclient.R;

/**
 * 商品简介弹框：构造时即显示商品的介绍文字。
 */
public class GoodsDescDialog {

    private final AlertDialog dialog;

    public GoodsDescDialog(Activity activity, GoodsDetailsModel goods) {
        this(activity, goods.getData() == null ? null : goods.getData().getName(),
                goods.getData() == null ? null : goods.getData().getDesc());
    }

    public GoodsDescDialog(Activity activity, OrderDetailModel.DataBean.GoodsBean goods) {
        this(activity, null, goods.getDesc());
    }

    private GoodsDescDialog(Activity activity, String title, String desc) {
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(desc)
                .setPositiveButton(R.string.i_know, (d, which) -> d.dismiss())
                .create();
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }
}
