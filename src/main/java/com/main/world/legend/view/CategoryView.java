/*
 * Header for a category page: a five-column grid of subcategories above an ad banner, filled from
 * home data. setCategory must run first, because it creates the presenter and sets the category id
 * that setupDataForHeaderView matches against. getCategoryList shows cached home data at once when
 * any exists, then asks the presenter for fresh data and passes the cached version along. Grid
 * clicks open a second-level category screen and banner clicks open the link, both only when the
 * network is available.
 */
package com.main.world.legend.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.main.common.utils.WebViewUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.view.NonScrollableGridView;
import com.oblefen.androidclient.yywHome.activity.YYWHomeSecondCategoryActivity;
import com.main.world.legend.adapter.CategoryAdapter;
import com.main.world.legend.adapter.CategoryClickListener;
import com.main.world.legend.presenter.LegendDetailPresenter;
import com.main.world.legend.home.view.ModelListView;
import com.main.world.legend.menu.UserSettingPrefs;
import com.main.world.legend.model.CategoryModel;
import com.main.world.legend.model.HomeDataModel;
import com.main.world.legend.model.PostDetailModel2;
import com.oblefen.androidclient.R;

public class CategoryView extends LinearLayout implements CategoryClickListener, ModelListView, BannerItemClickListener {

    private Context mContext;

    private LegendDetailPresenter mPresenter;

    private CategoryAdapter mAdapter;
    private NonScrollableGridView mList;
    private FlyBanner adShowView;

    private String mCategoryId;
    /**
     * Value 2 means mCategoryId names a top-level category. Any other value means it is searched
     * for among the children of top-level categories.
     */
    private int mSourceType = 0;
    /**
     * Version of the last parsed cache, still 0 when no cache has been read.
     */
    private int mCachedHeaderType = 0;

    public CategoryView(Context context) {
        super(context, null);
        LayoutInflater.from(context).inflate(R.layout.yyw_home_category_fragment_of_layout, this);
        mList = (NonScrollableGridView) findViewById(R.id.home_category);
        adShowView = (FlyBanner) findViewById(R.id.ad_show_view);
        mContext = context;
        initView();
    }

    public boolean isContentVisible() {
        // True while either the grid or the banner is showing.
        return mList.getVisibility() == View.VISIBLE || adShowView.getVisibility() == View.VISIBLE;
    }

    private void initView() {
        mAdapter = new CategoryAdapter(getContext(), this);
        mList.setNumColumns(5);
        adShowView.setOnItemClickListener(this);
        mList.setAdapter(mAdapter);
    }

    /**
     * The cached version is stored in mCachedHeaderType and sent to loadItem. addModelInfo
     * then redraws only when the server returns a different version.
     */
    public void getCategoryList() {
        String cacheData = UserSettingPrefs.getHomeDataCache(getContext());

        // The cached data is shown whenever it exists, and also whenever the network is down.
        if (!NetworkUtils.isNetworkAvailable(getContext()) || !TextUtils.isEmpty(cacheData)) {
            HomeDataModel dataModel = new HomeDataModel();
            dataModel.parseJson(cacheData);
            setupDataForHeaderView(dataModel);
            mCachedHeaderType = dataModel.getVersion();
        }
        // mPresenter is created only in setCategory, so that call must come before this one.
        mPresenter.loadItem(mCachedHeaderType, "r");
    }

    public void setCategory(String categoryId, int sourceType) {
        // The presenter is created once; later calls only update the id and the source type.
        if (mPresenter == null) {
            mPresenter = new LegendDetailPresenter(this);
        }
        mCategoryId = categoryId;
        mSourceType = sourceType;
    }

    @Override
    public void onCategoryClick(String categoryId, String categoryName, boolean isLast) {
        // Offline clicks are ignored.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            YYWHomeSecondCategoryActivity.launch(getContext(), categoryId, categoryName, 3);
        }
    }

    @Override
    public void onUrlClick(String url) {
        // Offline clicks and empty URLs are ignored.
        if (NetworkUtils.isNetworkAvailable(getContext()) && !TextUtils.isEmpty(url)) {
            WebViewUtils.openUrl(getContext(), url);
        }
    }

    @Override
    public void addModelInfo(HomeDataModel dataModel) {
        // Failed responses and responses with the cached version change nothing. With cache
        // version 5, a reply of 5 is skipped and a reply of 6 redraws.
        if (dataModel.isState() && dataModel.getVersion() != mCachedHeaderType) {
            setupDataForHeaderView(dataModel);
        }
    }

    @Override
    public Context getActivityContext() {
        return mContext;
    }

    /**
     * No-op; this view does not react to topic models, and neither does the method below.
     */
    @Override
    public void addTopicModel(PostDetailModel2 detailModel2) {

    }

    @Override
    public void removeTopicModel(PostDetailModel2 detailModel2) {

    }

    public FlyBanner getAdShowView() {
        return adShowView;
    }

    public void setupDataForHeaderView(HomeDataModel list) {
        // Nothing is drawn without data or before a category id is set.
        if (list == null || mAdapter == null) {
            return;
        }
        if (TextUtils.isEmpty(mCategoryId)) {
            return;
        }

        // Source type 2: find the top-level category with this id. Its children fill the grid; if
        // it has none, the grid is hidden.
        if (mSourceType == 2) {
            for (CategoryModel category : list.getCategories()) {
                if (category.getCategoryId().equals(mCategoryId)) {
                    if (!category.hasNoChildren()) {
                        // In every branch the banner shows only when the matched category has ads,
                        // and then shows those ads.
                        mAdapter.setData(category.getChildren());
                        if (category.hasNoAds()) {
                            adShowView.setVisibility(View.GONE);
                        } else {
                            adShowView.setVisibility(View.VISIBLE);
                            adShowView.setAdData(category.getAds());
                        }
                    } else {
                        mList.setVisibility(View.GONE);
                        if (category.hasNoAds()) {
                            adShowView.setVisibility(View.GONE);
                        } else {
                            adShowView.setVisibility(View.VISIBLE);
                            adShowView.setAdData(category.getAds());
                        }
                    }
                }
            }
        } else {
            // Other source types: look for the id among the children of each top-level category.
            // Only a matching child with no children of its own changes the view: it hides the
            // grid and shows its ads if it has any. A matching child that has children leaves the
            // view as it is.
            for (CategoryModel category : list.getCategories()) {
                if (!category.hasNoChildren()) {
                    for (CategoryModel child : category.getChildren()) {
                        if (child.getCategoryId().equals(mCategoryId)) {
                            if (child.hasNoChildren()) {
                                mList.setVisibility(View.GONE);
                                if (child.hasNoAds()) {
                                    adShowView.setVisibility(View.GONE);
                                } else {
                                    adShowView.setVisibility(View.VISIBLE);
                                    adShowView.setAdData(child.getAds());
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
