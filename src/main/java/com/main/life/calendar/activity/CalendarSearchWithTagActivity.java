package com.main.life.calendar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.main.common.component.tag.model.TagViewModel;
import com.main.common.utils.KeyboardUtils;
import com.main.life.calendar.fragment.CalendarSearchWithTagFragment;
import com.oblefen.androidclient.R;

import java.util.ArrayList;

/**
 * Screen holding a calendar search narrowed by tags (CalendarSearchWithTagFragment). The fragment
 * asks it to drop the search focus when it opens the tag picker.
 */
public class CalendarSearchWithTagActivity extends AppCompatActivity {
    private static final String KEY_GID = "key_gid";
    private static final String KEY_TAGS = "key_topics";
    private static final String KEY_KEYWORD = "key_param";

    public static void launch(Context context, String gid, ArrayList<TagViewModel> tags, String keyword) {
        Intent intent = new Intent(context, CalendarSearchWithTagActivity.class);
        intent.putExtra(KEY_GID, gid);
        intent.putParcelableArrayListExtra(KEY_TAGS, tags);
        intent.putExtra(KEY_KEYWORD, keyword);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.fragment_container);
        setContentView(container);
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            ArrayList<TagViewModel> tags = intent.getParcelableArrayListExtra(KEY_TAGS);
            getSupportFragmentManager().beginTransaction()
                    .add(container.getId(), CalendarSearchWithTagFragment.newInstance(
                            intent.getStringExtra(KEY_GID), tags, intent.getStringExtra(KEY_KEYWORD)))
                    .commit();
        }
    }

    /** Takes the focus and the soft keyboard away from the search input. */
    public void clearSearchFocus() {
        View focused = getCurrentFocus();
        if (focused != null) {
            KeyboardUtils.hideSoftInput(focused);
            focused.clearFocus();
        }
    }
}
