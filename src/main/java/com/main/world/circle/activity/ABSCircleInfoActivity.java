/*
 * Abstract MVP activity base, typed by its presenter, that ties the activity to the CircleInfoView
 * contract and adds no members.
 */
package com.main.world.circle.activity;

import com.main.common.component.base.MVP.MVPBaseActivity;
import com.main.world.circle.mvp.view.CircleInfoView;

public abstract class ABSCircleInfoActivity<Presenter extends com.main.common.component.base.MVP.Presenter> extends MVPBaseActivity<Presenter> implements CircleInfoView {

}
