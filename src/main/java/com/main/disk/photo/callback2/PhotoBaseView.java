package com.main.disk.photo.callback2;

import com.main.common.component.base.MVP.PresenterContextOwner;

/**
 * 相册基础方法接口
 *
 */

public interface PhotoBaseView extends PresenterContextOwner {
}
