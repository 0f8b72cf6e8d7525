/*
 * Hosts NoteCategorySetFragment inside the note_list_container of the note activity layout and
 * adds nothing else of its own. launch starts it from any activity with no extras.
 */
package com.oblefen.androidclient.notepad.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;

import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.notepad.fragment.NoteCategorySetFragment;

public class NoteCategorySetActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the fragment manager restores the fragment itself, so adding it again
        // would put a second copy in the container.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.note_list_container, new NoteCategorySetFragment());
            ft.commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Only delegates, so back behaves as in the base activity.
        super.onBackPressed();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_note_activity;
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, NoteCategorySetActivity.class);
        activity.startActivity(intent);
    }

}
