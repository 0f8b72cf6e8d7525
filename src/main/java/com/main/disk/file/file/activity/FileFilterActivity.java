/*
 * Shows FileFilterMenuFragment full screen over a transparent background, with no action bar and
 * no swipe-back. launch puts the caller's mode, sort order, ascending flag, type, hide-mode flag,
 * folder-on-top flag and the caller's event tag into intent extras. onCreate reads them back by
 * the same keys to build the fragment.
 */
package com.main.disk.file.file.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.main.common.utils.CommonUtils;
import com.main.common.utils.FragmentUtils;
import com.main.disk.file.uidisk.fragment.FileFilterMenuFragment;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.SwipeBackActivity;

/**
 * 文件过滤
 */

public class FileFilterActivity extends SwipeBackActivity {
    /**
     * Intent extra keys that launch writes and onCreate reads; both sides must use the same
     * constant for each value.
     */
    public static final String CURRENTMODE = "currentMode";
    public static final String ISHODEMODE = "isHideMode";
    public static final String EVENT_TAG = "event_tag";
    public static final String CURTYPE = "curType";
    public static final String ORDER = "order";
    public static final String ASC = "asc";
    public static final String IS_FOLDER_TOP = "is_folder_top";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_of_file_filter);
        // The menu fragment is added only on first creation; after re-creation the restored copy
        // is kept. State loss is allowed so the commit does not throw if state is already saved.
        if (savedInstanceState == null) getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.file_filter_fragment,
                        FileFilterMenuFragment.newInstance(getIntent().getStringExtra(CURRENTMODE),
                                getIntent().getStringExtra(ORDER), getIntent().getIntExtra(ASC, -1), getIntent().getStringExtra(CURTYPE),
                                getIntent().getBooleanExtra(ISHODEMODE, false), getIntent().getStringExtra(EVENT_TAG), getIntent().getBooleanExtra(IS_FOLDER_TOP, false)),
                        FileFilterMenuFragment.class.getSimpleName())
                .commitAllowingStateLoss();

        // Swipe-back is turned off and the action bar is hidden, so the fragment layout fills the
        // transparent window.
        setSwipeBackEnable(false);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        CommonUtils.setTransparentBackground(this, getWindow().getDecorView());

    }

    /**
     * 动态设置状态栏的颜色
     */
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setStatusBarTintColor(getResources().getColor(R.color.status_back_color));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * @param currentMode current mode
     * @param curType     current type
     * @param context     request context
     */
    public static void launch(Context context, String currentMode, String order, int asc,
                              String curType, boolean ishodeMode, boolean is_folder_top) {
        Intent intent = new Intent(context, FileFilterActivity.class);
        intent.putExtra(CURRENTMODE, currentMode);
        intent.putExtra(ORDER, order);
        // Read back with a default of -1, so -1 also means the caller did not set this value.
        intent.putExtra(ASC, asc);
        intent.putExtra(IS_FOLDER_TOP, is_folder_top);
        intent.putExtra(CURTYPE, curType);
        intent.putExtra(ISHODEMODE, ishodeMode);
        // The event tag comes from the launching context and is passed through unchanged to the
        // fragment.
        intent.putExtra(EVENT_TAG, FragmentUtils.getEventTag(context));
        context.startActivity(intent);
    }
}
