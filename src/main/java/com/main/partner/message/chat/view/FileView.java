/*
 * MVP view contract that receives a KeyedLoader when loading completes, or an error code and
 * message.
 */
package com.main.partner.message.chat.view;

import com.main.common.component.base.MVP.MvpView;
import com.main.partner.message.loader.KeyedLoader;

public interface FileView extends MvpView {

    void onFileLoaded(KeyedLoader keyedLoader);
    public void onFileError(int code, String message);
}
