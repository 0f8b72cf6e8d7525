/*
 * Supplies the Context that WeakPresenterHost.getAppContext prefers over the application context.
 */
package com.main.common.component.base.MVP;

import android.content.Context;

/**
 * 获取Presenter的所属上下文给Presenter
 */
public  interface PresenterContextOwner {
    public Context getPresenterContext();
}
