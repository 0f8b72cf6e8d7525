package com.main.partner.message.chat.view;

import com.main.common.component.base.MVP.MvpView;
import com.main.partner.message.chat.loader.GroupFileLoader;

/**
 * Reports group file results, or an error code and message.
 */
public interface GroupView extends MvpView {

    public void onGroupLoaded(GroupFileLoader keyedLoader);
    public void onGroupError(int code, String message);
}
