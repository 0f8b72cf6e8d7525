/*
 * Shows the circle categories in a grid, loaded through a CircleTypePresenter that reports back
 * through onGetCircleType or onError. onCreateView binds the views and creates the presenter.
 * onActivityCreated sets the adapter, starts the first load and makes pull-to-refresh repeat the
 * same load. Tapping a grid cell opens CircleListByCategoryActivity for that category.
 */
package com.oblefen.androidclient.circle.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.activity.CircleListByCategoryActivity;
import com.oblefen.androidclient.circle.adapter.CircleCategoryAdapter;
import com.oblefen.androidclient.circle.model.CircleCategory;
import com.oblefen.androidclient.circle.mvp.a.a.CircleTypePresenterImpl;
import com.oblefen.androidclient.circle.mvp.a.CircleTypePresenter;
import com.oblefen.androidclient.circle.mvp.b.CircleTypeView;
import com.main.common.utils.ToastUtils;
import com.melverel.view.ptr.SwipeRefreshLayout;

import java.io.IOException;

import org.json.JSONException;

public class CircleCategoryListFragment extends Fragment
        implements CircleTypeView {

    CircleCategoryAdapter categoryAdapter;

    @BindView(R.id.grid_circle_category)
    GridView mGridView;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private int selectedIndex = 0;

    CircleTypePresenter presenter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_circle_category_list, container, false);
        ButterKnife.bind(this, rootView);
        // The presenter receives this fragment as its view, so its results come back through the
        // two callbacks below.
        presenter = new CircleTypePresenterImpl(this);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is set before the load starts because onGetCircleType writes its results
        // into this adapter.
        categoryAdapter = new CircleCategoryAdapter(getActivity());
        mGridView.setAdapter(categoryAdapter);
        presenter.loadCircleTypes();
        mRefreshLayout.setOnRefreshListener(() -> presenter.loadCircleTypes());
    }

    @OnItemClick(R.id.grid_circle_category)
    public void onListItemClick(int position) {
        // The position indexes straight into the adapter's current items.
        openCategory(position, categoryAdapter.getItem(position));
    }

    @Override
    public void onGetCircleType(CircleCategory circleCategory) {
        // On failure the server's message is shown as a toast and the grid keeps its old items.
        // Both outcomes stop the refresh spinner.
        if (circleCategory.isSuccess()) {
            categoryAdapter.setItems(circleCategory.getCategories());
        } else {
            ToastUtils.show(getActivity(), circleCategory.getMessage());
        }
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onError(Exception e) {
        // The toast depends on the exception type. Any IOException, such as a socket timeout,
        // shows the network error. A JSONException shows the parse message. Anything else shows
        // the generic request failure.
        if(e instanceof IOException){
            ToastUtils.showNetworkError(getActivity());
        }else if(e instanceof JSONException){
            ToastUtils.showResource(getActivity(), R.string.parse_exception_message, new Object[0]);
        }else{
            ToastUtils.showResource(getActivity(), R.string.request_data_fail, new Object[0]);
        }
        mRefreshLayout.setRefreshing(false);
    }

    private void openCategory(int position, CircleCategory.CategoryItem item) {
        CircleListByCategoryActivity.launch(getActivity(), item);
        categoryAdapter.setSelectedPosition(-1);
    }

}
