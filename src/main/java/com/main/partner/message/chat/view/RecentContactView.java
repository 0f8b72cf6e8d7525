/*
 * MVP view contract that reports a RecentContactLoader when the request finishes, or an error code
 * and message when it fails.
 */
package com.main.partner.message.chat.view;

import com.main.common.component.base.MVP.MvpView;
import com.main.partner.message.loader.RecentContactLoader;

public interface RecentContactView extends MvpView {

    public void onGetRecentContactInfoFinish(final RecentContactLoader loader);
    public void onGetRecentContactInfoFail(int code, String message);
}
