/*
 * Shows note categories as selectable text rows. setCategories filters the given list, copies it
 * into the adapter's own list and records which category id is selected. onBindViewHolder marks
 * the row whose id matches that key as selected and forwards row taps to the registered listener.
 * insertCategory adds single rows and sends an insert notification.
 */
package com.main.life.note.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.main.life.note.model.NoteCategoryListModel;
import com.main.life.note.model.NoteCategoryModel;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NotepadCategoryAdapter extends RecyclerView.Adapter<NotepadCategoryAdapter$CategoryHolder> {

    private LayoutInflater inflater;
    /**
     * Adapter-owned copy; setCategories and insertCategory are the only methods that change it
     * after construction.
     */
    private List<NoteCategoryModel> categories;
    private CategoryClickListener clickListener;
    /**
     * Compared against each category id on bind; a null key leaves every row unselected.
     */
    private String selectedKey;

    public NotepadCategoryAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        categories = new ArrayList<>();
    }

    public void setCategories(NoteCategoryListModel notepadCategories, String key) {
        // A null model or null list is ignored, and the current rows and selection are kept.
        if (notepadCategories == null || notepadCategories.getCategories() == null) {
            return;
        }
        List<NoteCategoryModel> dataList = notepadCategories.getCategories();
        // Ids "-30" and "-25" are removed from the caller's list itself, not from a copy, before
        // it is copied in.
        Iterator<NoteCategoryModel> iterator = dataList.iterator();
        while (iterator.hasNext()) {
            NoteCategoryModel model = iterator.next();
            if (model.getCategoryId().equals("-30") || model.getCategoryId().equals("-25")) {
                iterator.remove();
            }
        }
        categories.clear();
        selectedKey = key;
        categories.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * A null category is ignored. The position must lie between 0 and the current size, or the
     * list throws IndexOutOfBoundsException. The selected key is left unchanged.
     */
    public void insertCategory(int position, NoteCategoryModel category) {
        if (category == null) {
            return;
        }
        categories.add(position, category);
        notifyItemInserted(position);
    }

    public void setClickListener(CategoryClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public NotepadCategoryAdapter$CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.layout_of_note_category_item, parent, false);
        NotepadCategoryAdapter$CategoryHolder holder = new NotepadCategoryAdapter$CategoryHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(NotepadCategoryAdapter$CategoryHolder holder, final int position) {
        NoteCategoryModel category = categories.get(position);
        holder.text.setText(category.getCategoryName());
        // Category ids must be non-null here.
        holder.text.setSelected(category.getCategoryId().equals(selectedKey));

        // The listener is rebound on each bind so that a tap reports the holder and category
        // currently shown.
        holder.itemView.setOnClickListener(v -> onCategoryClick(holder, category, v));

    }

    private void onCategoryClick(NotepadCategoryAdapter$CategoryHolder holder, NoteCategoryModel category, View v) {
        // Taps that happen before a listener is set do nothing.
        if (clickListener != null) {
            clickListener.onCategoryClick(holder, category);
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
