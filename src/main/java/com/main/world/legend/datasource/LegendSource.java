package com.main.world.legend.datasource;

import com.main.partner.settings.model.SignStatusModel;
import com.main.world.legend.model.TagCategoryListModel;

/**
 * Source of the settings status, the subject list pages and the summary banner data.
 */
public interface LegendSource {
    rx.c_2<SignStatusModel> loadSettings();

    rx.c_2<TagCategoryListModel> loadFirstPage(int start);

    /**
     * Declared as a raw stream, so callers get no element type from this interface.
     */
    rx.c_2 loadSummary();

    rx.c_2<TagCategoryListModel> loadFilteredPage(int start);
}
