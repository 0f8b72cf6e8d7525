package com.main.world.message.mvp.view;

import com.main.common.component.base.MVP.MvpView;

/**
 * A screen that shows the unread message count; the count itself arrives as an
 * {@link com.main.world.message.event.UnreadCountEvent}.
 */
public interface UnreadCountView extends MvpView {
}
