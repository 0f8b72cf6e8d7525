/*
 * Shows one day's content in a LifeDayFragment built from the start_time and end_time extras. On
 * first creation the fragment is made and added. After recreation the restored copy is looked up
 * instead. A reference is kept so Back can be withheld until the fragment reports it is at the
 * top.
 */
package com.main.life.lifetime.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.main.common.component.base.BaseActivity;
import com.main.life.lifetime.fragment.LifeDayFragment;
import com.oblefen.androidclient.R;

public class LifeDayActivity extends BaseActivity {
    /**
     * May be null if the lookup after recreation finds no fragment; onBackPressed checks for that.
     */
    private LifeDayFragment dayFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the fragment manager has already restored the fragment, so
        // adding another would stack a second copy.
        if (savedInstanceState != null){
            dayFragment = (LifeDayFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        } else {
            // Missing extras become 0 for both bounds.
            dayFragment = LifeDayFragment.newInstance(getIntent().getLongExtra("start_time", 0),getIntent().getLongExtra("end_time", 0));
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, dayFragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the fragment is not at its top, so the user must first return
        // there. With no fragment, Back behaves normally.
        if (dayFragment != null && !dayFragment.isAtTop())
            return;
        super.onBackPressed();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.life_activity_day;
    }

    /**
     * fileTime is stored as start_time and createTime as end_time, in that order.
     */
    public static void launch(Context context,long fileTime, long createTime) {
        Intent intent = new Intent(context, LifeDayActivity.class);
        intent.putExtra("start_time", fileTime);
        intent.putExtra("end_time", createTime);
        context.startActivity(intent);
    }
}
