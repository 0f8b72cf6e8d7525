package com.main.partner.vip.vip.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.main.partner.vip.vip.fragment.VipContinuousManageFragment;
import com.main.partner.vip.vip.mvp.model.MonthlyRenewModel;
import com.oblefen.androidclient.R;

/**
 * The monthly-renewal management screen: hosts {@link com.main.partner.vip.vip.fragment.VipContinuousManageFragment}
 * for the renewal model it is started with.
 */
public class ContinuousManageActivity extends VipBaseActivity {

    public static final Companion Companion = new Companion();

    private static final String EXTRA_RENEW_MODEL = "monthly_renew_model";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.continuous_management_text);
        if (savedInstanceState == null) {
            MonthlyRenewModel model = getIntent().getParcelableExtra(EXTRA_RENEW_MODEL);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, VipContinuousManageFragment.Companion.newInstance(model))
                    .commit();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_common_container;
    }

    public static final class Companion {

        private Companion() {
        }

        public final void launch(Context context, MonthlyRenewModel renewModel) {
            Intent intent = new Intent(context, ContinuousManageActivity.class);
            intent.putExtra(EXTRA_RENEW_MODEL, renewModel);
            context.startActivity(intent);
        }
    }
}
