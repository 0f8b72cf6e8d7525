/*
 * Shows the operation record list in the shared container layout. launch starts it from any
 * Context with no extras.
 */
package com.melverel.contactbackupv2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.oblefen.androidclient.R;
import com.melverel.contactbackupv2.fragment.ContactOperationRecordFragment;

// 操作记录界面
public class ContactOperationRecordActivity extends BaseToolbarActivity {

    @Override
    public int getTitleResId() {
        return R.string.contact_opt_record;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_fragment_contener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added on first creation only; after recreation the restored one is
        // kept.
        if (savedInstanceState == null) {
            // No tag is given, so the fragment can only be found by its container id.
            getSupportFragmentManager().beginTransaction().add(R.id.contener_framelayout, new ContactOperationRecordFragment()).commit();
        }
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, ContactOperationRecordActivity.class);
        context.startActivity(intent);
    }
}
