/*
 * Shows ContactMergeDetailFragment for a set of contact ids. launch wraps the ids in a
 * ContactMergeParam extra, and onCreate reads that extra back and hands it to the fragment.
 */
package com.main.disk.contact.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.main.disk.contact.fragment.ContactMergeDetailFragment;
import com.main.disk.contact.model.ContactMergeParam;
import com.oblefen.androidclient.R;

import java.util.ArrayList;

/**
 * 合并后联系人详情
 */
public class ContactMergeDetailActivity extends ContactBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // The key must match the one used in launch. On recreation the fragment manager
            // restores the fragment, so the extra is not read again.
            ContactMergeParam contactMergeParam = getIntent().getParcelableExtra("contact_param");
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contener_framelayout, ContactMergeDetailFragment.newInstance(contactMergeParam), getClass().getSimpleName()).commit();
        }
    }

    /**
     * Takes an Activity, so the intent starts in the caller's task without a new-task flag.
     */
    public static void launch(Activity context, ArrayList<Long> ids) {
        Intent intent = new Intent(context, ContactMergeDetailActivity.class);
        ContactMergeParam param = new ContactMergeParam();
        param.setIds(ids);
        intent.putExtra("contact_param", param);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_fragment_contener;
    }

    @Override
    public int getTitleResId() {
        return R.string.contact_merge_detail;
    }
}
