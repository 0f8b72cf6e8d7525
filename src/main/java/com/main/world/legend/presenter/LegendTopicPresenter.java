/*
 * Loads topic lists for a LastTopicListView: either the latest topics for a category index, or
 * search results, both paged by page index and size. Both paths report through the same success
 * and failure view callbacks. A false state shows the server's message, and a transport failure
 * shows the generic data-change string.
 */
package com.main.world.legend.presenter;

import android.content.res.Resources;

import com.main.common.component.base.MVP.PresenterBase;
import com.main.world.legend.api.LegendApi;
import com.main.world.legend.model.TagListModel2;
import com.main.world.legend.home.view.LastTopicListView;
import com.oblefen.androidclient.R;

public class LegendTopicPresenter extends PresenterBase<LastTopicListView> {
  LegendApi api;

  public LegendTopicPresenter(LastTopicListView target) {
    attachView(target);
    api = new LegendApi(target.getActivityContext());
  }

  public void loadPagedList(int index, int pageIndex, int pageSize) {
    // doOnSubscribe tells the view when the request starts; the search path has no such start
    // callback. It is the category index, not the page index, that reaches the success callback.
    subscriptions.add(api.loadPagedList(index, pageIndex, pageSize)
        .doOnSubscribe(this::onLoadStart)
        .subscribe(data -> onLastTopicListLoaded(index, data),
            throwable -> onLastTopicListError(throwable)));
  }

  private void onLoadStart() {
    // The start and success handlers test getView for null, while the error handlers use
    // isViewAttached.
    if (getView() == null) return;
    getView().onGetLastTopicListStart();
  }

  private void onLastTopicListLoaded(int index, TagListModel2 data) {
    if (getView() == null) return;
    if (data.isState()) {
      getView().onGetLastTopicListSuccess(index, data);
    } else {
      getView().onGetLastTopicListFail(data.getMessage());
    }
  }

  private void onLastTopicListError(Throwable throwable) {
    if (!isViewAttached()) {
      return;
    }
    Resources res = getView().getActivityContext().getResources();
    getView().onGetLastTopicListFail(res.getString(R.string.data_change_exception_message));
  }

  public void loadSearchList(String query, int pageIndex, int pageSize) {
    // Here the page index is the value that reaches onGetLastTopicListSuccess as its index
    // argument.
    subscriptions.add(api.searchList(query, pageIndex, pageSize).subscribe(
        data -> onSearchListLoaded(pageIndex, data), throwable -> onSearchListError(throwable)));
  }

  private void onSearchListLoaded(int index, TagListModel2 data) {
    if (getView() == null) return;
    if (data.isState()) {
      getView().onGetLastTopicListSuccess(index, data);
    } else {
      getView().onGetLastTopicListFail(data.getMessage());
    }
  }

  private void onSearchListError(Throwable throwable) {
    if (!isViewAttached()) {
      return;
    }
    Resources res = getView().getActivityContext().getResources();
    getView().onGetLastTopicListFail(res.getString(R.string.data_change_exception_message));
  }
}
