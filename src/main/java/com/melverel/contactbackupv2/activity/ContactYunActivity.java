/*
 * Hosts ContactYunFragment in the shared container layout. On first creation it is built from
 * intent extras; after recreation it is found by TAG. The two launch overloads fill different
 * extras: one sets add, delete and edit counts with a sid, the other a title and a list of
 * YunContactModel. Extras the chosen overload leaves out reach the fragment as defaults: 0 for the
 * ints, null for the title.
 */
package com.melverel.contactbackupv2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.oblefen.androidclient.R;
import com.melverel.contactbackupv2.fragment.ContactYunFragment;
import com.melverel.contactbackupv2.model.YunContactModel;

import java.util.ArrayList;

public class ContactYunActivity extends BaseToolbarActivity {

    private static final String TAG = ContactYunActivity.class.getSimpleName();

    /**
     * Assigned on both the fresh and the restored creation path.
     */
    private ContactYunFragment fragment;

    @Override
    public int getTitleResId() {
        return R.string.contact_yun;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            String title = getIntent().getStringExtra("contact_title");
            // A missing count or sid defaults to 0, as after the title-and-list launch.
            int addSum = getIntent().getIntExtra("contact_add_sum", 0);
            int deleteSum = getIntent().getIntExtra("contact_delete_sum", 0);
            int editSum = getIntent().getIntExtra("contact_edit_sum", 0);
            int sid = getIntent().getIntExtra("contact_sid", 0);
            // Null when the counts overload was used, since that overload writes no list.
            ArrayList<YunContactModel> list = getIntent().getParcelableArrayListExtra("contact_list");
            fragment = ContactYunFragment.newInstance(list, title, addSum, deleteSum, editSum, sid);
            getSupportFragmentManager().beginTransaction().add(R.id.contener_framelayout, fragment, TAG).commit();
        } else {
            fragment = (ContactYunFragment) getSupportFragmentManager().findFragmentByTag(TAG);
        }

    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_fragment_contener;
    }

    public static void launch(Context context, int addSum, int deleteSum, int editSum, int sid) {
        Intent intent = new Intent(context, ContactYunActivity.class);
        intent.putExtra("contact_add_sum", addSum);
        intent.putExtra("contact_delete_sum", deleteSum);
        intent.putExtra("contact_edit_sum", editSum);
        intent.putExtra("contact_sid", sid);
        context.startActivity(intent);
    }

    public static void launch(Context context, String title, ArrayList<YunContactModel> list) {
        Intent intent = new Intent(context, ContactYunActivity.class);
        intent.putExtra("contact_title", title);
        // A null list is sent as an empty list instead.
        if (list == null) {
            intent.putExtra("contact_list", new ArrayList<>());
        } else {
            intent.putParcelableArrayListExtra("contact_list", list);
        }
        context.startActivity(intent);
    }
}
