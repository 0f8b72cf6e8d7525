/*
 * Hosts a NoteLinkFragment for writing a link note, building it from intent extras on first
 * creation and looking the existing one up again after recreation. The two launch helpers fill
 * different extras: one supplies tags, categories and a category id, the other text and a link.
 * The fragment therefore receives nulls for whichever set was not given. A back press first lets
 * the fragment close its category picker, and the keyboard is shown once creation has finished.
 */
package com.main.life.note.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.main.common.component.base.BaseActivity;
import com.main.common.component.tag.model.TagViewList;
import com.main.life.note.fragment.NoteLinkFragment;
import com.main.life.note.model.NoteCategoryModel;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class NoteLinkActivity extends BaseActivity {

    NoteLinkFragment linkFragment;

    @Override
    public int getLayoutResource() {
        return R.layout.note_activity_link;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment itself, so it is only looked
        // up here; adding a new one would put a second fragment in the container.
        if (savedInstanceState != null) {
            linkFragment = (NoteLinkFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_container);
        } else {
            String cid = getIntent().getStringExtra("note_category_id");
            String text = getIntent().getStringExtra("key_note_txt");
            String link = getIntent().getStringExtra("key_note_link");
            List<NoteCategoryModel> noteCategoryModels = getIntent().getParcelableArrayListExtra("note_category_list");
            TagViewList s = getIntent().getParcelableExtra("key_note_tag_topic_list");
            linkFragment = NoteLinkFragment.newInstance(s, noteCategoryModels, cid, text, link);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, linkFragment)
                    .commit();
        }
    }

    public static void launch(Context context, TagViewList s, List<NoteCategoryModel> cats, String title) {
        Intent intent = new Intent(context, NoteLinkActivity.class);
        // The title argument is stored under the category id key, which onCreate reads back as
        // cid.
        intent.putExtra("note_category_id", title);
        intent.putExtra("key_note_tag_topic_list", s);
        intent.putParcelableArrayListExtra("note_category_list", (ArrayList) cats);
        context.startActivity(intent);
    }

    public static void launch(Context context, String content, String url) {
        Intent intent = new Intent(context, NoteLinkActivity.class);
        intent.putExtra("key_note_txt", content);
        intent.putExtra("key_note_link", url);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // A true result from closeCategoryPicker means the press was used to close the picker, so
        // the activity stays open.
        if (linkFragment != null && linkFragment.closeCategoryPicker()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (linkFragment != null) {
            linkFragment.showKeyboard();
        }
    }
}
