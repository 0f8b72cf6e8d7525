/*
 * MVP view contract with a single callback that receives a PlaceholderLoader.
 */
package com.main.partner.message.chat.view;

import com.main.common.component.base.MVP.MvpView;
import com.main.partner.message.loader.PlaceholderLoader;

public interface MessageDataView extends MvpView {

    public void onContactListLoaded(PlaceholderLoader loader);
}
