/*
 * Empty marker interface extending MvpView, which most of the contact listener interfaces build
 * on.
 */
package com.main.disk.contact.listener;

import com.main.common.component.base.MVP.MvpView;

public interface ContactBaseListener extends MvpView {
}
