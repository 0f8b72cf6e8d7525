/*
 * Fills the more-menu of the add-attachment screen with one refresh entry, and opens and closes an
 * analytics session around the screen's visible lifetime.
 */
package com.oblefen.androidclient.message.activity;

import android.widget.ArrayAdapter;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MoreActivity;

public class MoreActivityForAddAttachment extends MoreActivity {

	@Override
	protected final void loadMenuItems() {
		ArrayAdapter adapter = new ArrayAdapter(this, R.layout.customer_menu_more_text, R.id.text);

		adapter.add(getString(R.string.menu_more_refresh));
		this.menuList.setAdapter(adapter);
	}

	@Override
	protected void onStart() {
		super.onStart();
		com.flurry.android.FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
	}

	@Override
	protected void onStop() {
		super.onStop();
		com.flurry.android.FlurryAgent.onEndSession(this);

	}
}
