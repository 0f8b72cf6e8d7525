/*
 * Shows the certificate backup entry screen and opens the certificate list from its backup button,
 * but only while the auto checkbox is ticked. Clicks reach onCloseClicked through a throttled
 * stream.
 */
package com.main.disk.certificate.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.R;

import java.util.concurrent.TimeUnit;

public class BackupCertificationEnterActivity extends BaseActivity {


    public static void launch(Context context) {
        context.startActivity(new Intent(context, BackupCertificationEnterActivity.class));
    }

    @BindView(R.id.rl_features)
    RelativeLayout rlFeatures;
    @BindView(R.id.btn_backup)
    Button btnBackUp;
    @BindView(R.id.cb_auto)
    CheckBox cbAuto;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.backup_card_title);
        // throttleFirst passes the first click and drops any that follow within 750 ms, so a quick
        // double tap opens the list once.
        RxView.clicks(btnBackUp).throttleFirst(750, TimeUnit.MILLISECONDS).subscribe(this::onCloseClicked);
    }

    private void onCloseClicked(Void unused) {
        // With the box unticked the click is ignored and nothing is shown.
        if (!cbAuto.isChecked()) {
            return;
        }
        MyCertificateListActivity.launch(this);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_certification_enter;
    }
}
