/*
 * Hosts a ContactYunFragment in a frame container and feeds it from one of two launch paths. The
 * count overload checks the network first, then passes four int extras. The list overload passes a
 * title and parks the list in shared transaction data under "contact_list". On first creation,
 * onCreate reads the extras and that list and adds the fragment under a fixed tag. After
 * recreation it looks the fragment up by the tag instead. finish removes the parked list.
 */
package com.main.disk.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.main.disk.contact.fragment.ContactYunFragment;
import com.main.disk.contact.model.YunContactModel;
import com.main.life.diary.util.DiaryUtils;
import com.oblefen.androidclient.R;

import java.util.ArrayList;

public class ContactYunActivity extends ContactBaseActivity {

    private ContactYunFragment contactFragment;

    /**
     * The fixed tag lets onCreate find the fragment that the FragmentManager restores after
     * recreation.
     */
    private static final String FRAGMENT_TAG = "ContactYunActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // savedInstanceState is null only on first creation. On recreation the manager has already
        // restored the fragment, so adding it again would stack a second copy in the container.
        if (savedInstanceState == null) {
            // When started through the count overload, no title extra is set, so title is null.
            // When started through the list overload, all four counts fall back to 0.
            String title = getIntent().getStringExtra("contact_title");
            int giftAddSum = getIntent().getIntExtra("contact_add_sum", 0);
            int giftDeleteSum = getIntent().getIntExtra("contact_delete_sum", 0);
            int giftEditSum = getIntent().getIntExtra("contact_edit_sum", 0);
            int sid = getIntent().getIntExtra("contact_sid", 0);

            contactFragment = ContactYunFragment.newInstance((ArrayList) getTransactionData("contact_list"),
                    title, giftAddSum, giftDeleteSum, giftEditSum, sid);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.contener_framelayout, contactFragment, FRAGMENT_TAG)
                    .commit();
        } else {
            contactFragment = (ContactYunFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        }
    }


    @Override
    public void finish() {
        // Drops the list stored by the list overload before finishing, so the shared transaction
        // data no longer holds it once this screen closes.
        removeTransactionData("contact_list");
        super.finish();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_fragment_contener;
    }

    @Override
    public int getTitleResId() {
        return R.string.contact_yun;
    }

    public static void launch(Context context, int giftAddSum, int giftDeleteSum, int giftEditSum, int sid) {
        // Returns without starting anything when ensureNetwork reports false. The list overload
        // makes no such check.
        if (!DiaryUtils.ensureNetwork(context)) return;

        Intent intent = new Intent(context, ContactYunActivity.class);
        intent.putExtra("contact_add_sum", giftAddSum);
        intent.putExtra("contact_delete_sum", giftDeleteSum);
        intent.putExtra("contact_edit_sum", giftEditSum);
        intent.putExtra("contact_sid", sid);

        context.startActivity(intent);
    }

    public static void launch(Context context, String title, ArrayList<YunContactModel> gifts) {
        Intent intent = new Intent(context, ContactYunActivity.class);
        intent.putExtra("contact_title", title);
        // A null list is stored as an empty ArrayList, so onCreate hands the fragment a non-null
        // list on this path.
        if(gifts == null){
            setTransactionData("contact_list", new ArrayList<YunContactModel>());
        }else{
            setTransactionData("contact_list", gifts);
        }
        context.startActivity(intent);

    }

}
