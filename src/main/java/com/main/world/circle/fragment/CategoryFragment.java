/*
 * Shows a four-column grid of circle categories for picking one, and reports the pick through the
 * event bus. The factory method fills the fields, and onActivityCreated restores them after
 * recreation, wires the container tap and builds the adapters. A grid item click records the
 * position, posts a sticky range event and closes the host when it is a PostMainActivity.
 * Position, selected category, sort type and group id survive recreation through the bundle keys
 * that onSaveInstanceState writes and onActivityCreated reads back.
 */
package com.main.world.circle.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnItemClick;

import com.main.common.component.base.BaseFragment;
import com.main.common.utils.FragmentUtils;
import com.main.world.circle.activity.PostMainActivity;
import com.main.world.circle.adapter.CategoryChooserAdapter;
import com.main.world.circle.event.RangeEvent;
import com.main.world.circle.event.TypeEvent;
import com.main.world.circle.model.Category;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class CategoryFragment extends BaseFragment {

    /**
     * Group id; it is copied into the description of every built-in default category and sent with
     * each range event.
     */
    private String gid;
    private CategoryChooserAdapter categoryAdapter;
    private CategoryChooserAdapter subCategoryAdapter;
    /**
     * Number of grid columns, applied at the end of setupAdapters.
     */
    int columnCount = 4;
    @BindView(R.id.line_circle_mgr_btn)
    View mManagerButton;
    private ArrayList<Category> categories = new ArrayList<>();
    private ArrayList<Category> defaultCategories = new ArrayList<>();
    private Category selectedCategory;
    /**
     * Only saved and restored with the instance state; nothing else in this class reads it.
     */
    private int sortType = 0;
    /**
     * Index of the checked grid item; it is scrolled to and checked on setup, and replaced on each
     * click.
     */
    private int position = 0;

    @BindView(R.id.gv_category)
    GridView mCategoryGv;
    @BindView(R.id.containt)
    RelativeLayout containt;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_category_select;
    }


    /**
     * Copies the given categories into the fragment's own list and stores the rest as fields.
     * postCategoryModel becomes selectedCategory and may be null, in which case
     * addDefaultCategories later substitutes the "all" entry.
     */
    public static CategoryFragment newInstance(String gid, ArrayList<Category> categories, int position, int sortType,
                                               Category postCategoryModel) {
        CategoryFragment fragment = new CategoryFragment();
        fragment.categories.addAll(categories);
        fragment.position = position;
        fragment.selectedCategory = postCategoryModel;
        fragment.sortType = sortType;
        fragment.gid = gid;
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These keys must match the ones written in onSaveInstanceState; a restored state replaces
        // everything the factory set.
        if (savedInstanceState != null) {
            categories = (ArrayList<Category>) savedInstanceState.getSerializable("Categorys");
            position = savedInstanceState.getInt("cPosition");
            selectedCategory = (Category) savedInstanceState.getSerializable("postCategoryModel");
            sortType = savedInstanceState.getInt("sortType");
            gid = savedInstanceState.getString("gid");
        }

        // Taps on the outer container are throttled, so a burst of clicks posts the type event
        // once per window.
        com.jakewharton.rxbinding.view.RxView.clicks(containt)
                .throttleFirst(500L, TimeUnit.MICROSECONDS)
                .subscribe(v -> TypeEvent.Companion.post("CategoryFragment"));
        setupAdapters();
    }

    private void setupAdapters() {

        categoryAdapter = new CategoryChooserAdapter(getActivity());
        categoryAdapter.appendItems(categories);

        // With zero or one category the list is emptied and the grid never gets this adapter. For
        // example, a single category gives a count of 1, so the grid offers no choice.
        if (categoryAdapter.getCount() <= 1) {
            categoryAdapter.clearItems();
        } else {
            mCategoryGv.setAdapter(categoryAdapter);
            mCategoryGv.setSelection(position);
            categoryAdapter.setCheckedPosition(position);
        }
        // The default list is built only when categories exist. addDefaultCategories must run
        // before the checked position is read, because it supplies the selected category when none
        // was passed in.
        if (categories.size() > 0) {
            addDefaultCategories();
            subCategoryAdapter = new CategoryChooserAdapter(getActivity(), 1);
            subCategoryAdapter.appendItems(defaultCategories);
            subCategoryAdapter.setCheckedPosition(this.selectedCategory.getOrderNo());
        }
        mCategoryGv.setNumColumns(columnCount);
    }

    /**
     * Appends five fixed entries whose order number equals their index, 0 to 4, while their
     * category ids run 0, 2, 3, 1, 4. For example, the vote entry has id 1 but order 3.
     */
    private void addDefaultCategories() {
        Category all = new Category();
        all.setDescription(this.gid);
        all.setCategoryId(0);
        all.setName(getString(R.string.all));
        all.setOrderNo(defaultCategories.size());
        defaultCategories.add(all);
        // Falls back to the "all" entry so setupAdapters can read an order number, which is 0
        // here.
        if (selectedCategory == null) {
            selectedCategory = all;
        }

        Category categorya2 = new Category();
        categorya2.setDescription(this.gid);
        categorya2.setCategoryId(2);
        categorya2.setName(getString(R.string.recommend));
        categorya2.setOrderNo(defaultCategories.size());
        defaultCategories.add(categorya2);

        Category categorya3 = new Category();
        categorya3.setDescription(this.gid);
        categorya3.setCategoryId(3);
        categorya3.setName(getString(R.string.permission));
        categorya3.setOrderNo(defaultCategories.size());
        defaultCategories.add(categorya3);

        Category categorya = new Category();
        categorya.setDescription(this.gid);
        categorya.setCategoryId(1);
        categorya.setName(getString(R.string.vote));
        categorya.setOrderNo(defaultCategories.size());
        defaultCategories.add(categorya);

        Category categorya4 = new Category();
        categorya4.setDescription(this.gid);
        categorya4.setCategoryId(4);
        categorya4.setName(getString(R.string.lock_topic));
        categorya4.setOrderNo(defaultCategories.size());
        defaultCategories.add(categorya4);
    }

    @OnItemClick(R.id.gv_category)
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Only clicks from the category grid update the position and post an event; the host is
        // closed for any click.
        if (parent == mCategoryGv) {
            this.position = position;
            categoryAdapter.setCheckedPosition(this.position);
            Category postCategoryModel = null;
            // The model stays null when the adapter was cleared for having one item or none.
            if (!categoryAdapter.isEmpty()) {
                postCategoryModel = (Category) categoryAdapter.getItem(position);
            }
            // Sticky posting keeps the last range event for subscribers that register later; the
            // event carries both the clicked category and the selected one.
            de.greenrobot.event.EventBus.getDefault().postSticky(new RangeEvent(FragmentUtils.getFragmentTag
                    ("CategoryFragment"), gid, this.position, postCategoryModel, selectedCategory));
        }
        if (getActivity() instanceof PostMainActivity) {
            (((PostMainActivity) getActivity())).closeCategoryFragment();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Key names must match the reads in onActivityCreated.
        outState.putSerializable("Categorys", categories);
        outState.putInt("cPosition", this.position);
        outState.putSerializable("postCategoryModel", selectedCategory);
        outState.putInt("sortType", sortType);
        outState.putString("gid", this.gid);
        super.onSaveInstanceState(outState);
    }


}
