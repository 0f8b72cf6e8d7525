/*
 * MVP view contract that receives an UnreadMessageLoader on success, or an error code and message
 * on failure.
 */
package com.main.partner.message.chat.view;

import com.main.common.component.base.MVP.MvpView;
import com.main.partner.message.loader.UnreadMessageLoader;

public interface ImageDataView extends MvpView {

    void onImageLoaded(final UnreadMessageLoader KeyedLoader);
    public void onImageError(int code, String message);
}
