/*
 * Carries a DetailsState mode that post sends through EventBusUtils. The only constructor always
 * overwrites the UPSTAIRS initializer, null included.
 */
package com.main.world.legend.event;

import com.main.common.utils.EventBusUtils;
import com.main.world.legend.view.DetailsState;

/**
 * @ClassName: ViewModeEvent
 * @Description: 视图模式事件
 */

public class ViewModeEvent {

    private DetailsState mode = DetailsState.UPSTAIRS;

    public ViewModeEvent(DetailsState mode) {
        this.mode = mode;
    }

    public static void post(DetailsState mode) {
        EventBusUtils.post(new ViewModeEvent (mode));
    }
}
