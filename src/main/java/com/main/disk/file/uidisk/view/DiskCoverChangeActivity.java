/*
 * Hosts DiskCoverFragment in the activity's container layout under the main page background title;
 * launch starts it from any Context.
 */
package com.main.disk.file.uidisk.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.main.common.component.base.BaseActivity;
import com.main.disk.file.uidisk.fragment.DiskCoverFragment;
import com.oblefen.androidclient.R;

public class DiskCoverChangeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.main_page_bg);
        // Added only on a fresh start, because after recreation the fragment manager restores the
        // existing fragment and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            Fragment fragment = new DiskCoverFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contener_framelayout, fragment).commit();
        }
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, DiskCoverChangeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_fragment_contener;
    }
}
