package com.main.life.note.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.main.common.component.base.BaseActivity;
import com.main.life.note.fragment.NoteCategoryFragment;
import com.main.life.note.model.NoteCategoryListModel;
import com.oblefen.androidclient.R;

/**
 * Screen for editing the note categories, opened from the note list; the category chosen here is
 * sent back to the list fragment whose key is passed in.
 */
public class NoteCategoryActivity extends BaseActivity {
    private static final String KEY_CATEGORY_LIST = "note_category_list";
    private static final String KEY_CATEGORY_ID = "note_category_id";
    private static final String KEY_SIGNATURE = "note_category_signature";

    public static void launch(Context context, NoteCategoryListModel categoryListModel, String categoryId, String signature) {
        Intent intent = new Intent(context, NoteCategoryActivity.class);
        intent.putExtra(KEY_CATEGORY_LIST, categoryListModel);
        intent.putExtra(KEY_CATEGORY_ID, categoryId);
        intent.putExtra(KEY_SIGNATURE, signature);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            NoteCategoryListModel categoryListModel = intent.getParcelableExtra(KEY_CATEGORY_LIST);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.note_list_container, NoteCategoryFragment.newInstance(categoryListModel,
                            intent.getStringExtra(KEY_CATEGORY_ID), 1, intent.getStringExtra(KEY_SIGNATURE), true, true))
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_note_activity;
    }
}
