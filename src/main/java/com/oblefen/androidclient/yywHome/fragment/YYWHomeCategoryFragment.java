/*
 * Shows a home category page made of a five-column category grid and an ad banner, both filled
 * from an AdData. When the activity is created it builds the BannerPresenter and the grid adapter,
 * then loadCategories first shows cached data and after that asks the presenter for fresh data.
 * Fresh results come back through onCategoryDataLoaded, and they are drawn only when their
 * category id differs from the cached one. Tapping a category opens the second-level category
 * screen and tapping a banner opens the browser, but both do so only while a network is available.
 * The presenter is detached in onDestroy.
 */
package com.oblefen.androidclient.yywHome.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;

import butterknife.BindView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.browser.helper.BrowserLauncher;
import com.main.common.utils.NetworkUtils;
import com.oblefen.androidclient.yywHome.activity.YYWHomeSecondCategoryActivity;
import com.oblefen.androidclient.yywHome.adapter.CategoryGridAdapter;
import com.oblefen.androidclient.yywHome.mvp.presenter.BannerPresenter;
import com.oblefen.androidclient.yywHome.mvp.view.AdBannerView;
import com.oblefen.androidclient.yywHome.model.AdData;
import com.oblefen.androidclient.yywHome.model.TopicDetail;
import com.oblefen.androidclient.yywHome.view.FlyBanner;
import com.melverel.contactbackup.util.AdCacheUtil;

public class YYWHomeCategoryFragment extends YYWHomeBaseFragment implements CategoryGridAdapter.OnCategoryClickListener, AdBannerView, FlyBanner.OnItemClickListener {

    @BindView(R.id.home_category)
    GridView homeCategory;
    @BindView(R.id.ad_show_view)
    FlyBanner adShowView;
    private CategoryGridAdapter adapter;
    private BannerPresenter presenter;
    /**
     * This holds the category id from the last parsed cache. It stays 0 until a cache is read, and
     * it is sent with each load request and compared against fresh results.
     */
    private int categoryId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yyw_home_category_fragment_of_layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter and adapter must exist before loadCategories runs, because load() uses the
        // presenter and showCategories skips its work while the adapter is null.
        presenter = new BannerPresenter(this);
        adapter = new CategoryGridAdapter(getActivity(), this);
        adShowView.setOnItemClickListener(this);
        homeCategory.setNumColumns(5);
        homeCategory.setAdapter(adapter);
        loadCategories();
    }

    public void loadCategories() {

        // Show the cached data first when offline or when a cache exists
        String content = AdCacheUtil.readCache(getActivity());
        // The cache is parsed and shown when the device is offline or the cache is non-empty. For
        // example, online with an empty cache skips this block, so the first load sends categoryId
        // 0.
        if (!NetworkUtils.isNetworkAvailable(getContext()) || !TextUtils.isEmpty(content)) {
            AdData adsData = new AdData();
            adsData.parse(content);
            showCategories(adsData);
            categoryId = adsData.getCategoryId();
        }
        // The request is sent even when offline, right after any cached data has been shown.
        presenter.load(categoryId, "r");
    }

    @Override
    public void onCategoryDataLoaded(AdData data) {
        if (data.isSuccess()) {
            // categoryId is not updated here. If the cache had id 7, a fresh result with id 7
            // leaves the cached display as it is, while id 8 redraws the grid and banner.
            if (data.getCategoryId() != categoryId) {
                showCategories(data);
            }
        }
    }

    @Override
    public void onTopicLoaded(TopicDetail d) {

    }

    @Override
    public void onTopicLoadFailed(TopicDetail d) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the presenter created in onActivityCreated.
        presenter.detach();
    }

    @Override
    public Context getActivityContext() {
        return getActivity();
    }

    @Override
    public void onCategoryClick(String bannerId, String bannerType, boolean isIntoHot) {
        // When there is no network the tap is ignored without any message.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            YYWHomeSecondCategoryActivity.launch(getActivity(), bannerType, bannerId, 2);
        }
    }

    @Override
    public void onItemClick(String linkUrl) {
        // Taps are ignored when offline or when the banner item has an empty link.
        if (NetworkUtils.isNetworkAvailable(getContext()) && !TextUtils.isEmpty(linkUrl)) {
            BrowserLauncher.open(getActivity(), linkUrl);
        }
    }

    public void showCategories(AdData adsData) {
        // A null adapter means onActivityCreated has not run yet, so nothing is drawn.
        if (adsData != null && adapter != null) {
            adapter.setData(adsData.getCategories());
            // With no ads the banner is hidden entirely, and otherwise it is made visible and
            // given the ad list.
            if (adsData.getAds().size() == 0) {
                adShowView.setVisibility(View.GONE);
            } else {
                adShowView.setVisibility(View.VISIBLE);
                adShowView.setAdData(adsData.getAds());
            }
        }
    }
}
