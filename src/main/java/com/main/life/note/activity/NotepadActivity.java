/*
 * Hosts the note list fragment. The back key first dismisses a fragment tagged
 * "note_fragment_category" if one is showing, and only otherwise leaves the screen.
 */
package com.main.life.note.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.main.common.component.base.BaseActivity;
import com.main.life.note.fragment.NoteListFragmentV1;
import com.oblefen.androidclient.R;

/**
 * 记录列表, 笔记子界面
 */

public class NotepadActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.notepad);
        // On recreation the fragment manager restores the list fragment itself, so it is added
        // only on a fresh start; adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.note_list_container, NoteListFragmentV1.newInstance("0"))
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Returns true only when it removed the category fragment, which consumes the back press. The
     * removal plays the exit animation, and no enter animation is set.
     */
    public boolean onBackPress() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("note_fragment_category");
        if (fragment != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(0, R.anim.filter_silde_exit)
                    .remove(fragment)
                    .commit();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        if (onBackPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_note_activity;
    }

    /**
     * No new-task flag is added, so the context passed in should be an Activity.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, NotepadActivity.class);
        context.startActivity(intent);
    }
}
