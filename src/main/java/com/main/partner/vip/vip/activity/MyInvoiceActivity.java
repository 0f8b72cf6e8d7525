/*
 * Invoice menu screen whose four entries share one click handler bound through ButterKnife. Two
 * entries open other activities in this package and two open web pages built from the URL
 * constants. Every click checks the network first.
 */
package com.main.partner.vip.vip.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.main.common.component.base.BaseActivity;
import com.main.common.utils.ActivityLauncher;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.UrlUtils2;
import com.oblefen.androidclient.R;

public class MyInvoiceActivity extends BaseActivity {

    public static final String OFFLINE_INVOICE_URL = "https://vip.invoice.example/?ct=invoice2&ac=vip_display&tpl_name=invoice&type=2";
    /**
     * 添加开票抬头URL
     */
    public static final String INVOICE_HEADER_URL = "https://vip.invoice.example/?ct=invoice2&ac=vip_display&tpl_name=invoice_title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_my_invoice;
    }

    @OnClick({R.id.ll_online, R.id.ll_offline, R.id.ll_header, R.id.rl_history})
    public void onViewClicked(View view) {
        // The check comes before the switch, so no entry opens without a network, and the user
        // gets a network-error toast instead.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        switch (view.getId()) {
            case R.id.ll_online:
                ActivityLauncher.startActivity(this, InvoiceChooseOrderActivity.class);
                break;
            case R.id.ll_offline:
                // Both web entries pass their constant through UrlUtils2.buildUrl rather than
                // opening it directly, and both use the same option flags.
                CommonUtils.openWebPageOptions(this, UrlUtils2.buildUrl(OFFLINE_INVOICE_URL), false, true);
                break;
            case R.id.ll_header:
                CommonUtils.openWebPageOptions(this, UrlUtils2.buildUrl(INVOICE_HEADER_URL), false, true);
                break;
            case R.id.rl_history:
                ActivityLauncher.startActivity(this, InvoiceHistoryActivity.class);
                break;
            // Any id other than the four bound ones ends here with no action.
            default:
                break;
        }

    }
}
