/*
 * Loads coupon list pages from a FeedSource and delivers them to a LegendListView held through a
 * weak reference. loadFeed fetches on the IO scheduler, observes on the main scheduler, and wires
 * three callback objects. SuccessCallback shows each page with its refresh flag, ErrorCallback
 * shows server errors, and ReplyCallback shows the empty state on completion. Every callback
 * checks hasView first, because the view may have been collected or detached.
 */
package com.main.world.legend.presenter;

import androidx.annotation.NonNull;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import com.main.common.component.base.RxSchedulerPresenter;
import com.main.world.legend.datasource.FeedSource;
import com.main.world.legend.contract.LegendListView;
import com.main.world.legend.contract.LegendPresenterBase;
import com.melverel.net.model.RequestParams;

public class LegendSearchPresenter extends RxSchedulerPresenter implements LegendPresenterBase {
  /**
   * The reference is weak, so the presenter never keeps a view alive; it becomes null after
   * detachView.
   */
  private Reference<LegendListView> viewRef;
  private FeedSource source;

  public LegendSearchPresenter(LegendListView view, @NonNull FeedSource source) {
    this.source = source;
    attachView(view);
  }

  public void loadFeed(final RequestParams params, final boolean refresh) {

    ReplyCallback replyCallback = new ReplyCallback(this);

    SuccessCallback successCallback = new SuccessCallback(this, refresh);
    ErrorCallback errorCallback = new ErrorCallback(this);
    // doOnCompleted fires on every normal completion, including one that follows a delivered page,
    // so showEmpty is also called after showResult.
    addSubscription(
        source.fetch(params)
            .subscribeOn(ioScheduler())
            .observeOn(mainScheduler())
            .doOnCompleted(replyCallback)
            .subscribe(successCallback, errorCallback));
  }

  /**
   * Callers must check hasView first, because after detachView this throws NullPointerException,
   * and once the view is collected it returns null.
   */
  public LegendListView getView() {
    return viewRef.get();
  }

  public boolean hasView() {
    return viewRef != null && viewRef.get() != null;
  }

  public void attachView(LegendListView view) {
    viewRef = new WeakReference<>(view);
  }

  public void detachView() {
    if (viewRef != null) {
      viewRef.clear();
      viewRef = null;
    }
  }
}
