package com.main.common.component.base.MVP;

import android.content.Context;

/**
 * A screen that an {@link MvpPresenter} reports to.
 */
public interface BaseView extends MvpView {
    Context getContext();
}
