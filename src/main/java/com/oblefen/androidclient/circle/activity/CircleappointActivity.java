package com.oblefen.androidclient.circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.fragment.CircleAppointFragment;

/**
 * Sets a manager's powers in a circle. Hosts CircleAppointFragment with the member's current
 * permissions (the "DATA" extra). Saving returns RESULT_OK with the 0/1 power flags in the "data"
 * extra; removing the manager returns result code 2.
 */
public class CircleappointActivity extends BaseActivity {

    /** Result code asking the caller to remove the member's manager role. */
    public static final int RESULT_CANCEL_MANAGER = 2;

    private static final int MENU_SAVE = 1;
    private static final int MENU_CANCEL_MANAGER = 2;

    private final String fragmentTag = "circleAppointFragment";
    private CircleAppointFragment appointFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appointFragment = (CircleAppointFragment) getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (appointFragment == null) {
            appointFragment = new CircleAppointFragment();
            Bundle args = new Bundle();
            args.putSerializable("DATA", getIntent().getSerializableExtra("DATA"));
            appointFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, appointFragment, fragmentTag).commit();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_common_container;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_CANCEL_MANAGER, 0, R.string.cancel_manager)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        menu.add(Menu.NONE, MENU_SAVE, 1, R.string.ok)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_SAVE:
                setResult(RESULT_OK, new Intent().putExtra("data", appointFragment.getPermissionValues()));
                finish();
                return true;
            case MENU_CANCEL_MANAGER:
                setResult(RESULT_CANCEL_MANAGER);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
