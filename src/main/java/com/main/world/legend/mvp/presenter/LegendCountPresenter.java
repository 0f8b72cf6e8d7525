package com.main.world.legend.mvp.presenter;

import com.main.world.legend.event.LegendCountEvent;
import com.main.world.legend.model.LegendCountModel;
import com.main.world.legend.mvp.repository.LegendCountRepository;

/**
 * Loads the home feed's unread counts and posts them as a {@link LegendCountEvent}.
 */
public class LegendCountPresenter {

    private LegendCountRepository repository;

    public LegendCountPresenter(LegendCountRepository repository) {
        this.repository = repository;
    }

    public void loadCounts() {
        repository.loadCounts()
                .subscribe(LegendCountPresenter::onCounts, Throwable::printStackTrace);
    }

    private static void onCounts(LegendCountModel model) {
        if (model.isState()) {
            LegendCountEvent.post(model);
        }
    }
}
