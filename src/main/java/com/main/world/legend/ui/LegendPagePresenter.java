/*
 * Connects a LegendPresenter display to a DelegatingLegendSource. Each LegendView request arriving
 * here starts one repository load, runs it through ioTransformer, and forwards either the result
 * or an error text to the display. The constructor registers itself with the display through
 * setPresenter so the display can call back into it. showLoading fetches sign settings,
 * loadFirstPage and loadNextPage fetch category lists, and hideLoading fetches a summary list.
 */
package com.main.world.legend.ui;

import com.main.common.component.base.ResultException;
import com.main.common.component.base.RxSchedulerPresenter;
import com.main.partner.settings.model.SignStatusModel;
import com.main.world.legend.datasource.DelegatingLegendSource;
import com.main.world.legend.model.TagCategoryListModel;
import com.main.world.legend.model.XdListModel;

import rx.Observable;

public class LegendPagePresenter extends RxSchedulerPresenter implements LegendView {
  private DelegatingLegendSource repository;
  private LegendPresenter presenter;

  public LegendPagePresenter(LegendPresenter presenter, DelegatingLegendSource repository) {
    this.repository = repository;
    this.presenter = presenter;
    // Registration comes after both fields are set, so a display that calls back at once finds the
    // repository ready.
    this.presenter.setPresenter(this);
  }

  @Override public void showLoading() {
    Observable<SignStatusModel> dataObservable = repository.loadSettings();
    addSubscription(dataObservable.compose(ioTransformer())
        .subscribe(this::onSettingsLoaded, this::onSettingsError));
  }

  private void onSettingsLoaded(SignStatusModel model) {
    presenter.onSettingsLoaded(model);
  }

  private void onSettingsError(Throwable throwable) {
    // A SignStatusModel payload reports its message; any other failure reports its own.
    Object obj = ResultException.unwrap(throwable);
    // instanceof is false for null, so an unwrap that yields null takes the else branch and
    // reports the throwable's message.
    if (obj instanceof SignStatusModel) {
      SignStatusModel model = ((SignStatusModel) obj);
      presenter.onErrorText(model.getMessage());
    } else {
      presenter.onErrorText(throwable.getMessage());
    }
  }

  @Override public void loadFirstPage(int typeIndex) {
    Observable<TagCategoryListModel> dataObservable = repository.loadFirstPage(typeIndex);
    addSubscription(dataObservable.compose(ioTransformer())
        .subscribe(this::onTopicLoaded, this::onTopicLoadError));
  }

  private void onTopicLoaded(TagCategoryListModel model) {
    presenter.onTopicLoaded(model);
  }

  private void onTopicLoadError(Throwable throwable) {
    // A failure carrying a TagCategoryListModel reports that model's message; any other failure
    // reports the exception's own message, and both go through onTextLoaded.
    Object obj = ResultException.unwrap(throwable);
    if (obj instanceof TagCategoryListModel) {
      TagCategoryListModel model = ((TagCategoryListModel) obj);
      presenter.onTextLoaded(model.getMessage());
    } else {
      presenter.onTextLoaded(throwable.getMessage());
    }
  }

  /**
   * topicId goes to loadFilteredPage, and a success goes to onTopicChanged rather than
   * onTopicLoaded.
   */
  @Override public void loadNextPage(int topicId) {
    Observable<TagCategoryListModel> dataObservable = repository.loadFilteredPage(topicId);
    addSubscription(dataObservable.compose(ioTransformer())
        .subscribe(this::onTopicChanged, this::onTopicChangeError));
  }

  private void onTopicChanged(TagCategoryListModel model) {
    presenter.onTopicChanged(model);
  }

  private void onTopicChangeError(Throwable throwable) {
    // Next-page failures use the same onTextLoaded channel as first-page failures, so the display
    // receives one kind of error text for both.
    Object obj = ResultException.unwrap(throwable);
    if (obj instanceof TagCategoryListModel) {
      TagCategoryListModel model = ((TagCategoryListModel) obj);
      presenter.onTextLoaded(model.getMessage());
    } else {
      presenter.onTextLoaded(throwable.getMessage());
    }
  }

  @Override public void hideLoading() {
    Observable<XdListModel> resultObservable = repository.loadSummary();
    // Summary failures are only logged through Logger.e; the display is not told about them.
    addSubscription(resultObservable.compose(ioTransformer())
        .subscribe(this::onLegendSelected, com.common.log.Logger::e));
  }

  private void onLegendSelected(XdListModel res) {
    presenter.onLegendSelected(res);
  }
}
