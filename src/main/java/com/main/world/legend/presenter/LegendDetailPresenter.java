/*
 * Loads detail data for a ModelListView through LegendApi: one item, selected by flag and
 * parameter, and pages of topic images. Subscriptions join the inherited subscriptions collection,
 * and the result handlers return early once the view is gone.
 */
package com.main.world.legend.presenter;

import com.main.common.component.base.MVP.PresenterBase;
import com.main.world.legend.api.LegendApi;
import com.main.world.legend.model.HomeDataModel;
import com.main.world.legend.model.PostDetailModel2;
import com.main.world.legend.home.view.ModelListView;
import com.oblefen.androidclient.R;

public class LegendDetailPresenter extends PresenterBase<ModelListView> {
  private LegendApi api;

  public LegendDetailPresenter(ModelListView view) {
    attachView(view);
    api = new LegendApi(view.getActivityContext());
  }

  public void loadItem(int flag, String param) {
    subscriptions.add(
        api.loadItem(flag, param).subscribe(this::onItemLoaded, LegendDetailPresenter::onLoadItemError));
  }

  private static void onLoadItemError(Throwable throwable) {
  }

  private void onItemLoaded(HomeDataModel data) {
    if (!hasView()) {
      return;
    }
    // The item is handed to the view without any check of a state flag.
    getView().addModelInfo(data);
  }

  public void loadTopicImage(String urlParam, int pageIndex) {
    subscriptions.add(
        api.loadTopicImage(urlParam, pageIndex).subscribe(this::onTopicModelLoaded, this::onTopicModelError));
  }

  private void onTopicModelLoaded(PostDetailModel2 data) {
    if (!isViewAttached()) {
      return;
    }
    // A true state adds the topic model; a false state removes it.
    if (data.isState()) {
      getView().addTopicModel(data);
    } else {
      getView().removeTopicModel(data);
    }
  }

  private void onTopicModelError(Throwable throwable) {
    if (!isViewAttached()) {
      return;
    }
    PostDetailModel2 data = new PostDetailModel2();
    // The context is checked for null, so when none is available the view still receives a model
    // for removal, only without a message.
    if (getView().getActivityContext() != null) {
      data.setMessage(getView().getActivityContext().getResources().getString(R.string.network_exception));
    }
    getView().removeTopicModel(data);
  }
}
