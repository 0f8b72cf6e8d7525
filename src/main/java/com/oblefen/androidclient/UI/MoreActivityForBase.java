/*
 * Same popup as MoreActivity, but the menu list gains a leading refresh entry. Lifecycle, key
 * handling and listeners come from the parent.
 */
package com.oblefen.androidclient.UI;

import android.widget.ArrayAdapter;

import com.oblefen.androidclient.R;

public class MoreActivityForBase extends MoreActivity {

    @Override
    protected final void loadMenuItems() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.customer_menu_more_text, R.id.text);
        adapter.add(getString(R.string.menu_more_refresh));
        adapter.add(getString(R.string.menu_more_upload));
        adapter.add(getString(R.string.menu_more_update_version));
        adapter.add(getString(R.string.menu_more_about));
        adapter.add(getString(R.string.menu_more_logout));
        menuList.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        com.flurry.android.FlurryAgent.onStartSession(this,getString(R.string.flurrykey));
    }

    @Override
    protected void onStop() {
        super.onStop();
        com.flurry.android.FlurryAgent.onEndSession(this);
    }

}
