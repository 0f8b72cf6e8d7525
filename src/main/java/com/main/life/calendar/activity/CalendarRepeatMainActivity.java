package com.main.life.calendar.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.main.common.component.base.BaseActivity;
import com.main.life.calendar.fragment.publish.repeat.CalendarRepeatNormalFragment;
import com.main.life.calendar.model.CalendarRepeatChoice;
import com.main.life.calendar.util.CalendarChoiceHolder;
import com.oblefen.androidclient.R;

/**
 * Picks the repeat of a calendar entry from the normal repeat types. The list page posts each
 * change; the OK item returns the choice as "key_repeat_choice".
 */
public class CalendarRepeatMainActivity extends BaseActivity {

    private static final String KEY_REPEAT_CHOICE = "key_repeat_choice";

    private final CalendarChoiceHolder holder = new CalendarChoiceHolder();

    public static void launchForResult(Activity activity, CalendarRepeatChoice choice, int requestCode) {
        activity.startActivityForResult(buildIntent(activity, choice), requestCode);
    }

    public static void launchForResult(Fragment fragment, CalendarRepeatChoice choice, int requestCode) {
        fragment.startActivityForResult(buildIntent(fragment.getActivity(), choice), requestCode);
    }

    private static Intent buildIntent(Context context, CalendarRepeatChoice choice) {
        Intent intent = new Intent(context, CalendarRepeatMainActivity.class);
        intent.putExtra(KEY_REPEAT_CHOICE, choice);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CalendarRepeatChoice choice = savedInstanceState != null
                ? savedInstanceState.getParcelable(KEY_REPEAT_CHOICE)
                : getIntent().getParcelableExtra(KEY_REPEAT_CHOICE);
        holder.setRepeatChoice(choice);
        holder.register();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, CalendarRepeatNormalFragment.newInstance(choice))
                    .commit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_REPEAT_CHOICE, holder.getRepeatChoice());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_calendar_remind, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.calendar_remind_ok) {
            setResult(RESULT_OK, new Intent().putExtra(KEY_REPEAT_CHOICE, holder.getRepeatChoice()));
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
