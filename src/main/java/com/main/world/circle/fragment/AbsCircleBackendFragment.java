/*
 * Base MVP fragment for screens hosted by one of two activities. Subclasses must react to loaded
 * circle info, and isVipOverdue2 asks the host activity for its overdue state.
 */
package com.main.world.circle.fragment;

import com.main.common.component.base.MVP.MVPBaseFragment;
import com.main.world.circle.activity.CircleBackendActivity;
import com.main.world.circle.activity.CircleInfoDetailsActivity;
import com.main.world.circle.model.CircleInfoModel;

public abstract class AbsCircleBackendFragment<Presenter extends com.main.common.component.base.MVP.Presenter> extends MVPBaseFragment<Presenter> {

    public abstract void onCircleInfoLoaded(CircleInfoModel circleInfoModel);

    /**
     * Returns false when detached or when the host is neither known activity type. Otherwise it
     * returns that activity's own isVipOverdue result.
     */
    public boolean isVipOverdue2() {
        if (getActivity() == null) {
            return false;
        }
        if (getActivity() instanceof CircleBackendActivity) {
            return ((CircleBackendActivity)getActivity()).isVipOverdue();
        }

        if (getActivity() instanceof CircleInfoDetailsActivity) {
            return ((CircleInfoDetailsActivity)getActivity()).isVipOverdue();
        }

        return false;
    }
}
