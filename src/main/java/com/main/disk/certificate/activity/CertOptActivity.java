/*
 * Shows a three-column grid of nine certificate types over a transparent background, and closes
 * itself after a choice, after the cancel icon is pressed, or after a touch release that no view
 * handles, unless that release falls inside the throttle window. Choosing ids 1 to 8 opens
 * AddCertificateActivity with that id, while id 0 opens BackupCertificationActionActivity for an
 * other certificate with an empty CertCardInfo. The same fade animations are used when launching
 * and when pausing.
 */
package com.main.disk.certificate.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.main.common.utils.AppUtils;
import com.main.common.utils.CommonUtils;
import com.main.disk.certificate.model.CertCardInfo;
import com.main.disk.certificate.type.CertType;
import com.main.disk.file.file.adapter.FileOptAdapter;
import com.main.disk.file.file.model.FileItem2;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.SwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

public class CertOptActivity extends SwipeBackActivity {

    private FileOptAdapter adapter;
    RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_of_cert_opt);
        recyclerView = (RecyclerView) findViewById(R.id.rcList);

        ImageView ivClose = (ImageView) findViewById(R.id.iv_cancel);

        setSwipeBackEnable(false);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // The adapter must exist before setupActionBar, which fills it with the items.
        adapter = new FileOptAdapter(this);
        setupActionBar();
        adapter.setListener(this::onOptionSelected);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        ivClose.setOnClickListener(this::onCancelClicked);
        CommonUtils.setTransparentBackground(this, getWindow().getDecorView());
    }

    /**
     * The item id decides the target: any nonzero id is passed to AddCertificateActivity.launch,
     * and 0, which only the last item uses, goes to the other-certificate flow. The picker then
     * finishes.
     */
    private void onOptionSelected(FileItem2 fileItem){
        if (fileItem.getId() != 0) {
            AddCertificateActivity.launch(this, fileItem.getId());
        } else {
            CertCardInfo certCardInfo = new CertCardInfo();
            BackupCertificationActionActivity.launchAdd(this, CertType.OTHER_CERT, certCardInfo);
        }
        disablePermanentMenuKey();
    }

    private void onCancelClicked(View view) {
        disablePermanentMenuKey();
    }

    /**
     * Builds the fixed list: eight named types with ids 1 to 8, then the other-certificate entry
     * with id 0 last. These ids are what onOptionSelected passes on.
     */
    private void setupActionBar() {
        List<FileItem2> items = new ArrayList<>();
        items.add(new FileItem2(1, getString(R.string.cert_id_card), R.drawable.ic_cert_card_a));
        items.add(new FileItem2(2, getString(R.string.cert_driving), R.drawable.ic_cert_card_b));
        items.add(new FileItem2(3, getString(R.string.cert_vehicle), R.drawable.ic_cert_card_d));
        items.add(new FileItem2(4, getString(R.string.cert_social_security_card), R.drawable.ic_cert_card_c));
        items.add(new FileItem2(5, getString(R.string.cert_hk_mac_pass), R.drawable.ic_cert_card_f));
        items.add(new FileItem2(6, getString(R.string.cert_passport), R.drawable.ic_cert_card_h));
        items.add(new FileItem2(7, getString(R.string.cert_education), R.drawable.ic_cert_card_g));
        items.add(new FileItem2(8, getString(R.string.cert_residence_booklet), R.drawable.ic_cert_card_e));

        items.add(new FileItem2(0, getString(R.string.cert_other_cert), R.drawable.ic_cert_card_i));

        adapter.replaceItems(items);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (AppUtils.isWithinThrottleWindow(500L)) {
                return false;
            }
            disablePermanentMenuKey();
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setStatusBarTintColor(getResources().getColor(R.color.status_back_color));
    }

    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(R.anim.main_opt_fade_in, R.anim.main_opt_fade_out);
    }

    /**
     * context must be an Activity, because it is cast to one to apply the opening fade.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, CertOptActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.main_opt_fade_in, R.anim.main_opt_fade_out);
    }

    /**
     * Only finishes the activity; every close path in this class goes through it.
     */
    private void disablePermanentMenuKey() {
        finish();
    }
}
