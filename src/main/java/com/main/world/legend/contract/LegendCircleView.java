/*
 * Marker type that pairs the circle list view with a presenter.
 */
package com.main.world.legend.contract;

import com.main.world.circle.mvp.presenter.Presenter;

public interface LegendCircleView extends Presenter {
}
