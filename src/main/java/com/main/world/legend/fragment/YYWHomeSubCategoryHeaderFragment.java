/*
 * Header fragment that shows a five-column grid of child categories and an ad banner for one
 * category, selected by the "cate_id" and "cate_type" arguments. Data comes first from the cached
 * home JSON in UserSettingPrefs. LegendDetailPresenter is then given this fragment as its
 * ModelListView, and results that arrive in addModelInfo are bound too. bindCategoryData walks the
 * category tree, searching the root categories when cateType is 2 and their children otherwise,
 * and sets what the grid and banner show. Grid taps open a second-level category screen and banner
 * taps open a URL, each only while the network is available.
 */
package com.main.world.legend.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.main.common.utils.NetworkUtils;
import com.main.common.utils.WebViewUtils;
import com.main.world.legend.adapter.CategoryAdapter;
import com.main.world.legend.adapter.CategoryClickListener;
import com.main.world.legend.presenter.LegendDetailPresenter;
import com.main.world.legend.home.view.ModelListView;
import com.main.world.legend.menu.UserSettingPrefs;
import com.main.world.legend.model.CategoryModel;
import com.main.world.legend.model.HomeDataModel;
import com.main.world.legend.model.PostDetailModel2;
import com.main.world.legend.view.BannerItemClickListener;
import com.main.world.legend.view.FlyBanner;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.yywHome.activity.YYWHomeSecondCategoryActivity;

import java.util.List;

public class YYWHomeSubCategoryHeaderFragment extends YYWHomeBaseFragment implements CategoryClickListener, ModelListView, BannerItemClickListener {

    @BindView(R.id.home_category)
    GridView homeCategory;
    @BindView(R.id.ad_show_view)
    FlyBanner adShowView;
    private CategoryAdapter categoryAdapter;
    private String cateId;
    private LegendDetailPresenter presenter;
    /**
     * Stays 0 until the arguments or loadCategory set it; 2 switches bindCategoryData to the
     * root-level search.
     */
    private int cateType = 0;
    /**
     * Version of the cached data last parsed; it is sent with the request, and addModelInfo
     * compares against it to skip data with the same version.
     */
    private int lastVersion = 0;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        categoryAdapter = new CategoryAdapter(getActivity(), this);

        // The grid is given five columns before the adapter is attached.
        homeCategory.setNumColumns(5);
        adShowView.setOnItemClickListener(this);
        homeCategory.setAdapter(categoryAdapter);

        Bundle bundle = getArguments();
        if (getArguments() != null) {
            // Without arguments, cateId stays null, and bindCategoryData then returns without
            // binding anything.
            cateId = bundle.getString("cate_id");
            cateType = bundle.getInt("cate_type");
        }

        // loadCategory creates the presenter. If cateId is empty, presenter stays null and the
        // loadCategories call below binds from the cache only.
        if (!TextUtils.isEmpty(cateId)) {
            loadCategory(cateId, cateType);
        }
        // With a non-empty cateId, loadCategory has already run loadCategories once, so this is a
        // second run.
        loadCategories();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.yyw_home_category_fragment_of_layout;
    }

    /**
     * Switches the fragment to another category: creates the presenter on first use, replaces
     * cateId and cateType, then binds from cache and requests again.
     */
    public void loadCategory(String cateId, int cateType) {
        if (null == presenter) {
            presenter = new LegendDetailPresenter(this);
        }
        this.cateId = cateId;
        this.cateType = cateType;
        loadCategories();
    }

    public void loadCategories() {
        String homeJsonStr = UserSettingPrefs.getHomeDataCache(getActivity());
        // The cache is parsed when it is non-empty or when the network is down, so offline even an
        // empty cache string goes to parseJson.
        if (!NetworkUtils.isNetworkAvailable(getContext()) || !TextUtils.isEmpty(homeJsonStr)) {
            HomeDataModel homeJsonModel = new HomeDataModel();
            homeJsonModel.parseJson(homeJsonStr);
            bindCategoryData(homeJsonModel);
            // The version is recorded only when the cache was parsed; otherwise the earlier value,
            // initially 0, is kept.
            lastVersion = homeJsonModel.getVersion();
        }

        // The request is sent only once loadCategory has created the presenter.
        if (presenter != null) {
            // The request carries lastVersion, so with no parsed cache it sends 0.
            presenter.loadItem(lastVersion, "r");
        }
    }

    @Override
    public Context getActivityContext() {
        return getActivity();
    }

    @Override
    public void addTopicModel(PostDetailModel2 topicModel) {

    }

    @Override
    public void addModelInfo(HomeDataModel homeJsonModel) {
        // Binds only successful responses whose version differs from the cached one: for example,
        // cache version 5 and response version 5 leaves the views unchanged. lastVersion is not
        // updated here.
        if (homeJsonModel.isState() && homeJsonModel.getVersion() != lastVersion) {
            bindCategoryData(homeJsonModel);
        }
    }

    @Override
    public void removeTopicModel(PostDetailModel2 model) {

    }

    @Override
    public void onUrlClick(String message) {
        // Banner URLs open only when the device is online and the URL is non-empty.
        if (NetworkUtils.isNetworkAvailable(getContext()) && !TextUtils.isEmpty(message)) {
            WebViewUtils.openUrl(getActivity(), message);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is still null if no cateId ever reached loadCategory, hence the check.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    public void bindCategoryData(HomeDataModel homeJsonModel) {
        // Returns early on null data, when the adapter does not exist yet, or when there is no
        // cateId.
        if (null == homeJsonModel || null == categoryAdapter || TextUtils.isEmpty(cateId))
            return;
        // With cateType 2, cateId names a root category: its children fill the grid, or the grid
        // is hidden when it has none.
        if (cateType == 2) {
            for (CategoryModel rootCategory : homeJsonModel.getCategories()) {
                // Every matching root is applied in turn, because the loop does not stop at the
                // first match.
                if (rootCategory.getCategoryId().equals(cateId)) {
                    if (!rootCategory.hasNoChildren()) {
                        categoryAdapter.setData(rootCategory.getChildren());
                        // In both branches the banner shows the category's ads, or is hidden when
                        // it has none.
                        if (rootCategory.hasNoAds()) {
                            adShowView.setVisibility(View.GONE);
                        } else {
                            adShowView.setVisibility(View.VISIBLE);
                            adShowView.setAdData(rootCategory.getAds());
                        }
                    } else {
                        homeCategory.setVisibility(View.GONE);
                        if (rootCategory.hasNoAds()) {
                            adShowView.setVisibility(View.GONE);
                        } else {
                            adShowView.setVisibility(View.VISIBLE);
                            adShowView.setAdData(rootCategory.getAds());
                        }
                    }
                }
            }
        } else {
            // Otherwise cateId names a second-level category. Only a match with no children of its
            // own hides the grid and sets the banner; a match that has children changes nothing
            // here.
            for (CategoryModel rootCategory : homeJsonModel.getCategories()) {
                if (!rootCategory.hasNoChildren()) {
                    List<CategoryModel> children = rootCategory.getChildren();
                    for (CategoryModel childrenTemp : children) {
                        if (childrenTemp.getCategoryId().equals(cateId)) {
                            if (childrenTemp.hasNoChildren()) {
                                homeCategory.setVisibility(View.GONE);
                                if (childrenTemp.hasNoAds()) {
                                    adShowView.setVisibility(View.GONE);
                                } else {
                                    adShowView.setVisibility(View.VISIBLE);
                                    adShowView.setAdData(childrenTemp.getAds());
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCategoryClick(String categoryId, String categoryName, boolean isLeaf) {
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            // Opens the second-level screen with the clicked id and name and the fixed value 3;
            // without a network the tap does nothing.
            YYWHomeSecondCategoryActivity.launch(getActivity(), categoryId, categoryName, 3);
        }
    }

}
