/*
 * Hosts ContactMergeFragment in the shared container layout and closes itself when a
 * ContactIntEvent arrives on the event bus. It registers with the bus in onCreate and unregisters
 * in onDestroy.
 */
package com.main.disk.contact.activity;

import android.os.Bundle;

import com.main.common.utils.EventBusUtils;
import com.main.disk.contact.event.ContactIntEvent;
import com.main.disk.contact.fragment.ContactMergeFragment;
import com.oblefen.androidclient.R;

/**
 * 合并联系人
 */
public class ContactMergeActivity extends ContactBaseActivity {

    private ContactMergeFragment mergeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtils.registerIfAbsent(this);
        // On a fresh start the fragment is created and added under the class's simple name. After
        // recreation the fragment manager restores it, so it is looked up by that same tag rather
        // than added twice.
        if (savedInstanceState == null) {
            mergeFragment = ContactMergeFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contener_framelayout, mergeFragment, getClass().getSimpleName()).commit();
        } else {
            mergeFragment = (ContactMergeFragment) getSupportFragmentManager()
                    .findFragmentByTag(getClass().getSimpleName());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregisterIfRegistered(this);
    }

    /**
     * Any ContactIntEvent finishes the screen, and the event's contents are not read.
     */
    public void onEventMainThread(ContactIntEvent contactIntEvent) {
        finish();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_fragment_contener;
    }

    @Override
    public int getTitleResId() {
        return R.string.contact_merge;
    }
}
