package com.main.world.circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.main.common.component.base.BaseActivity;
import com.main.common.utils.ToastUtils;
import com.main.world.circle.model.Category2;
import com.main.world.circle.model.CategoryList;
import com.main.world.circle.mvp.CircleTopicPresenter;
import com.main.world.circle.mvp.CircleTopicPresenterStub;
import com.main.world.circle.mvp.CircleTopicView;
import com.main.world.circle.mvp.data.CircleApiImpl;
import com.main.world.circle.mvp.data.CircleApiProxy;
import com.main.world.circle.mvp.presenter.CirclePresenter;

import java.util.ArrayList;

/**
 * 选择圈子成员要移动到的分组。extra "circle_gid" 为圈子；选中的分组以 "cate_id" 返回（RESULT_OK）。
 */
public class CircleMoveGroupActivity extends BaseActivity {

    private final ArrayList<Category2> groups = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private CircleTopicView presenter;

    private final CircleTopicPresenter callback = new CircleTopicPresenterStub() {
        @Override
        public void setPresenter(CircleTopicView view) {
            presenter = view;
        }

        @Override
        public void setLoading(boolean loading) {
            if (loading) {
                showProgressLoading();
            } else {
                hideProgressLoading();
            }
        }

        @Override
        public void showCategoryList(CategoryList categoryList) {
            hideProgressLoading();
            if (categoryList != null && categoryList.isSuccess()) {
                groups.clear();
                adapter.clear();
                for (Category2 group : categoryList.getCategories()) {
                    groups.add(group);
                    adapter.add(group.getName());
                }
                adapter.notifyDataSetChanged();
            } else if (categoryList != null) {
                ToastUtils.show(CircleMoveGroupActivity.this, categoryList.getErrorMessage(), 2);
            }
        }

        @Override
        public void showError(String message, int errorCode) {
            hideProgressLoading();
            ToastUtils.show(CircleMoveGroupActivity.this, message, 2);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        setContentView(listView);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onGroupChosen(groups.get(position)));

        new CirclePresenter(callback, new CircleApiProxy(new CircleApiImpl(this)));
        presenter.loadCircleInfo(getIntent().getStringExtra("circle_gid"));
    }

    private void onGroupChosen(Category2 group) {
        Intent data = new Intent();
        data.putExtra("cate_id", group.getCateId());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }
}
