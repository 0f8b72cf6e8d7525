/*
 * MVP view contract with a single success callback that receives a BlankLoader.
 */
package com.main.partner.message.chat.view;

import com.main.common.component.base.MVP.MvpView;
import com.main.partner.message.loader.BlankLoader;

public interface ImNotifyView extends MvpView {

    public void setImNotifySuccess(BlankLoader parser);
}
