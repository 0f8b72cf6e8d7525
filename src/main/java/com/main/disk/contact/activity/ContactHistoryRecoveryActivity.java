package com.main.disk.contact.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.main.common.component.base.BaseActivity;
import com.main.disk.contact.adapter.HistoryRecoveryPagerAdapter;
import com.oblefen.androidclient.R;

/**
 * The contacts' history versions and recycled contacts, as two tabs.
 */
public class ContactHistoryRecoveryActivity extends BaseActivity {

    private static final String EXTRA_TAB = "history_recovery_tab";

    /** Opens on the history versions. */
    public static void launch(Context context) {
        launch(context, 1);
    }

    /** tab: 1 the history versions, 2 the recycled contacts. */
    public static void launch(Context context, int tab) {
        Intent intent = new Intent(context, ContactHistoryRecoveryActivity.class);
        intent.putExtra(EXTRA_TAB, tab);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.contact_history_version);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TabLayout tabs = new TabLayout(this);
        root.addView(tabs, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // A fixed id lets the pager's fragments be restored into it after recreation.
        ViewPager pager = new ViewPager(this);
        pager.setId(R.id.view_pager);
        root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        HistoryRecoveryPagerAdapter adapter = new HistoryRecoveryPagerAdapter(getSupportFragmentManager());
        adapter.loadFragments();
        pager.setAdapter(adapter);
        tabs.setupWithViewPager(pager);
        int tab = getIntent().getIntExtra(EXTRA_TAB, 1);
        pager.setCurrentItem(Math.max(0, Math.min(adapter.getCount() - 1, tab - 1)));
    }
}
