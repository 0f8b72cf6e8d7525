/*
 * Sends similar-photo list calls and hands each parsed result to the attached ClearPhotoListView.
 * loadPage issues a GET with action and page, and submitAction issues a POST with action, group_id
 * and file_id_str. Both build a new SimilarPhotoListRequest with the application context, then
 * route its AnalysisProgressModel to a handler that reports success or failure according to the
 * model's state.
 */
package com.main.disk.smartalbum.request2;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.MVP.Presenter;
import com.main.common.component.shot.mvp.view.ClearPhotoListView;
import com.main.disk.smartalbum.model.AnalysisProgressModel;
import com.melverel.net.model.RequestParams;

public class SmartAlbumPhotoPresenter extends Presenter {
    public void loadPage(String action, int page) {
        RequestParams params = new RequestParams();
        params.putString("action", action);
        params.putInt("page", page);
        SimilarPhotoListRequest request = new SimilarPhotoListRequest(params, getAppContext());
        request.setCallback(model -> handleLoadResult(model));
        request.request(HttpMethod.Get);
    }

    private void handleLoadResult(AnalysisProgressModel model) {
        // getView() is cast to ClearPhotoListView, so the attached view must implement it or the
        // cast throws ClassCastException. A null view means none is attached, and the result is
        // dropped.
        ClearPhotoListView clearPhotoListView = (ClearPhotoListView) getView();
        if (clearPhotoListView != null) {
            if (model.isState()) {
                clearPhotoListView.onClearPhotoListViewListFinish(model);
            } else {
                clearPhotoListView.onClearPhotoListViewListFail(model.getErrorCode(), model.getMessage());
            }
        }
    }

    public void submitAction(String action, String Id, String fileId) {
        RequestParams params = new RequestParams();
        params.putString("action", action);
        // The Id argument is sent under the key group_id, and fileId is sent under file_id_str.
        params.putString("group_id", Id);
        params.putString("file_id_str", fileId);
        SimilarPhotoListRequest request = new SimilarPhotoListRequest(params, getAppContext());
        request.setCallback(model -> handleActionResult(model));
        request.request(HttpMethod.Post);
    }

    private void handleActionResult(AnalysisProgressModel model) {
        ClearPhotoListView clearPhotoListView = (ClearPhotoListView) getView();
        if (clearPhotoListView != null) {
            if (model.isState()) {
                clearPhotoListView.onClearPhotoListViewListFinish(model);
            } else {
                clearPhotoListView.onClearPhotoListViewListFail(model.getErrorCode(), model.getMessage());
            }
        }
    }
}
