/*
 * LegendPresenter with no behaviour: every callback has an empty body, and setPresenter only casts
 * its argument and passes it to an empty setView.
 */
package com.main.world.legend.ui;

import com.main.partner.settings.model.SignStatusModel;
import com.main.world.legend.model.TagCategoryListModel;
import com.main.world.legend.model.XdListModel;

public class LegendPresenterStub implements LegendPresenter {

  /**
   * The cast throws ClassCastException for any argument that is not a LegendView;
   * LegendPagePresenter passes itself, and it is one.
   */
  @Override public void setPresenter(Object presenter) {
    setView((LegendView) presenter);
  }

  @Override public void onSettingsLoaded(SignStatusModel data) {
  }

  public void setView(LegendView view) {
  }

  @Override public void onLegendSelected(XdListModel data) {
  }

  @Override public void onTopicLoaded(TagCategoryListModel data) {
  }

  @Override public void onTextLoaded(String text) {
  }

  @Override public void onTopicChanged(TagCategoryListModel data) {
  }

  @Override public void onErrorText(String text) {
  }
}
