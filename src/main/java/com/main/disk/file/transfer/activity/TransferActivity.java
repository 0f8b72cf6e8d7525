package com.main.disk.file.transfer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.main.disk.file.lixian.DiskOfflineTaskFragment;
import com.main.disk.file.transfer.TransferDownloadFragment;
import com.main.disk.file.transfer.TransferUploadFragment;
import com.oblefen.androidclient.R;

/**
 * 传输列表页面: download, upload and offline tasks as three tabs. The launch methods pick the tab
 * that is shown first.
 */
public class TransferActivity extends AppCompatActivity {

    public static final int TAB_DOWNLOAD = 0;
    public static final int TAB_UPLOAD = 1;
    public static final int TAB_OFFLINE = 2;

    private static final String EXTRA_TAB = "transfer_tab";
    private static final String EXTRA_CID = "cid";

    private ViewPager viewPager;

    public static void launch(Context context) {
        launch(context, TAB_DOWNLOAD, null);
    }

    /**
     * Opens the upload tab after an upload into the folder cid was started from outside.
     */
    public static void launch(Context context, String cid) {
        launch(context, TAB_UPLOAD, cid);
    }

    public static void launchUpload(Context context) {
        launch(context, TAB_UPLOAD, null);
    }

    public static void launchToUpload(Context context) {
        launch(context, TAB_UPLOAD, null);
    }

    public static void launchToDownload(Context context) {
        launch(context, TAB_DOWNLOAD, null);
    }

    public static void launchToOffLine(Context context) {
        launch(context, TAB_OFFLINE, null);
    }

    /**
     * Files received from another device land in the download list.
     */
    public static void launchToReceive(Context context) {
        launch(context, TAB_DOWNLOAD, null);
    }

    private static void launch(Context context, int tab, String cid) {
        Intent intent = new Intent(context, TransferActivity.class);
        intent.putExtra(EXTRA_TAB, tab);
        if (cid != null) {
            intent.putExtra(EXTRA_CID, cid);
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TabLayout tabLayout = new TabLayout(this);
        viewPager = new ViewPager(this);
        viewPager.setId(View.generateViewId());
        root.addView(tabLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new TransferPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        if (savedInstanceState == null) {
            viewPager.setCurrentItem(getIntent().getIntExtra(EXTRA_TAB, TAB_DOWNLOAD), false);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        viewPager.setCurrentItem(intent.getIntExtra(EXTRA_TAB, TAB_DOWNLOAD), false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class TransferPagerAdapter extends FragmentPagerAdapter {

        TransferPagerAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case TAB_UPLOAD:
                    return new TransferUploadFragment();
                case TAB_OFFLINE:
                    return DiskOfflineTaskFragment.newInstance(false);
                default:
                    return new TransferDownloadFragment();
            }
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case TAB_UPLOAD:
                    return getString(R.string.upload);
                case TAB_OFFLINE:
                    return getString(R.string.disk_offline_download);
                default:
                    return getString(R.string.download);
            }
        }
    }
}
