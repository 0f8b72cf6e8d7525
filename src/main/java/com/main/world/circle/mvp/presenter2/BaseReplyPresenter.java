/*
 * Empty subclass of the shared Presenter base that adds no state or behaviour of its own.
 */
package com.main.world.circle.mvp.presenter2;

import com.main.common.component.base.MVP.Presenter;

public class BaseReplyPresenter extends Presenter {
}
