package com.main.world.equity.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.main.common.component.base.BaseActivity;
import com.main.world.equity.fragment.EquityGoodsListFragment;
import com.oblefen.androidclient.R;

/**
 * 权益商城：全部分类的可兑换商品列表（分类 id 0 即不限分类）。
 */
public class EquityMallActivity extends BaseActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, EquityMallActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.fragment_content);
        setContentView(container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(container.getId(), EquityGoodsListFragment.newInstance(0))
                    .commit();
        }
    }
}
