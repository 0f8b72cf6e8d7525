/*
 * MVP view contract that receives a YywFileLoader on success, or an error code and message.
 */
package com.main.partner.message.chat.view;

import com.main.common.component.base.MVP.MvpView;
import com.main.partner.message.loader.YywFileLoader;

public interface GroupView extends MvpView {

    public void onGroupLoaded(YywFileLoader loader);
    public void onGroupError(int code, String message);
}
