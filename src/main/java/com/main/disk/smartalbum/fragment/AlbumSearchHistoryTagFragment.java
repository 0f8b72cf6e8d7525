/*
 * Fills the album search screen's tag list with locally stored search history and with server
 * search results, both fed into one AlbumSearchHistoryTagAdapter. init sets up the recycler, loads
 * history from SettingUtil and asks SearchResultPresenter for results, which arrive through
 * showSearchResults. The adapter's list holds pairs of a marker entry and a group item. An empty
 * string precedes the history group, and fixed marker strings precede each result group. History
 * is inserted at the front when the list already has entries, while results are passed to
 * appendTags.
 */
package com.main.disk.smartalbum.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.main.common.component.base.MVP.MVPBaseFragment;
import com.main.common.component.base.MVP.Presenter;
import com.main.common.utils.ToastUtils;
import com.main.disk.smartalbum.adapter.AlbumSearchHistoryTagAdapter;
import com.main.disk.smartalbum.mvp.presenter.SearchResultPresenter;
import com.main.disk.smartalbum.mvp.view.SearchResultView;
import com.main.disk.smartalbum.model.AlbumHomeModel;
import com.main.disk.smartalbum.model.AlbumInfo2;
import com.main.disk.smartalbum.model.SmartAlbumItem;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 相册搜索历史取Tag 页面
 */
public class AlbumSearchHistoryTagFragment extends MVPBaseFragment implements SearchResultView {

    @BindView(R.id.tv_search_result_empty_hint)
    TextView tvSearchResultEmptyHint;
    @BindView(R.id.rv_search_history_tag)
    RecyclerView rvSearchHistoryTag;

    /* 搜索记录 */
    private AlbumSearchHistoryTagAdapter tagAdapter;

    @Override
    protected boolean shouldUsePresenter() {
        return true;
    }

    @Override
    protected Presenter createPresenter() {
        // Delegates to the protected newPresenter, so a subclass can supply a different
        // SearchResultPresenter.
        return newPresenter();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_smart_album_search_history;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        init();
    }

    /**
     * 初始化
     */
    private void init() {
        tagAdapter = new AlbumSearchHistoryTagAdapter(getContext());
        rvSearchHistoryTag.setLayoutManager(new LinearLayoutManager(getContext()));
        rvSearchHistoryTag.setAdapter(tagAdapter);

        // 获取搜索记录
        loadSearchHistory();
        if (presenter != null) {
            ((SearchResultPresenter) presenter).loadSearchResults();
        }
    }

    /**
     * 获取搜索历史记录
     */
    public void loadSearchHistory() {
        // Returns early if init has not yet built the adapter, so calling this before the view is
        // set up does nothing.
        if (tagAdapter == null) {
            return;
        }

        try {
            String history = SettingUtil.getInstance2().getPhotoSearchHistory();
            // The history is stored as a JSON list of SmartAlbumItem; empty text or an empty
            // parsed list leaves the adapter as it is.
            if (TextUtils.isEmpty(history)) {
                return;
            }

            Gson gson = new Gson();
            Type type = new TypeToken<List<SmartAlbumItem>>() {
            }.getType();
            List<SmartAlbumItem> list = gson.fromJson(history, type);
            if (list == null || list.size() == 0) {
                return;
            }

            // 倒转列表
            Collections.reverse(list);

            // If the list has two or more entries and an empty-string marker sits at index 0, the
            // first two entries are an earlier history pair, so they are replaced in place.
            // Otherwise the new pair is inserted ahead of the existing entries. Adding the item
            // first and then the marker at index 0 yields the order marker, item.
            if (tagAdapter.getTags().size() > 1) {
                if (tagAdapter.getTags().get(0) instanceof String && "".equals(tagAdapter.getTags().get(0))) {
                    tagAdapter.getTags().remove(0);
                    tagAdapter.getTags().remove(0);
                    tagAdapter.getTags().add(0, new SmartAlbumItem(list));
                    tagAdapter.getTags().add(0, "");
                    tagAdapter.notifyDataSetChanged();
                } else {
                    tagAdapter.getTags().add(0, new SmartAlbumItem(list));
                    tagAdapter.getTags().add(0, "");
                    tagAdapter.notifyDataSetChanged();
                }
            } else {
                // With zero or one entry, the pair is appended through addTag instead.
                tagAdapter.addTag("");
                tagAdapter.addTag(new SmartAlbumItem(list));
            }
        } catch (Exception e) {
            // Any failure while reading, parsing or inserting is printed and otherwise ignored.
            e.printStackTrace();
        }
    }


    /**
     * 显示空数据视图
     */
    public void showEmptyHint(boolean show) {
        // Skips when the activity is gone or finishing, or when the TextView is null because the
        // views were unbound.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (tvSearchResultEmptyHint == null) {
            return;
        }

        tvSearchResultEmptyHint.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public Context getPresenterContext() {
        return getContext();
    }


    protected SearchResultPresenter newPresenter() {
        return new SearchResultPresenter();
    }

    /**
     * 显示搜索结果
     */
    @Override
    public void showSearchResults(AlbumHomeModel albumHomeModel) {

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (albumHomeModel == null || tagAdapter == null) {
            return;
        }

        // On a successful state, each non-empty group adds a marker string followed by its
        // wrapper, in the order albums, date, named, recent. The batch goes to appendTags in one
        // call, so an all-empty result appends nothing. A failed state shows the model's message
        // instead.
        if (albumHomeModel.isState()) {
            List<Object> data = new ArrayList<>();

            if (albumHomeModel.albums != null && albumHomeModel.albums.size() > 0) {
                data.add("2");
                data.add(new AlbumInfo2(albumHomeModel.albums));
            }

            if (albumHomeModel.dateAlbums != null && albumHomeModel.dateAlbums.size() > 0) {
                data.add("8");
                data.add(new SmartAlbumItem(albumHomeModel.dateAlbums));
            }

            if (albumHomeModel.namedAlbums != null && albumHomeModel.namedAlbums.size() > 0) {
                data.add("4");
                data.add(new SmartAlbumItem(albumHomeModel.namedAlbums));
            }

            if (albumHomeModel.recentAlbums != null && albumHomeModel.recentAlbums.size() > 0) {
                data.add("3");
                data.add(new SmartAlbumItem(albumHomeModel.recentAlbums));
            }

            tagAdapter.appendTags(data);
        } else {
            ToastUtils.show(getActivity(), albumHomeModel.getMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


}
