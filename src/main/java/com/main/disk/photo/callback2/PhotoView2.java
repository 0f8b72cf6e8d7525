/*
 * Common MVP view base that most of the album callback interfaces here extend.
 */
package com.main.disk.photo.callback2;

import com.main.common.component.base.MVP.MvpView;

public interface PhotoView2 extends MvpView {
}
