/*
 * Requests tag search results with an HTTP GET, with no parameters, and passes the AlbumHomeModel
 * it returns to the attached SearchResultView.
 */
package com.main.disk.smartalbum.mvp.presenter;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.MVP.Presenter;
import com.main.disk.smartalbum.request2.SmartAlbumTagSearchRequest;
import com.main.disk.smartalbum.mvp.view.SearchResultView;
import com.main.disk.smartalbum.model.AlbumHomeModel;

/**
 * 搜索结果
 *
 */

public class SearchResultPresenter extends Presenter {
    public SearchResultPresenter() {
    }

    public void loadSearchResults() {
        SmartAlbumTagSearchRequest request = new SmartAlbumTagSearchRequest(getAppContext());
        request.setCallback(results -> onSearchResultsLoaded(results));
        request.execute(HttpMethod.Get);
    }

    private void onSearchResultsLoaded(AlbumHomeModel data) {
        SearchResultView view = (SearchResultView) getPresenterAs();
        // Nothing happens if no view is attached when the response arrives.
        if (view == null) {
            return;
        }
        view.showSearchResults(data);
    }
}
