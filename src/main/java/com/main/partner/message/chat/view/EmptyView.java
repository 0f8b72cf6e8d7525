/*
 * MVP view marker that adds no methods to MvpView.
 */
package com.main.partner.message.chat.view;

import com.main.common.component.base.MVP.MvpView;

public interface EmptyView extends MvpView {
}
