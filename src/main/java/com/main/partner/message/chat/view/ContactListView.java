/*
 * MVP view contract that reports a RecentContactListLoader on completion, or an error code and
 * message on failure.
 */
package com.main.partner.message.chat.view;

import com.main.common.component.base.MVP.MvpView;
import com.main.partner.message.loader.RecentContactListLoader;

public interface ContactListView extends MvpView {

    public void onContactListFinish(final RecentContactListLoader loader);
    public void onContactListError(int code, String message);
}
