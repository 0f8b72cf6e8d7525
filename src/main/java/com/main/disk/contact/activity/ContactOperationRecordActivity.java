/*
 * Shows ContactOperationRecordFragment in the shared container layout under the contact_opt_record
 * title. launch is the entry point and opens the screen only when the network check passes.
 */
package com.main.disk.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.main.disk.contact.fragment.ContactOperationRecordFragment;
import com.main.life.diary.util.DiaryUtils;
import com.oblefen.androidclient.R;

/**
 * 联系人操作记录
 */
public class ContactOperationRecordActivity extends ContactBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only on a fresh create; on a restore the saved one is kept.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contener_framelayout, new ContactOperationRecordFragment()).commit();
        }
    }

    /**
     * Starts the activity only when DiaryUtils.ensureNetwork returns true. Otherwise nothing
     * happens and the caller receives no signal.
     */
    public static void launch(Context context) {
        if (DiaryUtils.ensureNetwork(context)) {
            Intent intent = new Intent(context, ContactOperationRecordActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_fragment_contener;
    }

    @Override
    public int getTitleResId() {
        return R.string.contact_opt_record;
    }
}
