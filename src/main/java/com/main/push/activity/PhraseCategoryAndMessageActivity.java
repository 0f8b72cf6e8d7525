package com.main.push.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.main.common.component.base.BaseActivity;
import com.main.push.model.PhraseListResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The phrase settings screen: lists each phrase group passed in the "items" extra followed by its
 * phrases.
 */
public class PhraseCategoryAndMessageActivity extends BaseActivity {

    public static final String EXTRA_ITEMS = "items";

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<PhraseListResult.ShowItemBean> items =
                (List<PhraseListResult.ShowItemBean>) getIntent().getSerializableExtra(EXTRA_ITEMS);
        List<String> rows = new ArrayList<>();
        if (items != null) {
            for (PhraseListResult.ShowItemBean group : items) {
                rows.add(group.getName());
                for (PhraseListResult.ShowItemBean phrase : group.getChildren()) {
                    rows.add("    " + phrase.getName());
                }
            }
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        setContentView(listView);
    }
}
