package com.oblefen.androidclient.UI;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Item clicks of the "more" popup: hands the chosen entry (its list position and text) back to
 * the screen that opened the popup, then closes it.
 */
class ChannelGridAdapter implements AdapterView.OnItemClickListener {
    static final String EXTRA_POSITION = "menu_position";
    static final String EXTRA_TEXT = "menu_text";

    final MoreActivity activity;

    ChannelGridAdapter(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        data.putExtra(EXTRA_POSITION, position);
        data.putExtra(EXTRA_TEXT, String.valueOf(parent.getItemAtPosition(position)));
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
