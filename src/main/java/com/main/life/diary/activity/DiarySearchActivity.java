package com.main.life.diary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.main.common.component.tag.model.TagItem;
import com.main.common.component.tag.model.TagViewList;
import com.main.life.diary.fragment.DiarySearchFragment;
import com.oblefen.androidclient.R;

import java.util.Iterator;

/**
 * Screen holding the diary search (DiarySearchFragment), opened with the tags to search for. A tap
 * on a tag of a result adds that tag to the search, or takes it out when it is already there.
 */
public class DiarySearchActivity extends AppCompatActivity {
    private static final String KEY_TAGS = "key_tags";

    private TagViewList tagList;

    public static void launchForSearch(Context context, TagViewList tags) {
        Intent intent = new Intent(context, DiarySearchActivity.class);
        intent.putExtra(KEY_TAGS, tags);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.fragment_container);
        setContentView(container);
        tagList = savedInstanceState != null ? savedInstanceState.getParcelable(KEY_TAGS)
                : getIntent().getParcelableExtra(KEY_TAGS);
        if (tagList == null) {
            tagList = new TagViewList();
        }
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(container.getId(), DiarySearchFragment.newInstance(true, tagList))
                    .commit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_TAGS, tagList);
    }

    /** Adds the tag to the searched tags, or removes it when a tag of that name is there, and searches again. */
    public void toggleTag(TagItem tag) {
        boolean removed = false;
        for (Iterator<TagItem> it = tagList.getTopicTagsList().iterator(); it.hasNext(); ) {
            if (TextUtils.equals(it.next().getName(), tag.getName())) {
                it.remove();
                removed = true;
            }
        }
        if (!removed) {
            tagList.getTopicTagsList().add(tag);
        }
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof DiarySearchFragment) {
            ((DiarySearchFragment) fragment).search("", tagList);
        }
    }
}
