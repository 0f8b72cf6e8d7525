package com.main.world.legend.mvp;

/**
 * The legend home's view and model, as {@link LegendPresenter} joins them.
 */
public interface LegendContract {

    interface LegendView {
        void refresh();

        void updateState(int state);
    }

    interface LegendModel {
    }
}
