/*
 * View contract that displays a single ContactMessage.
 */
package com.main.push.presenter.view;

import com.main.common.component.base.MVP.MvpView;
import com.main.push.model.ContactMessage;

public interface DetailView extends MvpView {

    void showDetail(ContactMessage model);
}
