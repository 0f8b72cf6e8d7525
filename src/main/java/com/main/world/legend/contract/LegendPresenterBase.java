/*
 * Presenter type paired with LegendListView; it adds nothing beyond being releasable.
 */
package com.main.world.legend.contract;

import com.main.common.component.base.Releasable;

public interface LegendPresenterBase extends Releasable {
}
