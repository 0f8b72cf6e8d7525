package com.main.world.legend.mvp;

import com.main.world.legend.data.LegendRepository;

/**
 * Joins the legend home's model with the repository that loads its data.
 */
public class LegendPresenter {

    private final LegendContract.LegendModel model;
    private final LegendRepository repository;

    public LegendPresenter(LegendContract.LegendModel model, LegendRepository repository) {
        this.model = model;
        this.repository = repository;
    }
}
