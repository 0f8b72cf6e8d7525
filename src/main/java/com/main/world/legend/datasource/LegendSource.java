/*
 * Contract for four asynchronous loads, each returned as an Observable: sign status, a first tag
 * category page, a filtered tag category page, and a summary.
 */
package com.main.world.legend.datasource;

import com.main.partner.settings.model.SignStatusModel;
import com.main.world.legend.model.TagCategoryListModel;

public interface LegendSource {
    rx.Observable<SignStatusModel> loadSettings();

    rx.Observable<TagCategoryListModel> loadFirstPage(int start);

    rx.Observable loadSummary();

    rx.Observable<TagCategoryListModel> loadFilteredPage(int start);
}
