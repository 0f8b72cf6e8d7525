/*
 * Display callbacks that LegendPagePresenter drives: settings, a summary list, first and changed
 * category pages, and two error-text channels. setPresenter takes an untyped object, which
 * LegendPresenterStub casts to LegendView.
 */
package com.main.world.legend.ui;

import com.main.common.component.base.PresenterView;
import com.main.partner.settings.model.SignStatusModel;
import com.main.world.legend.model.TagCategoryListModel;
import com.main.world.legend.model.XdListModel;

public interface LegendPresenter extends PresenterView<Object> {
  void onSettingsLoaded(SignStatusModel data);

  void onLegendSelected(XdListModel data);

  void onTopicLoaded(TagCategoryListModel data);

  void onTextLoaded(String text);

  void onTopicChanged(TagCategoryListModel data);

  void onErrorText(String text);
}
