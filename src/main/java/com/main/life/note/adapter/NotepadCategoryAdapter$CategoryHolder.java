/*
 * Holder for one category row, carrying the single text view that NotepadCategoryAdapter fills and
 * marks as selected.
 */
package com.main.life.note.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base1.BaseRecycleViewHolder;
import com.oblefen.androidclient.R;

public class NotepadCategoryAdapter$CategoryHolder extends BaseRecycleViewHolder {
    @BindView(R.id.text)
    TextView text;

    NotepadCategoryAdapter$CategoryHolder(View v) {
        super(v);
    }
}
