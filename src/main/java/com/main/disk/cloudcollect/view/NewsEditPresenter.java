package com.main.disk.cloudcollect.view;

import com.main.common.component.base.MVP.MvpView;

/**
 * 消息接口基类
 */

public interface NewsEditPresenter extends MvpView {
}
