package com.main.common.component.map.location;

import com.main.common.component.base.MVP.MvpView;

/**
 * 地图模块基础view
 */
public interface MapBaseView extends MvpView {
}
