/*
 * View that supplies its activity context and receives the loaded job options from
 * CityFilterPresenter.
 */
package com.main.partner.job.view;

import com.main.common.component.base.MVP.ActivityContextHolder;
import com.main.world.circle.model.CircleOptionsModel;

public interface JobParamsView extends ActivityContextHolder {
    void showResult(CircleOptionsModel circleOptionsModel);
}
