package com.main.world.legend.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.oblefen.androidclient.UI.SwipeBackActivity;
import com.main.world.legend.fragment.YYWHomeTopicDetailListFragment;
import com.oblefen.androidclient.R;

/**
 * The posts of one subject (topic tag), by subject id or, where callers have no id, by tag name.
 */
public class HomeSubjectInfoListActivity extends SwipeBackActivity {

    private static final String SUBJECT_ID = "sid";
    private static final String TAG_NAME = "tag_name";

    public static void launch(Context context, String subjectId, String tagName) {
        Intent intent = new Intent(context, HomeSubjectInfoListActivity.class);
        intent.putExtra(SUBJECT_ID, subjectId);
        intent.putExtra(TAG_NAME, tagName);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_life_fragment_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String subjectId = getIntent().getStringExtra(SUBJECT_ID);
        String tagName = getIntent().getStringExtra(TAG_NAME);
        if (!TextUtils.isEmpty(tagName)) {
            setTitle(tagName);
        }
        // After recreation the fragment manager has restored the fragment already.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, YYWHomeTopicDetailListFragment.newInstance(subjectId, tagName))
                    .commit();
        }
    }
}
