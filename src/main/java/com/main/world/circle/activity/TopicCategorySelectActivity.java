/*
 * Lets the user pick one topic category for a circle and returns its id to the caller. onCreate
 * wires two presenters through anonymous view callbacks. modelView receives circle details and
 * decides which of the two grids to show, and categoryListView receives the category lists and
 * fills the recommend and discussion adapters. Both presenter references are captured in setView,
 * and onCreate needs them set before it calls loadCircle and loadCategories. A tap on a grid cell
 * other than the header records that category id in its adapter and clears the other adapter, then
 * submit sends the id back and closes the screen.
 */
package com.main.world.circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;

import com.main.common.component.base.BaseActivity;
import com.main.common.utils.ToastUtils;
import com.main.world.circle.adapter.CategorySelectAdapter;
import com.main.world.circle.model.Category;
import com.main.world.circle.model.CategoryListResult;
import com.main.world.circle.model.CircleModel;
import com.main.world.circle.mvp.CircleDetailView;
import com.main.world.circle.mvp.CirclePresenter;
import com.main.world.circle.mvp.CirclePresenterProxy;
import com.main.world.circle.mvp.CircleTopicPresenter;
import com.main.world.circle.mvp.CircleTopicPresenterStub;
import com.main.world.circle.mvp.CircleTopicView;
import com.main.world.circle.mvp.data.CircleApiImpl;
import com.main.world.circle.mvp.data.CircleApiProxy;
import com.main.world.circle.mvp.data.CircleDataSourceImpl;
import com.main.world.circle.mvp.presenter.CirclePresenter2;
import com.main.world.circle.view.CircleCategoryGridView;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 类名称:TopicCategorySelectActivity
 * 添加圈子话题选择话题分类
 */
public class TopicCategorySelectActivity extends BaseActivity {

    public static final int TOPIC_SELECT_CATEGORY = 100;
    public static final String CATE_ID = "cate_id";// 回传所选分类id的Intent key
    /**
     * categoryId is the incoming selection from the cid extra and may be rewritten from "0" to
     * "-1". selectType comes from the type extra and is only used in that rewrite.
     */
    private String categoryId, selectType;
    String groupId;
    private CircleCategoryGridView recommendGrid, debateGrid;
    CircleDetailView presenter;
    CircleTopicView categoryPresenter;
    /**
     * Divider between the two grids; it stays visible only when both grids are shown.
     */
    private View lineView;
    CategorySelectAdapter recommendAdapter;
    private CategorySelectAdapter discussAdapter;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_topic_category_select;
    }

    /**
     * Receives circle details. Its setView stores the presenter in the activity's presenter field,
     * which onCreate and onDestroy then use.
     */
    private CirclePresenter modelView = new CirclePresenterProxy() {
        @Override
        public void setPresenter(CircleDetailView obj) {
            setView((CircleDetailView) obj);
        }

        @Override
        public void showCircle(CircleModel circleModel) {
            // A successful result maps to case 1 and applies the circle's hasCommend and hasTopic
            // flags to the grids. Any other result only shows the server message.
            switch (circleModel.isSuccess() ? 1 : 0) {
                case 1:
                    updateGridVisibility(circleModel.hasCommend, circleModel.hasTopic);
                    break;
                default:
                    ToastUtils.show(TopicCategorySelectActivity.this,
                            circleModel.getMessage());
                    break;
            }
        }

        @Override
        public void setView(CircleDetailView presenter2) {
            super.setView(presenter2);
            presenter = presenter2;
        }

        @Override
        public void setLoading(boolean isLoading) {
            super.setLoading(isLoading);
            if (isLoading) {
                showProgressLoading();
            } else {
                hideProgressLoading();
            }
        }

        @Override
        public void showError(int code, String msg) {
            super.showError(code, msg);
            ToastUtils.show(TopicCategorySelectActivity.this, msg, 2);
        }
    };

    /**
     * Receives the category lists. Its setView stores the presenter in categoryPresenter, which
     * resetToolbarFocus uses to load categories and onDestroy releases.
     */
    private CircleTopicPresenter categoryListView = new CircleTopicPresenterStub() {
        @Override
        public void setPresenter(CircleTopicView obj) {
            setView((CircleTopicView) obj);
        }

        @Override
        public void setView(CircleTopicView view) {
            categoryPresenter = view;
        }

        @Override
        public void showError(String msg, int code) {
            ToastUtils.show(TopicCategorySelectActivity.this, msg, 2);
        }

        @Override
        public void showCategories(CategoryListResult result) {
            if (!result.isState()) {
                showToast(result.getMessage());
                return;
            }
            ArrayList<Category> categoryArray = result.getCategories();
            // Removes at most the first entry whose id is 0. Breaking right after remove keeps the
            // iterator from advancing over the changed list, which would throw
            // ConcurrentModificationException. For ids [0, 5, 7] the list becomes [5, 7].
            Iterator it = categoryArray.iterator();
            while (true) {
                if (it.hasNext()) {
                    Category category = (Category) it.next();
                    if (category.getCategoryId() == 0) {
                        categoryArray.remove(category);
                        break;
                    }
                } else {
                    break;
                }
            }

            // The screen gives up only when both lists are empty: it shows a toast and finishes
            // without setting a result.
            if (categoryArray.isEmpty() && result.getSubCategories().isEmpty()) {
                ToastUtils.showResource(getApplicationContext(),
                        R.string.empty_topic_category, 3);
                finish();
                return;
            }
            setDiscussionCategories(categoryArray);
            // A header with id 0 goes to index 0 of the recommend list, so the cell at position 0
            // is a label, and onRecommendItemClick ignores that position.
            result.getSubCategories().add(0,
                    new Category(0, "推荐区", groupId, 1));
            recommendAdapter.addItems(result.getSubCategories());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new CirclePresenter2(modelView,
                new CircleDataSourceImpl(this));
        resetToolbarFocus();
        // groupId must already be read by resetToolbarFocus, and presenter is only assigned in
        // modelView.setView, so this call depends on both steps above.
        presenter.loadCircle(groupId);
    }

    /**
     * Reads the gid, cid and type extras, binds each grid to its own adapter, starts the category
     * load and installs the click listeners. The adapters must exist before showCategories adds
     * items to them.
     */
    private void resetToolbarFocus() {
        groupId = getIntent().getStringExtra("gid");
        categoryId = getIntent().getStringExtra("cid");
        selectType = getIntent().getStringExtra("type");
        if (TextUtils.isEmpty("gid")) {
            ToastUtils.show(this, getString(R.string.circle_get_id_fail), 2);
            return;
        }
        this.recommendGrid = (CircleCategoryGridView) findViewById(R.id.gl_topic_category_select);
        this.debateGrid = (CircleCategoryGridView) findViewById(R.id.list_categor_debate);
        this.lineView = findViewById(R.id.line_gridview);
        // Outside type "1", a cid of "0" becomes "-1", the same id given to the discussion header.
        // For example, type "2" with cid "0" hands "-1" to both adapters.
        if (!"1".equals(selectType) && "0".equals(categoryId)) {
            categoryId = "-1";
        }
        this.recommendAdapter = new CategorySelectAdapter(this, categoryId);
        this.discussAdapter = new CategorySelectAdapter(this, categoryId);
        this.recommendGrid.setAdapter(this.recommendAdapter);
        this.debateGrid.setAdapter(this.discussAdapter);
        // The new presenter is not kept here. The reference used next is the one
        // categoryListView.setView stored in categoryPresenter.
        new com.main.world.circle.mvp.presenter.CirclePresenter(categoryListView, new CircleApiProxy(
                new CircleApiImpl(this)));
        categoryPresenter.loadCategories(groupId);
        this.recommendGrid.setOnItemClickListener((parent, view, position, id) -> onRecommendItemClick(parent, view, position, id));
        this.debateGrid.setOnItemClickListener((parent, view, position, id) -> onDebateItemClick(parent, view, position, id));
    }

    /**
     * Position 0 is the recommend header and is ignored. Any other tap stores that category id as
     * the recommend keyword and clears the discussion keyword, so only one selection exists. It
     * then refreshes both grids and submits at once.
     */
    private void onRecommendItemClick(AdapterView<?> adapterView, View view, int position,
                                      long id) {
        if (position > 0) {
            this.recommendAdapter.setKeyword("" + this.recommendAdapter.getItem(position).getCategoryId());
            this.recommendAdapter.notifyDataSetChanged();
            this.discussAdapter.setKeyword("");
            this.discussAdapter.notifyDataSetChanged();
            submit();
        }
    }

    /**
     * Mirrors onRecommendItemClick for the discussion grid. Position 0 is its header, and a tap on
     * another cell makes the discussion keyword the only one set.
     */
    private void onDebateItemClick(AdapterView<?> adapterView, View view, int position,
                                   long id) {
        if (position > 0) {
            this.recommendAdapter.setKeyword("");
            this.recommendAdapter.notifyDataSetChanged();
            this.discussAdapter.setKeyword("" + this.discussAdapter.getItem(position).getCategoryId());
            this.discussAdapter.notifyDataSetChanged();
            submit();
        }
    }

    private void showToast(String msg) {
        ToastUtils.show(this, msg);
    }

    /**
     * Both flags true shows both grids and the divider. Exactly one true shows that grid and hides
     * the divider, leaving the other grid as laid out. Both false shows only the recommend grid.
     */
    private void updateGridVisibility(boolean hasRecommend, boolean hasDebate) {
        if (hasRecommend) {
            this.recommendGrid.setVisibility(View.VISIBLE);
            this.lineView.setVisibility(View.GONE);
        }
        if (hasDebate) {
            this.debateGrid.setVisibility(View.VISIBLE);
            this.lineView.setVisibility(View.GONE);
        }
        if (hasRecommend && hasDebate) {
            this.lineView.setVisibility(View.VISIBLE);
        }
        if (!hasRecommend && !hasDebate) {
            this.recommendGrid.setVisibility(View.VISIBLE);
            this.debateGrid.setVisibility(View.GONE);
            this.lineView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        setTitle(R.string.topic_category_set_title);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Reads the selected ids from the two adapter keywords. If neither is set, it shows a hint and
     * the screen stays open.
     */
    public void submit() {
        String recommendCategoryId = this.recommendAdapter.getKeyword();
        String debateCategoryId = this.discussAdapter.getKeyword();
        if (TextUtils.isEmpty(recommendCategoryId)
                && TextUtils.isEmpty(debateCategoryId)) {
            ToastUtils.showResource(this, R.string.circle_choose_type_tip,
                    3);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(CATE_ID,
                TextUtils.isEmpty(recommendCategoryId) ? debateCategoryId : recommendCategoryId);
        // -1 is Activity.RESULT_OK, and the caller reads the id under CATE_ID.
        setResult(-1, intent);
        finish();
    }

    /**
     * Copies every category except ids 1 to 4 into a new list, puts a header with id -1 first, and
     * replaces the discussion adapter's items. A null list leaves the adapter unchanged. For ids
     * [2, 5, 9] the adapter gets [-1, 5, 9].
     */
    private void setDiscussionCategories(ArrayList<Category> categories) {
        if (categories != null) {
            ArrayList<Category> newList = new ArrayList<>();
            Iterator it = categories.iterator();
            while (it.hasNext()) {
                Category category = (Category) it.next();
                if (!(category.getCategoryId() == 1
                        || category.getCategoryId() == 2
                        || category.getCategoryId() == 3
                        || category.getCategoryId() == 4)) {
                    newList.add(category);
                }
            }
            newList.add(0, new Category(-1, "讨论区", groupId, 0));
            this.discussAdapter.clear();
            this.discussAdapter.addItems(newList);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each presenter is released only if its setView ran and stored it.
        if (this.presenter != null) {
            this.presenter.release();
        }
        if (this.categoryPresenter != null) {
            this.categoryPresenter.release();
        }
    }
}
