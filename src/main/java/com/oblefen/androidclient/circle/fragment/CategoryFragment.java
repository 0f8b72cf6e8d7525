/*
 * Panel that shows a circle's categories in a four-column grid and reports the chosen one.
 * newInstance sets its fields directly, and after re-creation onActivityCreated restores them from
 * saved state. initView then builds the grid adapter and a fixed list of sub-categories. A tap on
 * a grid cell posts a sticky CategoryFeedEvent with the gid, position, item and current post
 * category, then asks PostMainActivity to close the panel. A tap on the background posts
 * CategoryClickEvent instead. The fragment is registered with the greenrobot event bus from
 * onCreateView until onDestroy.
 */
package com.oblefen.androidclient.circle.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.oblefen.androidclient.R;
import com.main.world.circle.activity.PostMainActivity;
import com.oblefen.androidclient.circle.adapter.CategoryItemAdapter;
import com.oblefen.androidclient.circle.event.CategoryClickEvent;
import com.oblefen.androidclient.circle.event.CategoryFeedEvent;
import com.oblefen.androidclient.circle.model.CategoryItem2;
import com.oblefen.androidclient.utils.FragmentTagUtils;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class CategoryFragment extends Fragment {
    @BindView(R.id.gv_category)
    GridView mCategoryGv;
    @BindView(R.id.line_circle_mgr_btn)
    View mManagerButton;

    @BindView(R.id.containt)
    RelativeLayout containt;

    private CategoryItemAdapter adapter;
    private CategoryItemAdapter subAdapter;

    /**
     * Applied to the grid at the end of initView.
     */
    int columnCount = 4;

    private ArrayList<CategoryItem2> categories = new ArrayList<>();
    private ArrayList<CategoryItem2> subCategories = new ArrayList<>();
    /**
     * Sub-category currently in force; when none was passed, addDefaultCategories sets it to the
     * "all" entry.
     */
    private CategoryItem2 postCategory;

    private int categoryPosition = 0;
    private int sortType = 0;
    private String gid;


    /**
     * Values go straight into fields; the list is copied into the fragment's own list, so later
     * changes to the caller's list are not seen here.
     */
    public static CategoryFragment newInstance(String gid, ArrayList<CategoryItem2> list, int categoryPosition, int sortType, CategoryItem2 postCategory) {
        CategoryFragment fragment = new CategoryFragment();
        fragment.categories.addAll(list);
        fragment.categoryPosition = categoryPosition;
        fragment.postCategory = postCategory;
        fragment.sortType = sortType;
        fragment.gid = gid;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup contrainer, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category_select, null);
        ButterKnife.bind(this, view);
        // The check keeps a second onCreateView on the same instance from registering again.
        if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // Restored values replace those set by newInstance; keys match onSaveInstanceState.
            categories = (ArrayList<CategoryItem2>) savedInstanceState.getSerializable("Categorys");
            categoryPosition = savedInstanceState.getInt("cPosition");
            postCategory = (CategoryItem2) savedInstanceState.getSerializable("postCategoryModel");
            sortType = savedInstanceState.getInt("sortType");
            gid = savedInstanceState.getString("gid");

        }
        // clicks on the background close the panel, repeated clicks within 500 ms are ignored
        com.jakewharton.rxbinding.view.RxView.clicks(containt).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            CategoryClickEvent.Companion.post(CategoryFragment.class.getSimpleName());
        });

        initView();
    }

    private void initView() {
        adapter = new CategoryItemAdapter(getActivity());
        adapter.setList(categories);
        // With one category or none there is nothing to choose: e.g. a single entry is cleared and
        // the adapter is never attached to the grid.
        if (adapter.getCount() <= 1) {
            adapter.clear();
        } else {
            mCategoryGv.setAdapter(adapter);
            mCategoryGv.setSelection(categoryPosition);
            adapter.setSelectedPosition(categoryPosition);
        }

        // The sub-category list is built only when categories exist; addDefaultCategories makes
        // postCategory non-null before its position is read.
        if (categories.size() > 0) {
            addDefaultCategories();
            subAdapter = new CategoryItemAdapter(getActivity(), 1);
            subAdapter.setList(subCategories);
            subAdapter.setSelectedPosition(postCategory.getPosition());
        }
        mCategoryGv.setNumColumns(columnCount);
    }

    /**
     * Appends five fixed entries whose positions equal their indexes: all (type 0) at 0, recommend
     * (type 2) at 1, permission (type 3) at 2, vote (type 1) at 3, lock topic (type 4) at 4.
     */
    private void addDefaultCategories() {
        CategoryItem2 c1 = new CategoryItem2();
        c1.setGid(gid);
        c1.setType(0);
        c1.setName(getString(R.string.all));
        c1.setPosition(subCategories.size());
        subCategories.add(c1);

        if (postCategory == null) {
            postCategory = c1;
        }

        c1 = new CategoryItem2();
        c1.setGid(gid);
        c1.setType(2);
        c1.setName(getString(R.string.recommend));
        c1.setPosition(subCategories.size());
        subCategories.add(c1);

        c1 = new CategoryItem2();
        c1.setGid(gid);
        c1.setType(3);
        c1.setName(getString(R.string.permission));
        c1.setPosition(subCategories.size());
        subCategories.add(c1);

        c1 = new CategoryItem2();
        c1.setGid(gid);
        c1.setType(1);
        c1.setName(getString(R.string.vote));
        c1.setPosition(subCategories.size());
        subCategories.add(c1);

        c1 = new CategoryItem2();
        c1.setGid(gid);
        c1.setType(4);
        c1.setName(getString(R.string.lock_topic));
        c1.setPosition(subCategories.size());
        subCategories.add(c1);
    }


    @OnItemClick(R.id.gv_category)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only grid taps update the selection and post the event; the close step below runs for
        // any parent.
        if (parent == mCategoryGv) {
            categoryPosition = position;
            adapter.setSelectedPosition(position);
            CategoryItem2 item = null;
            // With an empty adapter the event carries a null item.
            if (!adapter.isEmpty()) {
                item = (CategoryItem2) adapter.getItem(position);
            }
            // Posting sticky keeps the last event for subscribers that register later.
            de.greenrobot.event.EventBus.getDefault().postSticky(new CategoryFeedEvent(FragmentTagUtils.buildTag(CategoryFragment.class.getSimpleName()),
                    gid, categoryPosition, item, postCategory));
        }
        if (getActivity() instanceof PostMainActivity) {
            ((PostMainActivity) getActivity()).closeCategoryFragment();
        }

    }





    /**
     * The body is empty; this is the class's only event handler method.
     */
    public void onEventMainThread(CategoryClickEvent event) {


    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keys match those read in onActivityCreated; the list and CategoryItem2 are stored as
        // Serializable.
        outState.putSerializable("Categorys", categories);
        outState.putInt("cPosition", categoryPosition);
        outState.putSerializable("postCategoryModel", postCategory);
        outState.putInt("sortType", sortType);
        outState.putString("gid", gid);
        super.onSaveInstanceState(outState);
    }
}
