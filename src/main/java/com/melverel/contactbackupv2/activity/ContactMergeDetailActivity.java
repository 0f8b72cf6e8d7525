/*
 * Shows merge details for a set of selected contact ids. launch wraps the ids in a
 * ContactMergeParam parcelable under the "contact_param" extra. On first creation only, onCreate
 * reads it back and hands it to a new detail fragment.
 */
package com.melverel.contactbackupv2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.oblefen.androidclient.R;
import com.melverel.contactbackupv2.fragment.ContactMergeDetailFragment;
import com.melverel.contactbackupv2.model.ContactMergeParam;

import java.util.ArrayList;

/**
 * 联系人合并详情
 */
public class ContactMergeDetailActivity extends BaseToolbarActivity {

    @Override
    public int getTitleResId() {
        return R.string.contact_merge_detail;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_fragment_contener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // The key must match the one written in launch. A missing extra comes back as null and
            // is passed to the fragment as such.
            ContactMergeParam param = getIntent().getParcelableExtra("contact_param");
            // Tagged with the class's simple name, although this class never looks the fragment up
            // again.
            getSupportFragmentManager().beginTransaction().add(R.id.contener_framelayout,
                    ContactMergeDetailFragment.newInstance(param), getClass().getSimpleName()).commit();
        }
    }

    public static void launch(Activity activity, ArrayList<Long> selectIds) {
        ContactMergeParam param = new ContactMergeParam();
        param.setIds(selectIds);

        Intent intent = new Intent(activity, ContactMergeDetailActivity.class);
        intent.putExtra("contact_param", param);
        activity.startActivity(intent);
    }
}
