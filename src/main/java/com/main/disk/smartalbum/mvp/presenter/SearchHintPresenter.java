/*
 * Fetches search hints for a keyword with an HTTP GET and hands the grouped album result to the
 * attached SearchHintView.
 */
package com.main.disk.smartalbum.mvp.presenter;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.MVP.Presenter;
import com.main.disk.smartalbum.request2.SmartAlbumPhotoSearchRequest;
import com.main.disk.smartalbum.mvp.view.SearchHintView;
import com.main.disk.smartalbum.model.GroupedAlbumModel;

/**
 * 搜索提示列表请求
 *
 */

public class SearchHintPresenter extends Presenter {
    public SearchHintPresenter() {
    }

    public void loadSearchHints(String keyword) {
        // 请求提示分类
        SmartAlbumPhotoSearchRequest smartAlbumPhotoSearchRequest = new SmartAlbumPhotoSearchRequest(getAppContext());
        // The keyword is sent under the key_word parameter name.
        smartAlbumPhotoSearchRequest.putString("key_word", keyword);
        smartAlbumPhotoSearchRequest.setCallback(hints -> onSearchHintsLoaded(hints));
        smartAlbumPhotoSearchRequest.execute(HttpMethod.Get);
    }

    private void onSearchHintsLoaded(GroupedAlbumModel data) {
        SearchHintView view = (SearchHintView) getPresenterAs();
        // Results that come back with no view attached are dropped.
        if (view == null) {
            return;
        }
        view.getSearchHintDataFinish(data);
    }
}
