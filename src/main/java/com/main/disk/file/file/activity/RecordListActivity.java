package com.main.disk.file.file.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.main.common.component.base.BaseActivity;
import com.main.disk.file.file.fragment.RecordFragment;

/**
 * The record list on a screen of its own: it hosts a RecordFragment, which sets this screen's
 * title to the category it shows.
 */
public class RecordListActivity extends BaseActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, RecordListActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager has restored the list already.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, RecordFragment.newInstance())
                    .commit();
        }
    }
}
