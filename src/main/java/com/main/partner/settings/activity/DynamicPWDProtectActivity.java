/*
 * Screen that shows the dynamic password settings: it sets its title and toolbar colour, places
 * DynamicPwdFragment in its container and keeps a text view whose visibility other code can switch
 * through updateDynamicPwdTextView.
 */
package com.main.partner.settings.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.main.common.component.base.BaseActivity;
import com.main.partner.settings.fragment.DynamicPwdFragment;
import com.oblefen.androidclient.R;

public class DynamicPWDProtectActivity extends BaseActivity {
    private DynamicPwdFragment pwdFragment = new DynamicPwdFragment();
    public TextView dynamic_pwd_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.dynamic_password);
        toolbar.setBackgroundColor(Color.parseColor("#009CFF"));

        dynamic_pwd_text = (TextView) findViewById(R.id.dynamic_pwd_text);
        // The fragment is added only on first creation; after recreation the restored instance is kept.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.dynamicpwd_fragment, pwdFragment).commit();
        }
    }

    /**
     * True shows the text and false uses GONE, so the hidden text also gives up its space in the
     * layout.
     */
    public void updateDynamicPwdTextView(boolean value) {
        dynamic_pwd_text.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_dynamicpwd_activity;
    }
}
