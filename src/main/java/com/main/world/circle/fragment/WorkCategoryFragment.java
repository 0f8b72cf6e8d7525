/*
 * Lets the user pick up to five industry categories from a list and shows the picks in a separate
 * RecyclerView. The checkable flag on each GroupPickerItem marks it as selected, and
 * refreshSelected refreshes both adapters together. Checking the 'no limit' row clears every pick,
 * and picking any category unchecks that row.
 */
package com.main.world.circle.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.component.base.BaseFragment;
import com.main.common.utils.ToastUtils;
import com.main.world.circle.adapter.MyLayoutManager;
import com.main.world.circle.adapter.WorkCategoryAdapter;
import com.main.world.circle.adapter.WorkCategoryTopAdapter;
import com.main.world.circle.mvp.model.GroupPickerItem;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class WorkCategoryFragment extends BaseFragment {

    @BindView(R.id.list)
    ListView listView;
    @BindView(android.R.id.list)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_work_selected)
    LinearLayout ll_work_selected;
    @BindView(R.id.cb_no_limit)
    CheckBox cb_no_limit;
    /**
     * Shared list backing the list adapter; checkable serves as the selected flag.
     */
    List<GroupPickerItem> categories = new ArrayList<>();
    private WorkCategoryAdapter categoryAdapter;
    WorkCategoryTopAdapter selectedAdapter;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_work_category;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fills the list with 15 placeholder entries numbered 0 to 14, all unselected.
        int length = 15;
        for (int i = 0; i < length; i++) {
            GroupPickerItem c = new GroupPickerItem();
            c.name = "计算机软件"+i;
            c.checkable = false;
            categories.add(c);
        }
        categoryAdapter = new WorkCategoryAdapter(getActivity(),categories);
        listView.setAdapter(categoryAdapter);
        // Called from the selected-items adapter: finds the category with the same name, removes
        // the item and clears its flag.
        selectedAdapter = new WorkCategoryTopAdapter(getActivity(), new PresenterReadyListener() {
            @Override
            public void onPresenterReady(GroupPickerItem item) {
                for (GroupPickerItem c : categories) {
                    if (c.name.equals(item.name)) {
                        selectedAdapter.removeItem(item);
                        c.checkable = false;
                        refreshSelected();
                        break;
                    }
                }
            }
        });
        refreshSelected();
        mRecyclerView.setAdapter(selectedAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (categories.get(position).checkable) {
                    categories.get(position).checkable = false;
                    selectedAdapter.removeItem(categories.get(position));
                    refreshSelected();
                } else {
                    // Picks are capped at five; a sixth tap shows a toast and changes nothing.
                    if (selectedAdapter.getItemCount() >= 5) {
                        ToastUtils.show(getActivity(), "最多只能选择5个行业");
                        return;
                    }
                    selectedAdapter.addItem(categories.get(position));
                    categories.get(position).checkable = true;
                    // Any new pick unchecks the 'no limit' box.
                    cb_no_limit.setChecked(false);
                    refreshSelected();
                }
            }
        });
    }

    /**
     * Shows the selected strip only when it has items, and rebuilds its layout manager with the
     * current item count.
     */
    public void refreshSelected() {
        if (selectedAdapter.getItemCount() != 0) {
            ll_work_selected.setVisibility(View.VISIBLE);
            MyLayoutManager layoutManager = new MyLayoutManager(getActivity(), 2, selectedAdapter.getItemCount());
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        } else {
            ll_work_selected.setVisibility(View.GONE);
        }
        categoryAdapter.notifyDataSetChanged();
        selectedAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.ll_no_limit)
    void OnClick() {
        // Unchecking 'no limit' only clears the box. Checking it clears every flag and empties the
        // selected adapter.
        if (cb_no_limit.isChecked()) {
            cb_no_limit.setChecked(false);
        } else {
            cb_no_limit.setChecked(true);
            for (GroupPickerItem c : categories) {
                c.checkable = false;
            }
            selectedAdapter.clearItems();
            refreshSelected();
        }
    }

}
