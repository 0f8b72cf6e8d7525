/*
 * Shared abstract base that binds collect presenters to a WeakPresenterHost typed on
 * NewsEditPresenter.
 */
package com.main.disk.cloudcollect.presenter;

import com.main.common.component.base.MVP.WeakPresenterHost;
import com.main.disk.cloudcollect.view.NewsEditPresenter;

public abstract class BaseCollectPresenter extends WeakPresenterHost<NewsEditPresenter> {
}
