/*
 * MVP view contract that receives a MessageFetchLoader on success, or an error code and message on
 * failure.
 */
package com.main.partner.message.chat.view;

import com.main.common.component.base.MVP.MvpView;
import com.main.partner.message.loader.MessageFetchLoader;

public interface SearchView2 extends MvpView {

    public void onSearchLoaded(MessageFetchLoader keyedLoader);
    public void onSearchError(int code, String message);
}
