package com.main.life.calendar.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.main.common.component.base.BaseActivity;
import com.main.life.calendar.fragment.year.CalendarYearPagerFragment;

/**
 * The year view of the calendar: hosts CalendarYearPagerFragment; a tapped month comes back as
 * the "time" extra of the result.
 */
public class CalendarYearPagerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            long time = getIntent().getLongExtra("key_start_time", System.currentTimeMillis());
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, CalendarYearPagerFragment.newInstance(time))
                    .commit();
        }
    }

    /** Opens the year view at the year of time; the result goes to the fragment's onActivityResult. */
    public static void launch(Fragment fragment, int requestCode, long time) {
        Intent intent = new Intent(fragment.getActivity(), CalendarYearPagerActivity.class);
        intent.putExtra("key_start_time", time);
        fragment.startActivityForResult(intent, requestCode);
    }
}
