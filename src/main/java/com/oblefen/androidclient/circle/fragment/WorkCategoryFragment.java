/*
 * Lets the user pick up to five work categories from a list, shows the picks in a separate
 * recycler panel, and offers a no-limit checkbox that clears them. Each WorkCategory's selected
 * flag and the selected adapter's contents are kept in step by every path: list taps, removal from
 * the panel through CategoryRemoveListener, and the no-limit row. After each change,
 * refreshSelected hides or shows the panel and redraws both adapters. The list is filled with
 * fifteen sample entries when the activity is created.
 */
package com.oblefen.androidclient.circle.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.component.base.BaseFragment;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.adapter.CategoryListAdapter;
import com.oblefen.androidclient.circle.adapter.MyLayoutManager;
import com.oblefen.androidclient.circle.adapter.SelectedCategoryAdapter;
import com.oblefen.androidclient.circle.mvp.bean.WorkCategory;
import com.main.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class WorkCategoryFragment extends BaseFragment {

    private CategoryListAdapter categoryAdapter;
    private SelectedCategoryAdapter selectedAdapter;
    @BindView(R.id.list)
    ListView listView;
    @BindView(android.R.id.list)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_work_selected)
    LinearLayout ll_work_selected;
    @BindView(R.id.cb_no_limit)
    CheckBox cb_no_limit;
    /**
     * Shared by the list adapter and the click handlers, so a flag changed here shows up in the
     * list after a notify.
     */
    private List<WorkCategory> categories = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_work_category;
    }

    public static WorkCategoryFragment newInstance() {
        WorkCategoryFragment fragment = new WorkCategoryFragment();
        return fragment;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Builds sample names by appending 0 to 14 to a fixed prefix, all unselected.
        for (int i = 0; i < 15; i++) {
            WorkCategory category = new WorkCategory();
            category.name = "计算机软件" + i;
            category.selected = false;
            categories.add(category);
        }

        categoryAdapter = new CategoryListAdapter(getActivity(), categories);
        listView.setAdapter(categoryAdapter);
        // Finds the removed entry in the list by name, drops it from the panel, clears its flag
        // and redraws; a name not found in the list changes nothing.
        selectedAdapter = new SelectedCategoryAdapter(getActivity(), new CategoryRemoveListener() {
            @Override
            public void onCategoryRemoved(WorkCategory data) {
                for (WorkCategory item : categories) {
                    if (item.name.equals(data.name)) {
                        selectedAdapter.remove(data);
                        item.selected = false;
                        refreshSelected();
                        break;
                    }
                }
            }
        });

        // Must run after selectedAdapter exists; with nothing selected it only hides the panel.
        refreshSelected();

        mRecyclerView.setAdapter(selectedAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a selected row deselects it; tapping an unselected one adds it unless
                // five are already picked. With five chosen, for example, a sixth tap only shows
                // the limit toast and changes nothing.
                if (categories.get(position).selected) {
                    categories.get(position).selected = false;
                    selectedAdapter.remove(categories.get(position));
                    refreshSelected();
                } else {
                    if (selectedAdapter.getItemCount() >= 5) {
                        ToastUtils.show(getActivity(), "最多只能选择5个行业");
                        return;
                    }

                    selectedAdapter.add(categories.get(position));
                    categories.get(position).selected = true;
                    // Any new pick cancels the no-limit option.
                    cb_no_limit.setChecked(false);
                    refreshSelected();

                }

            }


        });
    }

    public void refreshSelected() {
        // An empty selection hides the panel; otherwise a fresh layout manager sized from the
        // current count is installed on every refresh.
        if (selectedAdapter.getItemCount() == 0) {
            ll_work_selected.setVisibility(View.GONE);

        } else {
            ll_work_selected.setVisibility(View.VISIBLE);
            MyLayoutManager manager = new MyLayoutManager(getActivity(), 2, selectedAdapter.getItemCount());
            mRecyclerView.setLayoutManager(manager);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        }
        // The list is redrawn too, because its rows show each entry's selected flag.
        categoryAdapter.notifyDataSetChanged();

        selectedAdapter.notifyDataSetChanged();

    }

    @OnClick(R.id.ll_no_limit)
    void OnClick() {
        // Unchecking only clears the box; checking also clears every flag and empties the panel.
        if (cb_no_limit.isChecked()) {
            cb_no_limit.setChecked(false);
        } else {
            cb_no_limit.setChecked(true);
            for (WorkCategory data : categories) {
                data.selected = false;
            }
            selectedAdapter.clear();
            refreshSelected();
        }
    }

    public interface CategoryRemoveListener {//已选择的行业被移除时的监听

        void onCategoryRemoved(WorkCategory entity);
    }
}
