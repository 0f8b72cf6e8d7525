/*
 * Presenter base that inherits RxSchedulerPresenter as is, adding no behaviour.
 */
package com.main.partner.user.base2;

import com.main.common.component.base.RxSchedulerPresenter;

public class BaseComponent extends RxSchedulerPresenter {
}
