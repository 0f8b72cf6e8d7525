package com.main.life.calendar.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.main.common.component.base.BaseActivity;
import com.main.life.calendar.fragment.publish.CalendarRemindNormalFragment;
import com.main.life.calendar.model.CalendarRemindChoice;
import com.main.life.calendar.util.CalendarChoiceHolder;
import com.oblefen.androidclient.R;

/**
 * Picks the remind of a calendar entry from the normal remind options. The list page posts each
 * change; the OK item returns the choice as "key_remind_choice".
 */
public class CalendarRemindMainActivity extends BaseActivity {

    private static final String KEY_REMIND_CHOICE = "key_remind_choice";

    private final CalendarChoiceHolder holder = new CalendarChoiceHolder();

    public static void launchForResult(Activity activity, CalendarRemindChoice choice, int requestCode) {
        activity.startActivityForResult(buildIntent(activity, choice), requestCode);
    }

    public static void launchForResult(Fragment fragment, CalendarRemindChoice choice, int requestCode) {
        fragment.startActivityForResult(buildIntent(fragment.getActivity(), choice), requestCode);
    }

    private static Intent buildIntent(Context context, CalendarRemindChoice choice) {
        Intent intent = new Intent(context, CalendarRemindMainActivity.class);
        intent.putExtra(KEY_REMIND_CHOICE, choice);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CalendarRemindChoice choice = savedInstanceState != null
                ? savedInstanceState.getParcelable(KEY_REMIND_CHOICE)
                : getIntent().getParcelableExtra(KEY_REMIND_CHOICE);
        holder.setRemindChoice(choice);
        holder.register();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, CalendarRemindNormalFragment.newInstance(choice))
                    .commit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_REMIND_CHOICE, holder.getRemindChoice());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_calendar_remind, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.calendar_remind_ok) {
            setResult(RESULT_OK, new Intent().putExtra(KEY_REMIND_CHOICE, holder.getRemindChoice()));
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        holder.unregister();
        super.onDestroy();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_life_fragment_list;
    }
}
