package com.main.world.equity.dialog;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.main.world.equity.bean.NewSignInModel;
import com.oblefen.androidclient.R;

/**
 * 首次签到弹框：构造时即显示签到规则说明。
 */
public class NewSignInDialog {

    private final AlertDialog dialog;

    public NewSignInDialog(Activity activity, NewSignInModel result) {
        String explain = null;
        if (result.getData() != null && result.getData().getSign_rules() != null) {
            explain = result.getData().getSign_rules().getSign_explain();
        }
        dialog = new AlertDialog.Builder(activity)
                .setMessage(explain)
                .setPositiveButton(R.string.i_know, (d, which) -> d.dismiss())
                .create();
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }
}
