package com.main.disk.file.file.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.main.common.component.base.BaseActivity;
import com.main.disk.file.file.adapter.RecordCategoryAdapter;
import com.main.life.lifetime.event.TextEvent;
import com.main.life.lifetime.model.LifetimeMenuModel;
import com.main.life.note.model.NoteCategoryListModel;
import com.main.life.note.model.NoteCategoryModel;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the category the record list shows: "0" for all records, then the note categories held
 * in the cache. The choice goes back to the record list as a TextEvent (id as title, name as
 * content) and the screen closes.
 */
public class RecordCategoryActivity extends BaseActivity {

    private static final String EXTRA_NAME = "category_name";
    private static final String EXTRA_ID = "category_id";

    public static void launch(Activity activity, String categoryName, String categoryId) {
        Intent intent = new Intent(activity, RecordCategoryActivity.class);
        intent.putExtra(EXTRA_NAME, categoryName);
        intent.putExtra(EXTRA_ID, categoryId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.notepad);

        List<LifetimeMenuModel> items = new ArrayList<>();
        items.add(new LifetimeMenuModel(getString(R.string.notepad), 0, "0"));
        NoteCategoryListModel cached = NoteCategoryListModel.loadCached();
        for (NoteCategoryModel category : cached.getCategories()) {
            if ("0".equals(category.getCategoryId())) {
                continue;
            }
            LifetimeMenuModel item = new LifetimeMenuModel(category.getCategoryName(), 0, category.getCategoryId());
            item.setBadgeCount(category.getNoteCount());
            items.add(item);
        }

        RecordCategoryAdapter adapter = new RecordCategoryAdapter();
        adapter.setSelectedId(getIntent().getStringExtra(EXTRA_ID));
        adapter.setItems(items);
        adapter.setOnItemClickListener(model -> {
            TextEvent.fire(model.getId(), model.getTitle());
            finish();
        });

        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);
    }
}
