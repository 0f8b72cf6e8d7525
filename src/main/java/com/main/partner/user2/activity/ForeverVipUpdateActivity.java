/*
 * Reuses the NewSettingPassWordActivity screen with its ftvTop view hidden. launch starts it with
 * a validation-code type string and an update flag as extras.
 */
package com.main.partner.user2.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.main.partner.user.activity.NewSettingPassWordActivity;

public class ForeverVipUpdateActivity extends NewSettingPassWordActivity{

    @Override
    protected void initView(){
        super.initView();
        // Hidden after super.initView, so the view is hidden only after the parent has finished
        // its setup.
        ftvTop.setVisibility(View.GONE);
    }

    public static void launch(Context context,String sendValidateCodeType,boolean isUpdate){
        Intent intent = new Intent(context, ForeverVipUpdateActivity.class);
        intent.putExtra("send_validate_code_type",sendValidateCodeType);
        intent.putExtra("is_update",isUpdate);
        context.startActivity(intent);
    }
}
