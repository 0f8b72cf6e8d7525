package com.main.world.equity.dialog;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.oblefen.androidclient.R;

/**
 * 兑换说明弹框：构造时即显示商品的兑换/使用说明。
 */
public class GoodsExchangeDescDialog {

    private final AlertDialog dialog;

    public GoodsExchangeDescDialog(Activity activity, String exchangeDesc) {
        dialog = new AlertDialog.Builder(activity)
                .setMessage(exchangeDesc)
                .setPositiveButton(R.string.i_know, (d, which) -> d.dismiss())
                .create();
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }
}
