/*
 * Requests served by LegendPagePresenter: first and next category pages, sign settings through
 * showLoading, and a summary through hideLoading.
 */
package com.main.world.legend.ui;

import com.main.common.component.base.Releasable;

public interface LegendView extends Releasable {
  void loadFirstPage(int type);

  void loadNextPage(int type);

  void showLoading();

  void hideLoading();
}
